/*
 * Cache of granted authority arrays keyed by a name, with get, put and remove operations.
 */
package lanvevan.jcf.auth.cache;

import org.acegisecurity.GrantedAuthority;

public interface AuthorityBasedFunctionCache {
	public GrantedAuthority[] getAuthorityFromCache(String name);
	public void putAuthorityInCache(String name,GrantedAuthority[] authority);
	public void removeAuthorityFromCache(String name);

}
