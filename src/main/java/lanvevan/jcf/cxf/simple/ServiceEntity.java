/*
 * Pairs a service object of type T with its URL string, both fixed at construction.
 */
package lanvevan.jcf.cxf.simple;

/**
 * service 和它的服务地址
 *
 * @param <T>
 */
public class ServiceEntity<T> {

	private T service;

	private String url;

	public ServiceEntity(T service, String url) {
		this.service = service;
		this.url = url;
	}

	public T getService() {
		return service;
	}

	public String getUrl() {
		return url;
	}
}
