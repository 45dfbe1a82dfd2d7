/*
 * Keeps one cache service per name in a static map and lets listeners subscribe to its updates.
 * createCachService returns the stored instance for a name or builds a JmsCacheService and stores
 * it, all under the map's lock. Subclasses call fireCacheEvent when new content arrives, which
 * calls every registered ICacheListener with the cache name.
 */
package lanvevan.jcf.jms;

import lanvevan.jcf.framework.IState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>
 * JMS缓存服务
 * </p>
 */
public abstract class AbstractCacheService {
    /** 日志操作对象 */
    private static Logger logger = Logger.getLogger(AbstractCacheService.class);

    /** JMS缓存服务实现类map */
    private static Map cachServiceImplMap = new Hashtable();

    /** 监听器集合 */
    private List listeners = new ArrayList();

    /** 缓存Key */
    private String cacheName;

    /**
     * Null is rejected because the name is what listeners receive and what the factory uses as map
     * key.
     */
    protected AbstractCacheService(String cacheName) {
        if (cacheName == null) {
            throw new NullPointerException("cacheName can not be null!!");
        }
        this.cacheName = cacheName;
    }

    /**
     * <p>
     * 创建JMS缓存服务对象,用于初始化{@link AbstractCacheService#cachServiceImplMap}<br>
     * 用这个方法创建JMS缓存服务对象可以保证JMS缓存服务对象的唯一性<br>
     * </p>
     * 
     * @param cacheName 缓存名称
     * @param state 上下文信息
     * @return 返回创建结果:成功时返回对应类静态缓存对象,失败时返回<code>null</code>
     */
    public static AbstractCacheService createCachService(String cacheName,
            IState state) {
        // 判断传入的缓存名称参数是否为空
        if (cacheName == null) {
            // 如果为空,判断上下文信息是否为空,如果不是空,则设置上下文信息响应前台
            if (state != null) {
                // 设置响应前台信封码
                state.setErrCode("PARAMETER_ERROR");
            }
            // 记录日志- jms服务启动错误
            logger.fatal("init jms server fail,cacheName is null.");
            // 把空对象返回
            return null;
        }
        AbstractCacheService cacheService = null;
        // 加锁,保证对同一JMS名称缓存对象的唯一性
        synchronized (cachServiceImplMap) {
            // Lookup and creation share one lock, so concurrent calls for the same name get the
            // same instance; a failed creation leaves the name absent and a later call tries
            // again.
            cacheService = (AbstractCacheService) cachServiceImplMap
                    .get(cacheName);
            if (cacheService == null) {
                try {
                    cacheService = new JmsCacheService(cacheName);
                } catch (Exception e) {
                    // Any constructor exception, including a name without topic configuration, is
                    // caught here and the method returns null.
                    logger.fatal("init jms server fail,cacheName is " + cacheName, e);
                    // 创建失败时,如果上下文信息不为空,则设置上下文信息响应前台
                    if (state != null) {
                        // 设置响应前台信封码
                        state.setErrCode("CREATE_JMS_LISTENER_ERROR");
                        state.setThrowable(e);
                    }
                }
            }
            // Only a non-null service is stored; an existing one is put back unchanged under the
            // same name.
            if (cacheService != null) {
                cachServiceImplMap.put(cacheName, cacheService);
            }
            cachServiceImplMap.notifyAll();
        }
        // 返回调用结果
        return cacheService;
    }

    /**
     * Listeners run in registration order on the calling thread while the list lock is held, so
     * add and remove wait until they return; a listener must not add or remove listeners from
     * cacheUpdated, since that changes the list mid-iteration.
     */
    protected void fireCacheEvent(Serializable cache) {
        synchronized (listeners) {
            for (Iterator itr = listeners.iterator(); itr.hasNext();) {
                ((ICacheListener) itr.next()).cacheUpdated(getCacheName(),
                        cache);
            }
            listeners.notifyAll();
        }
    }

    /**
     * Null and already registered listeners, compared by equals, are ignored, so each listener is
     * called once per event.
     */
    public void addCacheListener(ICacheListener listener) {
        synchronized (listeners) {
            if (listener != null) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
            listeners.notifyAll();
        }
    }

    /**
     * Null or unregistered listeners are ignored.
     */
    public void removeCacheListener(ICacheListener listener) {
        synchronized (listeners) {
            if (listener != null) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                }
            }
            listeners.notifyAll();
        }
    }

    public String getCacheName() {
        return cacheName;
    }

    public abstract Serializable getCacheContent();

    public abstract void updateCacheContent(Serializable cacheContent,
            IState state);
}
