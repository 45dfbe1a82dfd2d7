/*
 * Cache of a user's granted authority arrays keyed by name, with get, put and remove.
 */
package lanvevan.jcf.auth.cache;

import org.acegisecurity.GrantedAuthority;

public interface AuthorityBasedUserCache {

	public GrantedAuthority[] getAuthorityFromCache(String name);
	public void putAuthorityInCache(String name,GrantedAuthority[] authority);
	public void removeAuthorityFromCache(String name);
}
