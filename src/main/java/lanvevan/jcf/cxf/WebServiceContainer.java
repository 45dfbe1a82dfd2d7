package lanvevan.jcf.cxf;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FOR WEBSERVICE 容器，适用于WebService调用，按顺序轮流返回客户端
 *
 *
 * @param <T>
 */
public class WebServiceContainer<T> {

	private static Logger log = LoggerFactory
			.getLogger(WebServiceContainer.class);

	private List<T> clientList;

	private int clientSize = 0;

	private int current = 0;

	public WebServiceContainer() {
		clientList = new ArrayList<T>();
	}

	/**
	 * 获取下一个客户端
	 *
	 * @return
	 */
	public T getService() {
		// current holds the 1-based position of the last client returned. With 3 clients it goes
		// 1,2,3,1, giving indexes 0,1,2,0. If removals leave it above the size, it restarts at 1.
		if (clientSize == 0) {
			return null;
		} else {
			if (current < clientSize)
				current++;
			else
				current = 1;

			return clientList.get(current - 1);
		}

	}

	public void add(T serviceClass) {
		log.debug("add serviceClass {} success ", serviceClass);
		clientList.add(serviceClass);
		// clientSize must track the list size; setClientSize and setClientList bypass that.
		clientSize = clientList.size();
	}

	public void remove(int index) {
		clientList.remove(index);
		clientSize = clientList.size();
	}

	/**
	 * @return the clientSize
	 */
	public int getClientSize() {
		return clientSize;
	}

	/**
	 * @param clientSize
	 *            the clientSize to set
	 */
	public void setClientSize(int clientSize) {
		this.clientSize = clientSize;
	}

	/**
	 * @return the clientList
	 */
	public List<T> getClientList() {
		return clientList;
	}

	/**
	 * @param clientList
	 *            the clientList to set
	 */
	public void setClientList(List<T> clientList) {
		this.clientList = clientList;
	}

	/**
	 * @return the current
	 */
	public int getCurrent() {
		return current;
	}

	/**
	 * @param current
	 *            the current to set
	 */
	public void setCurrent(int current) {
		this.current = current;
	}

}
