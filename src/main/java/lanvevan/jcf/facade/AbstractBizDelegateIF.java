/*
 * Declares the single init operation that business delegates expose for a service identifier.
 */
package lanvevan.jcf.facade;

public interface AbstractBizDelegateIF {

	public boolean init(String serviceID);

}
