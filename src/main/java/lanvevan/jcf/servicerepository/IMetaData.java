/*
 * Declares metadata lookups by key, as one value, or as a map.
 */
package lanvevan.jcf.servicerepository;

import java.util.Map;

public interface IMetaData {

	public Object get(String key);
	
	public Object getOne();
	
	public Map get();
}
