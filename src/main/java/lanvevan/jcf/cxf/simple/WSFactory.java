package lanvevan.jcf.cxf.simple;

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
 * Web Service 工厂
 * 
 * 主要用于创建 WebService  服务实例，可用于 单个服务地址或 多个服务地址。
 * 
 * 有如下特性：
 * 
 * <ol>
 * <li> 支持备份地址的 web service </li>
 * <li> 多个服务地址支持  轮询（round-robin）机制 </li>
 * <li> 服务地址之间的 failover 处理</li>
 * </ol>
 * 
 * @param <T> 实际的服务类，例如 HRService/JCFService 等
 * @param <F> 相应的 Service Factory 类型
 *
 */
public final  class WSFactory<T,F> {
	
	private static final Logger  log = LoggerFactory.getLogger(WSFactory.class);

	/**
	 *  是否已经初始化 标记，默认没有
	 */
	private boolean init = false;              
	
	/**
	 * 多个服务地址不能成功时的检测间隔时间（秒）
	 */
	private int interval  = 10 ;   

	/**
	 * service 容器
	 */
	private WSContainer<T> container = new  WSContainer<T>(); 

	/**
	 * service 类
	 */
	private Class<T> serviceClass; 
	
	/**
	 * service  相应的 service factory
	 */
	private Class<F> factoryClass; 
	
	/**
	 * 多个 Web Service  地址
	 */
	private List<String> urls;                 
	
	/**
	 * 获取 service 
	 * @return service
	 */
	public T getService() {
		return container.getService() ;
	}
	
	/**
	 * 根据服务地址，创建 n 多个 service factory , 每个 service factory  创建一个 service 实例
	 * 
	 * @param serviceClass  service 类
	 * @param factoryClass   service 的 factory
	 * @param serviceMethodName service factory 方法名称
	 * @throws Exception  异常
	 */
	public synchronized  void createService(Class<T> serviceClass,Class<F> factoryClass ,String serviceMethodName) throws Exception {
		
		// 已经有了，不再重复创建
		if( init) {
			// After the first call, later calls are ignored even with different classes or method
			// names.
			log.debug("have aready init");
			return;
		}
		
		// setUrls must be called before createService.
		if( urls == null ) {
			throw new JCFException("NO URL ERROR","there has no URL");
		}
		this.factoryClass = factoryClass;
		this.serviceClass = serviceClass;
		
		for(int i = 0 ; i < urls.size() ;i++ ) {
			
			T service = null;
			
			try {

				HttpClient httpclient = new HttpClient(new SimpleHttpConnectionManager(true));
				GetMethod getMethod= new GetMethod(urls.get(i));
				int status = httpclient.executeMethod(getMethod);
				String statusText = getMethod.getStatusText();
				getMethod.releaseConnection();
				log.debug("Http Client status = " + status + "  ,statusText = " + statusText);
				// Availability is judged by the reason phrase "OK", not the status code. A URL
				// answering otherwise gets a monitor, as one that throws does.
				if("OK".equals(statusText))
				{
					Object[] args = { new URL(urls.get(i)) } ;
					Class[] argsType = { URL.class };
					// The factory class needs a public constructor taking exactly one URL
					// argument.
					F factory = (F)ConstructorUtils.invokeExactConstructor(factoryClass,args,argsType);
					service = (T)BeanHelper.invokePrivateMethod(factory,serviceMethodName);
					container.add(service, urls.get(i) );
					log.debug("add service {} success,url is {}",service,urls.get(i));
				}
				else
				{
					new  MonitorThread(urls.get(i),serviceMethodName).start();
				}
			}catch(Exception e) {
				log.error("can not connect to url "+urls.get(i) );
				
				// remove starts its own monitor when it finds the service. Starting one here only
				// on false keeps one monitor per URL. Service is usually still null here, so
				// remove gives false.
				if( !remove(service,serviceMethodName) ) {
					
					// 服务地址第一次都获取不到，启动一个线程来监控
					log.info("start backgroud thread to monitor the connection {}",urls.get(i) );
					
					new  MonitorThread(urls.get(i),serviceMethodName).start();
				}

			}

		}
		
		// Set even if no URL succeeded; monitor threads add working services later.
		init = true;
	}
	
	
	
	/**
	 * 设置服务列表
	 * @param urls 服务列表
	 */
	public void setUrls(List<String> urls) {
		this.urls = urls;
	}
	
