/*
 * Cache of Role objects looked up by role name, with get, put and remove operations.
 */
package lanvevan.jcf.auth.cache;

import lanvevan.jcf.auth.model.Role;

/**
 * 按角色名缓存角色,包含removeRoleFromCache(String roleName)方法
 *
 *
 */
public interface RoleByNameCache {
	public Role getRoleByRoleNameCache(String RoleName) ;
	public void putRoleInCache(Role role);
	public void removeRoleFromCache(String roleName);
}
