/*
 * ThreadPoolMonitor whose handler ignores every reported Throwable.
 */
package lanvevan.jcf.threadpool;

public class NullThreadPoolMonitor implements ThreadPoolMonitor {
	@SuppressWarnings("unchecked")
	public void handleThrowable(Class thread, Runnable runnable, Throwable throwable) {}
}
