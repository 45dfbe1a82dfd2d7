/*
 * Runs a configured list of command components in order against one ProcessContext, sending any
 * failure to an error handler and then moving on to the next command unless that handler throws.
 * The activities list is injected as a property and the bean name through BeanNameAware;
 * doActivities assumes the list has been set.
 */
package lanvevan.jcf.framework;

import lanvevan.jcf.service.impl.ContextServiceLocator;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanNameAware;

/**
 * 按顺序执行配置的命令组件(activities)的处理器
 */
public class BaseProcessor implements Processor, BeanNameAware {
	private static Logger logger = Logger.getLogger(BaseProcessor.class);

	private List activities;

	private ErrorHandler errorHandler;

	private String beanName;

	/**
	 * Only Component subclasses are accepted, not every ComponentIF.
	 */
	public boolean supports(ComponentIF component) {
		return component instanceof Component;
	}

	/**
	 * A failing command goes to its own handler, else this processor's, else the bean
	 * defaultErrorHandler; a handler that throws stops the remaining commands.
	 */
	public void doActivities(ProcessContext context) throws Exception {
		if (logger.isDebugEnabled())
			logger.debug("<-- BaseProcessor start " + getBeanName());
		for (Iterator it = activities.iterator(); it.hasNext();) {
			ComponentIF component = (ComponentIF) it.next();
			logger.info("    Command " + component.getBeanName());
			try {
				component.execute(context);
			} catch (Throwable th) {
				ErrorHandler handler = component.getErrorHandler();
				if (handler == null)
					handler = getErrorHandler();
				if (handler == null)
					handler = (ErrorHandler) ContextServiceLocator.getInstance().getBean("defaultErrorHandler");
				handler.handleError(context, th);
			}
		}
	}

	public List getActivities() {
		return activities;
	}

	public void setActivities(List activities) {
		this.activities = activities;
	}

	public ErrorHandler getErrorHandler() {
		return errorHandler;
	}

	public void setErrorHandler(ErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}
}
