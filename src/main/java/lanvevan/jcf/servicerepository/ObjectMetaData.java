/*
 * Holds a name and a url. getOne returns the url, get(String) returns its argument, and get()
 * returns null.
 */
package lanvevan.jcf.servicerepository;

import java.util.Map;

public class ObjectMetaData implements IMetaData {

	private String name;
	private String url;
	
	public ObjectMetaData(String name, String url) {
		this.name = name;
		this.url = url;
	}
	
	public Object get(String name) {
		return name;
	}

	public Map get() {
		return null;
	}

	public Object getOne() {
		return url;
	}
}
