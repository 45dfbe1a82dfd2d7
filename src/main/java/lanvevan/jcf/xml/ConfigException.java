package lanvevan.jcf.xml;

/**
 * The <strong>ConfigException</strong> class is used to indicate that some exception
 * occurs in loading or extracting an XML configuration file.  
 */
public class ConfigException extends Exception {

    /**
	 * Constructs a <code>ConfigException</code> instance with no detail
	 * message.
	 */
	public ConfigException() {
	}

	/**
	 * Constructs a <code>ConfigException</code> instance with the specified
	 * detail message.
	 * 
	 * @param msg the detail message.
	 */
	public ConfigException(String msg) {
	    // ConfigException is checked, so callers must catch or declare it.
	    super(msg);
	}

	/**
	 * Constructs a <code>ConfigException</code>
	 * instance with the specified detail message and nested exception.
	 * @param msg the detail message.
	 * @param nestedException the <em>nested exception</em> which cause this exception.
	 */
	public ConfigException(String msg, Throwable nestedException) {
	    // The nested exception is kept as the cause, so getCause() returns it and stack traces
	    // show both.
	    super(msg, nestedException);
	}
}
