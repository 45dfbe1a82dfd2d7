/*
 * Callback that receives a failed step's context and Throwable, and may itself throw.
 */
package lanvevan.jcf.framework;

import org.springframework.beans.factory.BeanNameAware;

public interface ErrorHandler extends BeanNameAware {

	public void handleError(ProcessContext context,  Throwable th) throws Exception;

}
