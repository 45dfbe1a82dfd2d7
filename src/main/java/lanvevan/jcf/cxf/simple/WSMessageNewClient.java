/*
 * Declares a public class in the simple package with no members.
 */
package lanvevan.jcf.cxf.simple;

public class WSMessageNewClient {
	
}
