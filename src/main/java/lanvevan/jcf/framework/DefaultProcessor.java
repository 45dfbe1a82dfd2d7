/*
 * Runs one component per call: the bean name stored under EXEC_COMMAND in the context is resolved
 * through ContextServiceLocator and executed, and any Throwable goes to the first available
 * handler among the component's, the processor's and the bean named defaultErrorHandler.
 */
package lanvevan.jcf.framework;

import lanvevan.jcf.service.impl.ContextServiceLocator;

import org.apache.log4j.Logger;

public class DefaultProcessor extends BaseProcessor {
	private static Logger logger = Logger.getLogger(DefaultProcessor.class);
	public static final String EXEC_COMMAND = "EXEC_COMMAND";
	public static final String DEFAULT_PROCESSOR = "defaultProcessor";
	public DefaultProcessor() {
		super();
	}
	public boolean supports(ComponentIF component ){
		return component instanceof Component;
	}
	
	@Override
	public void doActivities(ProcessContext context) throws Exception {
		if (logger.isDebugEnabled())
			logger.debug("<-- SequenceProcessor start " + getBeanName());

		// Read as a single String; a String[] stored here, as MultiProcessor expects, fails this
		// cast with ClassCastException.
		String command = (String)context.getValue(EXEC_COMMAND);
		
		ComponentIF component = (ComponentIF) ContextServiceLocator.getInstance().getBean(command);

		logger.info("    Command " + component.getBeanName());
		try{
			component.execute(context);	
		}catch (Throwable th) {
			ErrorHandler errorHandler = component.getErrorHandler();
			if (errorHandler == null){
				logger.info("no Errorhandler for Command " + component.getBeanName()+", run processor Errorhandler and abort Command ");
				ErrorHandler processorerrorHandler = getErrorHandler();
				if (processorerrorHandler == null){
					logger.info("no error handler for this processor, run defaultErrorHandler and abort processor ");
					ErrorHandler defaultErrorHandler = (ErrorHandler)ContextServiceLocator.getInstance().getBean("defaultErrorHandler");
					if (defaultErrorHandler != null){
						defaultErrorHandler.handleError(context, th);
					}else{
						// With no handler at any level the failure is only logged and the method
						// returns normally.
						logger.info("no default errorHandler for this invoke process, abort!!");
					}
				}else{
					logger.info("run processor errorHandler and continue");
					processorerrorHandler.handleError(context, th);
				}
			}else{
				logger.info("run Command Errorhandler and continue");
				errorHandler.handleError(context, th);
			}
		}
	
	}

}
