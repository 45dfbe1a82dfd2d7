/*
 * Builds web service clients of type T from a list of URLs and hands them out in turn.
 * createService probes each URL once with an HTTP GET; a URL that answers OK gets a client made
 * through T's constructor that takes one URL, and the client goes into the shared
 * WebServiceContainer that getService rotates over. Every other URL gets a MonitorThread, which
 * keeps probing in the background and adds the client to the same container once the URL answers.
 * getService returns null until a client exists.
 */
package lanvevan.jcf.cxf;

import lanvevan.jcf.exeception.JCFException;
import lanvevan.jcf.util.BeanHelper;

import java.net.URL;
import java.util.List;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 实现WebService客户端，多地址连接，轮询刷新功能
 *
 */
public final class WebServiceFactory<T> {
	private final static Logger log = LoggerFactory
			.getLogger(WebServiceFactory.class);
	/**
	 * 是否初始化完成
	 */
	private boolean init = false;

	/**
	 * 重试间隔
	 */
	private int interval = 10;

	/**
	 * 容器
	 */
	private WebServiceContainer<T> container = new WebServiceContainer<T>();

	/**
	 * Kept so that monitor threads, which run after createService returns, can build clients of
	 * the same type.
	 */
	protected Class<T> serviceClass;

	private List<String> urls;

	/**
	 * Rotates through the clients: with three clients, calls return the first, second, third, then
	 * the first again; null while the container is empty.
	 */
	public T getService() {
		return container.getService();
	}

	@SuppressWarnings("rawtypes")
	public void createService(Class<T> serviceClass) throws Exception {
		// Once init is set, later calls return at once, even with another class or new URLs.
		if (init) {
			log.debug("have aready init");
			return;
		} else {
			if (urls == null) {
				throw new JCFException("NO URL ERROR", "there has no URL");
			}

			this.serviceClass = serviceClass;

			// Each URL is probed with a GET. Only a reason phrase of exactly "OK" counts as up;
			// a reachable URL with any other reply is handed to a monitor, as an unreachable one is.
			for (int i = 0; i < urls.size(); i++) {
				try {
					// 对URL可用性看是否返回OK,这里只是测试网络连通性，没有测试是否有后台服务
					HttpClient httpclient = new HttpClient(new SimpleHttpConnectionManager(true));
					GetMethod getMethod = new GetMethod(urls.get(i));
					int status = httpclient.executeMethod(getMethod);

					String statusText = getMethod.getStatusText();
					getMethod.releaseConnection();
					log.debug("Http Client status = " + status
							+ "  ,statusText = " + statusText);

					// 如果可用，生成一个服务实例，加入服务容器
					if ("OK".equals(statusText)) {
						Object[] args = { new URL(urls.get(i)) };
						Class[] argsType = { URL.class };

						// invokeExactConstructor needs a constructor whose single parameter is
						// declared exactly as URL; a T without one throws, and the exception goes
						// to the catch below.
						T service = (T) ConstructorUtils.invokeExactConstructor(
								serviceClass, args, argsType);
						container.add(service);
						log.debug("add service {} success" + service);
					} else {
						new MonitorThread(urls.get(i)).start();
					}

				} catch (Exception e) {
					log.error("can not connect to url " + urls.get(i));

					// remove returns true only after it finds a client for this URL and starts a
					// monitor itself, so a monitor starts here only when remove started none. At
					// this point the container holds only clients added earlier in this loop.
					if (!remove(urls.get(i))) {
						// 后台开线程
						log.info(
								"start backgroud thread to monitor the connection {}",
								urls.get(i));
						new MonitorThread(urls.get(i)).start();
					}

				}
			}
			// Set even when no URL answered, so later calls do not probe again and the monitors
			// are left to add clients.
			init = true;
		}
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	/**
	 * Looks for the first non-null client whose URL, returned through BeanHelper by its
	 * getWSDLDocumentLocation method, equals key exactly. It removes that client, starts a
	 * MonitorThread for the URL and returns true. It returns false when no client matches.
	 */
	public boolean remove(String key) throws NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException,
			NoSuchMethodException {
		for (int i = 0; i < container.getClientList().size(); i++) {
			if (container.getClientList().get(i) != null) {
				T service = container.getClientList().get(i);

				URL url = (URL) BeanHelper.invokePrivateMethod(service,
						"getWSDLDocumentLocation");
				String urlStr = url.toString();
				if (urlStr != null) {
					if (urlStr.equals(key)) {
						container.remove(i);
						// 后台开线程
						log.info(
								"start backgroud thread to monitor the connection {}",
								key);
						new MonitorThread(urlStr).start();
						return true;
					}
				} else {
					log.error("url is null");
				}
			}
		}

		return false;
	}

	/**
	 * 内部类，实现对ERROR后URL的监听
	 *
	 *
	 */
	class MonitorThread extends Thread {

		private String url;

		private void init() {
			this.setName("Monitor-" + url);
		}

		public MonitorThread(String url) {
			this.url = url;
		}

		@SuppressWarnings("rawtypes")
		public void run() {
			// The thread is named in run rather than in the constructor, so a setUrl before start
			// also changes the name.
			init();

			boolean sucess = false;
			// Retries until a client is built. Each failure or non-OK answer waits interval seconds
			// (10 means 10000 ms), and an interrupt only ends the current wait.
			while (!sucess)
				try {
					// 对URL可用性看是否返回OK,这里只是测试网络连通性，没有测试是否有后台服务
					HttpClient httpclient = new HttpClient(new SimpleHttpConnectionManager(true));
					GetMethod getMethod = new GetMethod(url);
					int status = httpclient.executeMethod(getMethod);

					String statusText = getMethod.getStatusText();
					getMethod.releaseConnection();
					log.debug("Http Client status = " + status
							+ "  ,statusText = " + statusText);

					// 如果可用，生成一个服务实例，加入服务容器
					if ("OK".equals(statusText)) {
						Object[] args = { new URL(url) };
						Class[] argsType = { URL.class };
						T service = (T) ConstructorUtils.invokeExactConstructor(
								serviceClass, args, argsType);
						// The client is added from this background thread into the same container
						// that getService reads from other threads.
						container.add(service);
						log.info("add service {} container success");
						sucess = true;
					} else {
						Thread.sleep(interval * 1000);
					}

				} catch (Exception e) {
					sucess = false;
					log.error(
							"error happened at create {} service with url {},then sleep {} seconds and retry ",
							new Object[] { serviceClass.getSimpleName(), url,
									getInterval() });
					try {
						Thread.sleep(interval * 1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

				}
		}

		/**
		 * @return the url
		 */
		public String getUrl() {
			return url;
		}

		/**
		 * @param url
		 *            the url to set
		 */
		public void setUrl(String url) {
			this.url = url;
		}

	}

	/**
	 * @return the container
	 */
	public WebServiceContainer<T> getContainer() {
		return container;
	}

	/**
	 * @return the interval
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * @param interval
	 *            the interval to set
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

}
