package lanvevan.jcf.servicerepository;

import lanvevan.jcf.service.ServiceLocatorIF;
import lanvevan.jcf.service.impl.ContextServiceLocator;

/**
 * 按名称查找服务元数据，名称即ContextServiceLocator所持Spring上下文中的bean名称
 */
public class ServiceLocator {

	private static ServiceLocator instance = new ServiceLocator();

	private ServiceLocator() {
	}

	public static ServiceLocator getInstance() {
		return instance;
	}

	/**
	 * Returns the IMetaData bean of that name, or null when there is none.
	 */
	public IMetaData getMetaData(String name) {
		ServiceLocatorIF locator = ContextServiceLocator.getInstance();
		if (locator.containsBean(name)) {
			Object bean = locator.getBean(name);
			if (bean instanceof IMetaData)
				return (IMetaData) bean;
		}
		return null;
	}
}
