/*
 * Runs a ProcessContext in the same JVM by looking up the bean named by the context's service name
 * and calling its doActivities.
 */
package lanvevan.jcf.facade;

import lanvevan.jcf.framework.BaseProcessor;
import lanvevan.jcf.framework.ProcessContext;
import lanvevan.jcf.service.impl.ContextServiceLocator;

import org.apache.log4j.Logger;

/**
 * 不用ejb facade，直接调用本地的处理器
 */
public class POJODelegate2 implements DelegateType {

    private static Logger logger = Logger.getLogger(POJODelegate2.class);

    /**
     * Static, so the flag is shared by every instance; init ignores serviceID and always ends with
     * it set to true.
     */
    private static boolean state = false;

    public boolean init(String serviceID) {
        if (state)
            return state;
        state = true;
        return state;
    }

    public boolean getState() {
        return state;
    }


    /**
     * Exceptions from the lookup or the processor are not caught here; in BaseDelegate they become
     * JCFException.
     */
    public void execute(ProcessContext ctx) throws Exception {
        logger.debug("POJODelegate execute");
        // A null context is only logged and the method returns normally, so the caller sees no
        // exception and no results.
        if (ctx == null) {
            logger.error("POJODelegate REQUEST IS NULL");
            return;
        }

        String serviceName = ctx.getServiceName();
        // A missing service name is written to the state as an error code rather than thrown.
        if (serviceName == null) {
            ctx.getState().setErrCode("POJODelegate SERVICENAME IS NULL");
            return;
        }

        // Any bean that is not a BaseProcessor fails this cast with ClassCastException.
        BaseProcessor processor = (BaseProcessor) ContextServiceLocator.getInstance().getBean(serviceName);
        processor.doActivities(ctx);

    }


}
