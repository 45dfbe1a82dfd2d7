/*
 * Holds a pluggable DelegateType and forwards init to it; init is synchronized and throws
 * NullPointerException if setDelegate was never called.
 */
package lanvevan.jcf.facade;

public abstract class AbstractBizDelegate implements AbstractBizDelegateIF {

	private DelegateType delegate;
	
	public void setDelegate(DelegateType delegate){
		this.delegate = delegate;
	}
	
	public DelegateType getDelegate() {
		return delegate;
	}
	
	public synchronized boolean init(String serviceName) {
		return this.delegate.init(serviceName);
	}

}
