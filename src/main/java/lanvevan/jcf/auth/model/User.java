/*
 * Serializable login-user bean of id, name, password, enabled and note strings plus a list of
 * roles; every field but note has a getter, and enabled is a string rather than a boolean.
 */
package lanvevan.jcf.auth.model;

import java.io.Serializable;
import java.util.List;

/**
 * 登录用户，对应表t_user
 */
public class User implements Serializable {

	private String id;

	private String name;

	private String password;

	private String enabled;

	private String note;

	/**
	 * Raw List, so this class fixes no element type for the roles.
	 */
	private List roles;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public List getRoles() {
		return roles;
	}

	public void setRoles(List roles) {
		this.roles = roles;
	}
}
