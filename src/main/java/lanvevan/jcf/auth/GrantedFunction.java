package lanvevan.jcf.auth;

import java.io.Serializable;

/**
 * 权限表示类
 *
 */
public interface GrantedFunction extends Serializable{
	/**
	 * 获得权限名称
	 * 
	 * @return
	 */
	public String getFunction();
}
