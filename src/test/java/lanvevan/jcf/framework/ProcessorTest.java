/*
 * Runs the processors defined in framework-test.xml and records what happened into a list kept in
 * the ProcessContext under "RAN". Recorder adds its bean name, Failing throws with its bean name,
 * and Handler adds "name:message". Each expected list therefore shows both the order in which
 * commands ran and which handler caught each failure. The locator is created once for the class
 * and reused by every test.
 */
package lanvevan.jcf.framework;

import static org.junit.Assert.*;

import lanvevan.jcf.dao.BaseDao;
import lanvevan.jcf.facade.PojoSessionFacade;
import lanvevan.jcf.framework.components.FindById;
import lanvevan.jcf.service.ServiceLocatorIF;
import lanvevan.jcf.service.impl.ContextServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ProcessorTest {

	public static class Recorder extends Component {
		public void execute(ProcessContext context) {
			ran(context).add(getBeanName());
		}
	}

	public static class Failing extends Component {
		public void execute(ProcessContext context) {
			throw new IllegalStateException(getBeanName());
		}
	}

	/**
	 * setBeanName supplies the name that appears before the colon in the recorded entries.
	 */
	public static class Handler implements ErrorHandler {
		String name;

		public void setBeanName(String name) {
			this.name = name;
		}

		public void handleError(ProcessContext context, Throwable th) {
			ran(context).add(name + ":" + th.getMessage());
		}
	}

	/**
	 * Creates the list the first time it is asked for, so components, handlers and assertions all
	 * share the same list. If nothing has run, the result is an empty list.
	 */
	static List ran(ProcessContext context) {
		if (context.getValue("RAN") == null)
			context.setValue("RAN", new ArrayList());
		return (List) context.getValue("RAN");
	}

	static ServiceLocatorIF locator;

	@BeforeClass
	public static void context() {
		locator = ContextServiceLocator.getInstance("framework-test.xml");
	}

	@Test
	public void processorsRunTheNamedCommandsInOrder() throws Exception {
		ProcessContext ctx = new ProcessContext();
		// DefaultProcessor takes a single command name, while MultiProcessor takes a String array
		// and runs it in array order: cmdB, then cmdA.
		ctx.setValue(DefaultProcessor.EXEC_COMMAND, "cmdA");
		((Processor) locator.getBean(DefaultProcessor.DEFAULT_PROCESSOR)).doActivities(ctx);
		assertEquals("[cmdA]", ran(ctx).toString());

		ctx = new ProcessContext();
		ctx.setValue(MultiProcessor.EXEC_COMMAND, new String[] { "cmdB", "cmdA" });
		((Processor) locator.getBean("multiProcessor")).doActivities(ctx);
		assertEquals("[cmdB, cmdA]", ran(ctx).toString());

		ctx = new ProcessContext();
		ctx.setValue(DefaultProcessor.EXEC_COMMAND, "cmdB");
		// PojoSessionFacade looks up the processor by bean name and runs it, and the context's
		// state stays OK when nothing fails.
		new PojoSessionFacade().doActivities(ctx, DefaultProcessor.DEFAULT_PROCESSOR);
		assertEquals("[cmdB]", ran(ctx).toString());
		assertTrue(ctx.getState().isOK());
	}

	@Test
	public void aFailingCommandGoesToItsOwnThenTheProcessorsThenTheDefaultHandler() throws Exception {
		ProcessContext ctx = new ProcessContext();
		ctx.setValue(MultiProcessor.EXEC_COMMAND, new String[] { "failOwn", "failPlain", "cmdA" });
		((Processor) locator.getBean("handledMultiProcessor")).doActivities(ctx);
		// failOwn is caught by its own handler and failPlain by the processor's handler. Neither
		// failure stops the run, so cmdA still runs.
		assertEquals("[ownHandler:failOwn, processorHandler:failPlain, cmdA]", ran(ctx).toString());

		ctx = new ProcessContext();
		ctx.setValue(DefaultProcessor.EXEC_COMMAND, "failOwn");
		((Processor) locator.getBean(DefaultProcessor.DEFAULT_PROCESSOR)).doActivities(ctx);
		// In the default processor, a command's own handler also absorbs its failure, so nothing
		// is thrown.
		assertEquals("[ownHandler:failOwn]", ran(ctx).toString());

		// Each of these runs is expected to end in the default handler, which throws an
		// IllegalStateException out of doActivities.
		Object[][] runs = { { DefaultProcessor.DEFAULT_PROCESSOR, "failPlain" },
				{ "multiProcessor", new String[] { "cmdA", "failPlain", "cmdB" } }, { "abcProcessor", null } };
		for (Object[] run : runs) {
			ctx = new ProcessContext();
			ctx.setValue(DefaultProcessor.EXEC_COMMAND, run[1]);
			try {
				new PojoSessionFacade().doActivities(ctx, (String) run[0]);
				fail((String) run[0]);
			} catch (IllegalStateException e) {
				// The default handler sets PROCESS_ERROR, keeps the exact thrown exception in the
				// state, and stops the remaining commands, so cmdB never records.
				assertEquals(DefaultErrorHandler.PROCESS_ERROR, ctx.getState().getErrCode());
				assertSame(e, ctx.getState().getThrowable());
				assertFalse("the default handler aborts the rest", ran(ctx).contains("cmdB"));
			}
		}
	}

	/**
	 * A plain object created outside the context; autowireService fills its baseDao setter with
	 * the context's baseDao bean.
	 */
	public static class Autowired {
		BaseDao baseDao;

		public void setBaseDao(BaseDao baseDao) {
			this.baseDao = baseDao;
		}
	}

	@Test
	public void theLocatorHandsOutTheContextsBeans() {
		// After the first getInstance call with a file name, getInstance with no arguments returns
		// that same locator.
		assertSame(locator, ContextServiceLocator.getInstance());
		assertTrue(locator.containsBean("findByIdProcessor"));
		assertFalse(locator.containsBean("nothing"));
		assertSame(locator.getBean("baseDao"), locator.getService("baseDao"));
		// A lookup by class finds the same singleton as the lookup by the bean name FindById.
		assertSame(locator.getBean("FindById"), locator.getBean(FindById.class));
		Autowired bean = new Autowired();
		((ContextServiceLocator) locator).autowireService(bean);
		assertSame(locator.getBean("baseDao"), bean.baseDao);
	}
}
