/*
 * After an advised method returns normally, evicts from the Ehcache every entry whose key text
 * contains the fully qualified name of the method's declaring class. Cached results tied to that
 * class are dropped after it runs; a method that throws does not reach this advice.
 */
package lanvevan.jcf.auth.interceptor;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Iterator;

import net.sf.ehcache.Cache;

import org.springframework.aop.AfterReturningAdvice;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * 方法拦截的配置类
 *
 *
 */
public class MethodCacheAfterAdvice implements AfterReturningAdvice,
		InitializingBean {

	private Cache cache;

	public void setCache(Cache cache) {
		this.cache = cache;
	}
	/**
	 * 方法执行后，删除键中包含该方法所属类名的缓存项
	 */

	public void afterReturning(Object returnValue, Method method, Object[] args,

	Object target) throws Throwable {

		for (Iterator itr = this.cache.getKeys().iterator(); itr.hasNext();) {

			Serializable key = (Serializable) itr.next();

			System.out.println("缓存 key = " + key.toString());
			System.out.println("method.getDeclaringClass().getName() = " + method.getDeclaringClass().getName());
			// This is a substring match, so a method of "a.UserDao" also clears keys that contain
			// "a.UserDaoImpl".
			if (key.toString().indexOf(method.getDeclaringClass().getName()) != -1) {

				System.out.println("准备去掉缓存 cache after db change" + key);

				this.cache.remove(key);

				System.out.println("去掉缓存 cache after db change" + key);

			}

		}

	}

	public void afterPropertiesSet() throws Exception {

		Assert.notNull(cache, "there must be a cache");
	}

}
