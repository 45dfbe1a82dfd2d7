/*
 * Serializable holder of a single name string, with a getter and setter.
 */
package lanvevan.jcf.auth.model;

import java.io.Serializable;

/**
 * 权限功能，按名称缓存
 */
public class Function implements Serializable {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
