/*
 * Checks that MethodCacheAfterAdvice, wrapped around a proxied Repo, removes the key built from
 * Repo's class name but keeps other.Key, and does so only when a call returns normally.
 */
package lanvevan.jcf.auth.interceptor;

import static org.junit.Assert.*;

import java.util.TreeSet;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

public class MethodCacheAfterAdviceTest {

	public interface Repo {
		void save();

		void fail();
	}

	@Test
	public void evictsKeysOfTheClassOnlyAfterReturn() throws Exception {
		CacheManager manager = CacheManager.create();
		try {
			Cache cache = new Cache("methods", 100, false, true, 0, 0);
			manager.addCache(cache);
			// Built from Repo's class name, which for this nested interface contains a $.
			String own = Repo.class.getName() + ".find.1";
			cache.put(new Element(own, "a"));
			cache.put(new Element("other.Key", "b"));
			MethodCacheAfterAdvice advice = new MethodCacheAfterAdvice();
			advice.setCache(cache);
			advice.afterPropertiesSet();
			ProxyFactory pf = new ProxyFactory(new Repo() {
				public void save() {
				}

				public void fail() {
					throw new IllegalStateException();
				}
			});
			pf.addAdvice(advice);
			Repo repo = (Repo) pf.getProxy();

			try {
				repo.fail();
				fail();
			} catch (IllegalStateException expected) {
			}
			// The thrown exception leaves both keys in place.
			assertEquals("[" + own + ", other.Key]", new TreeSet<Object>(cache.getKeys()).toString());

			repo.save();
			assertEquals("[other.Key]", new TreeSet<Object>(cache.getKeys()).toString());
		} finally {
			// CacheManager.create returns a shared singleton, so shutting it down keeps the
			// methods cache from carrying over into other tests.
			manager.shutdown();
		}
	}
}
