package lanvevan.jcf.util;

/**
 * The <code>FileConfig</code> interface provides the definition of some kinds
 * of property files in the system.
 */
public interface FileConfig {

	/**
	 * The property file about application-generic configuration.
	 */
	public static final String ConfigFile = "config/common.properties";

}
