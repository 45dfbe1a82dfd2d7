/*
 * Cache of Function objects looked up by name, with get, put and remove.
 */
package lanvevan.jcf.auth.cache;

import lanvevan.jcf.auth.model.Function;

public interface FunctionByNameCache {
	public Function getFunctionByCache(String name);
	public void putFunctionInCache(Function function);
	public void removeFunctionFromCache(String name);
}
