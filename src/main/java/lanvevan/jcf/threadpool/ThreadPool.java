/*
 * Contract for handing a Runnable to an implementation to run.
 */
package lanvevan.jcf.threadpool;

public interface ThreadPool 
{
	void invokeLater(Runnable runnable);
}
