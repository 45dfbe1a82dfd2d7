/*
 * Holds one function name and makes it the object's identity, so equality, hash code and string
 * form all come from that name.
 */
package lanvevan.jcf.auth;

import java.io.Serializable;

/**
 * 权限表示类实现
 *
 */
public class GrantedFunctionImpl implements GrantedFunction,Serializable{
	private String function;


	public GrantedFunctionImpl(String function) {
		this.function = function;
	}


	protected GrantedFunctionImpl() {
		throw new IllegalArgumentException("Cannot use default constructor");
	}


	public String getFunction() {
		return this.function;
	}


	/**
	 * A plain String equal to the name also counts as equal, so "edit" matches a
	 * GrantedFunctionImpl built from "edit".
	 */
	public boolean equals(Object obj) {

		if (obj instanceof String) {
			return obj.equals(this.function);
		}

		if (obj instanceof GrantedFunction) {
			GrantedFunction attr = (GrantedFunction) obj;

			return function.equals(attr.getFunction());
		}

		return false;
	}


	public int hashCode() {
		return this.function.hashCode();
	}


	public String toString() {
		return this.function;
	}
}
