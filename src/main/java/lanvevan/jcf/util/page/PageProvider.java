/*
 * Contract returning a string by name, optionally for a given Locale.
 */
package lanvevan.jcf.util.page;

import java.util.Locale;

public interface PageProvider {
	public String getBar(String name);
	public String getBar(Locale locale,String name);
}
