package lanvevan.jcf.sql;

/**
 * ObjectSignature命名和设计
 * 1、ObjectSignature，即标识,是一个签名，表示了在DataAccess中业务对象方法的标识
 * 标识充当了，对象和方法的符号名
 * 
 */

/**
 * Represents the signature of an "object method".
 * ObjectSignature可以是一个完整的"对象方法的签名"，如FooBar.do。 也可以是对象的签名，如FooBar
 * 当使用第二种时，methodName为null。
 */

public class ObjectSignature {
	/** 对象的类路径*/
	protected String objClassName;
	/** 方法名*/
	protected String methodName = null;

	/**
	 * 
	 * @param objClassName
	 */
	public ObjectSignature(String objClassName) {
		this.objClassName = objClassName;
	}

	/**
	 * 
	 * @return 对象的类路径
	 */
	public String getObjectClassName() {
		return objClassName;
	}

	/**
	 * 
	 * @param objClassName
	 *            对象类路径
	 * @param methodName
	 *            方法名称
	 * @return 标识
	 */
	public static String toSignature(String objClassName, String methodName) {
		// Joins the two parts with '.', e.g. ("FooBar", "do") gives "FooBar.do", the key format
		// CodeItem stores. A null objClassName throws NullPointerException.
		StringBuffer signature = new StringBuffer(objClassName);
		signature.append('.').append(methodName);
		return signature.toString();
	}

	/**
	 * Get the method name.
	 * <p/>
	 * @modifies None
	 * @effects return methodName
	 * @return method name.
	 */
	public String getMethodName() {
		return this.methodName;
	}

	/**
	 * Set the method name.
	 * <p/>
	 * @modifies this.methodName=name;
	 * @effects None
	 */
	public void setMethodName(String name) {
		this.methodName = name;
	}

	/**
	 * 
	 * @return 标识
	 */
	public String toSignature() {
		// With methodName unset this is the object's signature alone, such as "FooBar".
		if (methodName == null)
			return getObjectClassName();
		return ObjectSignature.toSignature(getObjectClassName(), methodName);
	}

	/**
	 * Construct an instance with a null object class name
	 */

	protected ObjectSignature() {
		// toSignature() on such an instance throws NullPointerException unless objClassName is set
		// by a subclass.
		this.objClassName = null;
	}
}
