/*
 * Serializable role bean of five string fields, each set through a setter; of these, only name can
 * be read back through a getter.
 */
package lanvevan.jcf.auth.model;

import java.io.Serializable;

/**
 * 角色，对应表t_role
 */
public class Role implements Serializable {

	private String id;

	private String name;

	private String enabled;

	private String note;

	private String roleType;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}
}
