/*
 * Strategy that decides which components it can run and executes its configured activities against
 * a context.
 */
package lanvevan.jcf.framework;

import java.util.List;

public interface Processor {

	public boolean supports(ComponentIF component);

	public void doActivities(ProcessContext context) throws Exception;

	public void setActivities(List activities);
	
	public void setErrorHandler( ErrorHandler errorHandler);
}
