package lanvevan.jcf.jms;

import java.io.Serializable;

/**
 * <p>
 * 缓存监听器接口
 * </p>
 */
public interface ICacheListener {
    /**
     * 缓存更新
     * 
     * @param cacheName 缓存名称
     * @param cache 缓存
     */
    public void cacheUpdated(String cacheName, Serializable cache);
}
