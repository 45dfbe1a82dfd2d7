/*
 * Unit of work executed against a shared ProcessContext, exposing its own optional ErrorHandler
 * and its bean name.
 */
package lanvevan.jcf.framework;

import java.io.Serializable;

import org.springframework.beans.factory.BeanNameAware;

public interface ComponentIF extends Serializable,BeanNameAware{
	public void execute( ProcessContext context  ) throws Exception ;
	
	public ErrorHandler getErrorHandler();
	
	public String getBeanName();

	
}
