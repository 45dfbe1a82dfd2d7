/*
 * Extends the Acegi user details with a string id that the constructor leaves unset; it stays null
 * until setId is called after construction.
 */
package lanvevan.jcf.auth.model.userdetail;

import org.acegisecurity.GrantedAuthority;

/**
 * Acegi的登录用户，另带用户id
 */
public class User extends org.acegisecurity.userdetails.User {

	private String id;

	public User(String username, String password, boolean enabled, boolean accountNonExpired,
			boolean credentialsNonExpired, boolean accountNonLocked, GrantedAuthority[] authorities) {
		super(username, password, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
