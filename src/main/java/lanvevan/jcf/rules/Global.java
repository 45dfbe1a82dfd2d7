/*
 * Pair of a rule global's name and its value, both fixed at construction.
 */
package lanvevan.jcf.rules;

/**
 * 规则Global变量：规则中使用的名称及其值
 */
public class Global {

	private String key;

	private Object value;

	public Global(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}
}
