/*
 * Does the same local dispatch as POJODelegate2.execute, but the bean name is passed in directly
 * and there are no null checks, so a null ctx or name goes straight to the lookup.
 */
package lanvevan.jcf.facade;

import lanvevan.jcf.framework.BaseProcessor;
import lanvevan.jcf.framework.ProcessContext;
import lanvevan.jcf.service.impl.ContextServiceLocator;

public class PojoSessionFacade {
    public void doActivities(ProcessContext ctx, String serviceName) throws Exception {
        BaseProcessor processor = (BaseProcessor) ContextServiceLocator.getInstance().getBean(serviceName);
        processor.doActivities(ctx);
    }


}
