/*
 * Runs several components in order, reading their bean names as a String array under EXEC_COMMAND,
 * resolving each through ContextServiceLocator and executing it against the one shared context.
 */
package lanvevan.jcf.framework;

import lanvevan.jcf.service.impl.ContextServiceLocator;

import org.apache.log4j.Logger;

public class MultiProcessor extends BaseProcessor {
	private static Logger logger = Logger.getLogger(MultiProcessor.class);
	public static final String EXEC_COMMAND = "EXEC_COMMAND";
	
	public MultiProcessor() {
		super();
	}

	
	
	public boolean supports(ComponentIF component ){
		return component instanceof Component;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void doActivities(ProcessContext context) throws Exception {
		if (logger.isDebugEnabled())
			logger.debug("<-- SequenceProcessor start " + getBeanName());			

		// An empty array runs nothing; a missing value makes the loop throw NullPointerException.
		String[] commands = (String[])context.getValue(EXEC_COMMAND);
				
		// A failing component does not stop the loop: after its handler runs the next command
		// still executes, unless that handler throws, which ends the whole run.
		for ( String command : commands){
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

}
