/*
 * ThreadPoolMonitor that reports each Throwable at error level through Commons Logging.
 */
package lanvevan.jcf.threadpool;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonsLoggingThreadPoolMonitor implements ThreadPoolMonitor {
	@SuppressWarnings("unchecked")
	public void handleThrowable(Class thread, Runnable runnable, Throwable throwable) {
		// The logger is picked by the passed class, so that class's log configuration decides the
		// output.
		Log log = LogFactory.getLog(thread);
		log.error("Caught: " + throwable + " in runnable " + runnable,throwable);
	}
}
