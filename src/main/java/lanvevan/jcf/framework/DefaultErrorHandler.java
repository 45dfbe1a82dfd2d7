/*
 * Logs the failure under its bean name and marks the context before passing the throwable back up
 * unchanged when it is an Exception or Error.
 */
package lanvevan.jcf.framework;

import org.apache.log4j.Logger;

/**
 * 默认错误处理器：把错误码和异常记入上下文的state，再把异常抛出，中止处理器
 */
public class DefaultErrorHandler implements ErrorHandler {
	private static Logger logger = Logger.getLogger(DefaultErrorHandler.class);

	public static final String PROCESS_ERROR = "PROCESS_ERROR";

	private String beanName;

	public void handleError(ProcessContext context, Throwable th) throws Exception {
		logger.error(beanName + " abort processor", th);
		// Set before rethrowing, so the context keeps PROCESS_ERROR even though the caller also
		// sees the exception.
		context.setErrCode(PROCESS_ERROR);
		context.getState().setThrowable(th);
		if (th instanceof Exception)
			throw (Exception) th;
		if (th instanceof Error)
			throw (Error) th;
		// Reached only by Throwables that are neither Exception nor Error; they are wrapped so the
		// declared signature still holds.
		throw new Exception(th);
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}
}
