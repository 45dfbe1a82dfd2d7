package lanvevan.jcf.service;

import org.springframework.beans.factory.BeanFactory;

/**
 * Lookup facade over a single Spring BeanFactory. Every lookup goes through whatever factory
 * setContext last installed.
 */
public interface ServiceLocatorIF {
	/**
	 * @effects :<pre>
	 * 	if one bean with <tt>beanName</tt> exists in my context
	 * 		return <tt>true</tt>
	 * 	else
	 * 		return <tt>false</tt> 
	 * </pre>
	 */
	public boolean containsBean(String beanName);
	
	public BeanFactory getContext();

	/**
	 * Looks the bean up by name, the same as getBean(String).
	 */
	public Object getService( String service );

	public Object getBean( String beanName );

	public void setContext(BeanFactory springContext);
	
	/**
	 * @effects :<pre>
	 * 	return the first bean retrieved from my context using the specified <tt>beanName</tt> as its ID
	 *  and cast it to the generic type <tt>type</tt>
	 *  
	 * </pre>
	 */
	public <T> T getBean(Class<T> type, String beanName);
	
	/**
	 * @effects :<pre>
	 * 	return {@link #getBean(Class, String)} with the value of beanName equal to the value of
	 * 	type.getSimpleName();
	 *  
	 * </pre>
	 */
	public <T> T getBean(Class<T> type);
	
	
}