	/**
	 * 从服务列表中移除错误的service
	 * <p>
	 * 如果创建 client 过程中出错了，就自动加入监控，不断尝试重连 
	 * 
	 * @param serviceInstance service 对象
	 * @param serviceMethod  service 的工厂方法
	 * @return   true 表示已移除并启动了监控线程
	 * @throws Exception 异常
	 */
	public synchronized boolean remove(T serviceInstance,String serviceMethod)  throws Exception {
		
		//// can not find it
		if( serviceInstance == null || serviceMethod == null ) return false;

		// Matching is by hashCode, so the first entry with an equal hash is removed, even if it is
		// a different instance.
		for(int i=0 ; i < container.size() ; i++ ) {
			
			ServiceEntity<T> entity = container.getServiceEntity(i);
			T  serviceInContainer = entity.getService();
			if( serviceInContainer != null) {
				
				
				/// remove first
				if( serviceInstance.hashCode() == serviceInContainer.hashCode() )
				{
					
					log.debug("invoke client {} error ,remove url is {}",serviceInstance.hashCode(),container.getUrl(i) );
					// Removing before monitoring frees the URL, so the monitor's later add is not
					// rejected as a duplicate.
					container.remove(i);
					
					log.info("start backgroud thread to monitor the connection {}",serviceInstance.hashCode() );
					
					new  MonitorThread(entity.getUrl(),serviceMethod).start();
					// should be  try to connect again
					return true;
				}
				
				log.error("url is null");
			}
		}		
		
		return false;
	}
	
	
	/**
	 * 创建服务失败后监控线程
	 */
	class  MonitorThread extends Thread
	{
		private String url;
		private String serviceMethodName;
		
		private void init()
		{
			// Naming the thread after its URL identifies it in thread dumps.
			setName(url);
			
		}
		
		public MonitorThread(String url,String serviceMethodName)
		{
			this.url = url;
			this.serviceMethodName = serviceMethodName;
		}
		
		public void run()
		{
			init();
			boolean sucess = false;
			
			// Runs until a service is added; not a daemon thread, so it keeps the JVM alive while
			// retrying.
			while(!sucess)
			{
				T service = null;
				
				try {
					
					log.debug("check url {}",url );
					HttpClient httpclient = new HttpClient(new SimpleHttpConnectionManager(true));
					GetMethod getMethod= new GetMethod(url);
					int status = httpclient.executeMethod(getMethod);
					
					String statusText = getMethod.getStatusText();
					getMethod.releaseConnection();
					log.debug("http client status = " + status + "  ,statusText = " + statusText);
					if("OK".equals(statusText))
					{
						Object[] args = { new URL(url) } ;
						Class[] argsType = { URL.class };
						F factory = (F)ConstructorUtils.invokeExactConstructor(factoryClass,args,argsType);
						
						log.debug("start to invoke method {}",serviceMethodName);
						
						service = (T)BeanHelper.invokePrivateMethod(factory,serviceMethodName);
						
						// If this URL is already registered, add drops the service, yet the loop
						// still ends.
						container.add(service, url );
						log.debug("add service {} success,url is {}",service,url);
						
						sucess = true;
					}
					else
					{
						// not available yet, wait before checking again
						Thread.sleep( interval*1000);
					}

				}catch (Exception e) {
					
					 // Service is null when failure came before creation, so the logged name is
					 // empty.
					 sucess = false;
					 String  serviceName="";
					 if( service != null ) 
					   serviceName = service.getClass().getSimpleName() ; 
					 
					 log.error("CREATE ERROR",e);
					 log.error("error happened at create {} service with url {},then sleep {} seconds and retry ",
								new Object[]{serviceName,url,getInterval()} );
					 // monitoring 
					 try
					 {
					 	Thread.sleep( interval*1000);
					 }catch (InterruptedException e1) {
						
						// Interruption is swallowed, so it never ends the retry loop.
						e1.printStackTrace();
					}
				}
			}
			
			
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getServiceMethodName() {
			return serviceMethodName;
		}

		public void setServiceMethodName(String serviceMethodName) {
			this.serviceMethodName = serviceMethodName;
		}


	}

	public WSContainer<T> getContainer() {
		return container;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public Class<F> getFactoryClass() {
		return factoryClass;
	}

	public void setFactoryClass(final Class<F> factoryClass) {
		this.factoryClass = factoryClass;
	}

	public Class<T> getServiceClass() {
		return serviceClass;
	}

	public void setServiceClass(final Class<T> serviceClass) {
		this.serviceClass = serviceClass;
	}

}
