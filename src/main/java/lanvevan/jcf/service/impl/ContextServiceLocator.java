/*
 * Hands out beans from a Spring BeanFactory held by a lazily created shared instance. Callers get
 * that instance through getInstance, and the fileName overload can also load a classpath XML
 * context on first use. Every lookup method then delegates to the held factory.
 */
package lanvevan.jcf.service.impl;

import lanvevan.jcf.service.ServiceLocatorIF;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public final class ContextServiceLocator implements ServiceLocatorIF{
	private static ServiceLocatorIF instance = null;
	
	/**
	 * An instance first created here has no context until setContext is called.
	 */
	public static ServiceLocatorIF getInstance(){
		if(instance == null){
			instance = new ContextServiceLocator();
		}
		return instance;
	}
	
	/**
	 * The file name is used only if this call creates the shared instance. Once any getInstance
	 * call has created it, later names are ignored and the context stays as it was set.
	 */
	public static ServiceLocatorIF getInstance(String fileName){
		if(instance == null){
			instance = new ContextServiceLocator();
			if(instance.getContext() == null){
				instance.setContext(new ClassPathXmlApplicationContext(fileName));
			}
		}
		return instance;
	}
	
	private ContextServiceLocator(){
		
	}
	
	private BeanFactory context;
	
	/**
	 * An instance built with this constructor is separate from the shared one that getInstance
	 * returns.
	 */
	public ContextServiceLocator(final BeanFactory context)
	{
		this.context = context;
	}

	public Object getService(String service)
	{
		return context.getBean(service);
	}

	public BeanFactory getContext()
	{
		return context;
	}

	public Object getBean(String beanName)
	{
		return context.getBean(beanName);
	}

	/**
	 * The context must be an AbstractApplicationContext, or the cast throws ClassCastException.
	 * Properties are filled from beans with matching names, and the false flag skips dependency
	 * checking.
	 */
	public void autowireService(Object bean)	{
		((AbstractApplicationContext)context).getBeanFactory().
			autowireBeanProperties(bean, AutowireCapableBeanFactory.AUTOWIRE_BY_NAME, false);
	}
	
	public void setContext(BeanFactory context){
		this.context = context;
	}

	@Override
	public <T> T getBean(Class<T> type, String beanName) {
		return (T)this.context.getBean(beanName, type);
	}


	@Override
	public <T> T getBean(Class<T> type) {
		// The bean ID is the simple class name, so a type Foo is looked up as "Foo".
		return this.getBean(type, type.getSimpleName());
	}

	@Override
	public boolean containsBean(String beanName) {
		return this.context.containsBean(beanName);
	}
}
