/*
 * Cache of granted function arrays keyed by a name, with get, put and remove.
 */
package lanvevan.jcf.auth.cache;

import lanvevan.jcf.auth.GrantedFunction;

public interface FunctionCache {
	public GrantedFunction[] getFunctionFromCache(String name);
	public void putFuncitonInCache(String name,GrantedFunction[] functions);
	public void removeFunctionFromCache(String name);

}
