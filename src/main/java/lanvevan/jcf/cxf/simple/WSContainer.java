package lanvevan.jcf.cxf.simple;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 包含单个接口的 service 容器，内部采用轮询策略，即为一个服务提供多个服务地址。
 * 
 * 注意：请不要外部实例化这个类，因为此类为 {@link WSFactory} 服务。
 * 
 * @see WSFactory
 *
 * @param <T>
 */
public class WSContainer<T> {

	private static Logger log = LoggerFactory.getLogger(WSContainer.class);
	private List<ServiceEntity<T>> clientList = new ArrayList<ServiceEntity<T>>();  // create the client list
	/**
	 * Position ranges 0..size; 0 means nothing has been returned yet.
	 */
	private int current = 0;  // round-robin position, 1-based index of the last returned service


	/**
	 * 获取 service 对象
	 * @return  service 对象
	 */
	public synchronized T  getService() {

		log.debug("clientList size is {}",clientList.size());

		// An empty container gives null rather than throwing, so callers must check for null.
		if( clientList.size() == 0) return null;

		// Rotation example with three entries: indices 0, 1, 2, 0, and so on. If removals shrank
		// the list to or below current, the rotation restarts at index 0.
		if( current < clientList.size()) {
			current++;
		}else {
			current = 1 ;
		}

		T service = getService(current-1);

		log.debug("service {},url {} ",service.hashCode(), getUrl(current-1));

		return service;
	}

	/**
	 * 添加 service 和 它对应的服务地址
	 * @param service
	 * @param url
	 */
	public synchronized void add(T  service,String url ) {

		///  Before adding, we must now whether this url is registed
		for(ServiceEntity<T> serviceIn : clientList) {
			// The first registration for a URL wins; duplicates are logged and dropped, not
			// thrown.
			if( serviceIn.getUrl().equals(url) ){
				log.error("url {} had registed",url);
				return;
			}
		}

		log.debug("add serviceClass {} ,url {} success ",service,url);
		clientList.add(new ServiceEntity<T>(service,url));
	}

	/**
	 * 删除一个 service
	 * @param index   下标
	 */
	public synchronized void remove(int index) {
		// Later entries shift down one place and current is not adjusted, so the next rotation
		// step may pass over one entry.
		clientList.remove(index);
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	/**
	 * 获取 service 在 集合中的个数
	 * @return 个数
	 */
	public synchronized int size() {
		return clientList.size();
	}

	/**
	 * 根据下标获取 service
	 * @param index 下标
	 * @return   service
	 */
	public T getService(int index) {
		// The index must be within 0..size-1, or List.get throws.
		ServiceEntity<T> service =  clientList.get(index);
		if( service !=null ) return service.getService();
		else return null;
	}
	
	/**
	 * 根据下标获取 service 实体
	 * @param index 下标
	 * @return   service 实体
	 */
	public synchronized ServiceEntity<T> getServiceEntity(int index) {
		return clientList.get(index);
	}

	/**
	 * 获取 service 的 url
	 * @param index 下标
	 * @return  服务地址
	 */
	public synchronized String getUrl(int index) {
		ServiceEntity<T> service =  clientList.get(index);
		if( service !=null ) return service.getUrl(); 
		else return "NO URL";
	}
}
