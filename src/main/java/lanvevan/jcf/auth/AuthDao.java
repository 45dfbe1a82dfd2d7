package lanvevan.jcf.auth;

import java.util.Collection;

/**
 * 认证信息获取类
 *
 */
public interface AuthDao {

	/**
	 * 获取认证信息
	 *
	 * @param userRoles
	 * @return
	 */
	Collection getFunctionsByRoles(Collection userRoles);
}
