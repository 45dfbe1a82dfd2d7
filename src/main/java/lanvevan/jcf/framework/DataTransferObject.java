/*
 * Key-value holder backed by a raw Map, either supplied by the caller or a fresh HashMap.
 */
package lanvevan.jcf.framework;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DataTransferObject implements Serializable {

	private  Map values;

	public DataTransferObject( Map values ) {
		this.values = values;
	}

	public DataTransferObject() {
		this.values = new HashMap();
	}
	
	public  Map getValues() {
		return this.values;
	}

	public Object getValue(Object key) {
		return values.get(key);
	}

	/**
	 * Merges into the current map rather than replacing it, so existing keys absent from newValues
	 * stay.
	 */
	public void setValues(Map newValues) {
		this.values.putAll(newValues);
	}

	public void setValue(Object key, Object value) {
		values.put(key, value);
	}

}
