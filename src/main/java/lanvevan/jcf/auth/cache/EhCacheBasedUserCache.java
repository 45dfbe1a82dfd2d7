/*
 * Keeps each user's GrantedAuthority array in an ehcache Cache keyed by user name, returning null
 * on a miss; setCache must be called before any other method, since each of them uses the cache
 * field.
 */
package lanvevan.jcf.auth.cache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.acegisecurity.GrantedAuthority;

/**
 * 基于ehcache的用户权限缓存，以用户名为键
 */
public class EhCacheBasedUserCache implements AuthorityBasedUserCache {

	private Cache cache;

	public void setCache(Cache cache) {
		this.cache = cache;
	}

	public GrantedAuthority[] getAuthorityFromCache(String name) {
		Element element = cache.get(name);
		return element == null ? null : (GrantedAuthority[]) element.getValue();
	}

	public void putAuthorityInCache(String name, GrantedAuthority[] authority) {
		cache.put(new Element(name, authority));
	}

	public void removeAuthorityFromCache(String name) {
		cache.remove(name);
	}
}
