/*
 * Contract for fetching a string-to-string map by table name.
 */
package lanvevan.jcf.tag;

import java.util.Map;

public interface TableCache {
	public Map<String, String> getCodeTable(String tableName);
}
