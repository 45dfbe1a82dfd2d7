/*
 * Abstract base holding the per-command error handler and bean name that BaseProcessor reads; a
 * null handler here defers to the processor's own.
 */
package lanvevan.jcf.framework;

/**
 * 命令组件的基类，持有自己的错误处理器和bean名称
 */
public abstract class Component implements ComponentIF {

	private ErrorHandler errorHandler;

	private String beanName;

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
