/*
 * Callback contract receiving a Class, a Runnable and a Throwable.
 */
package lanvevan.jcf.threadpool;

public interface ThreadPoolMonitor {
	@SuppressWarnings("unchecked")
	void handleThrowable(Class thread, Runnable runnable, Throwable throwable);
}
