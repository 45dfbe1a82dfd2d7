package lanvevan.jcf.sql;

import lanvevan.jcf.util.AppUtils;

import java.util.HashMap;

/**
 * 
 *参数列表的实现类
 */
public class ParamsMap extends HashMap<String, String> {


	/**
	 * 对添加到键值对进行非空校验
	 * @param key 键
	 * @param value 值
	 */
	public void addParams(String key,String value){
		// A blank key or value is dropped without notice. put() inherited from HashMap skips this
		// check.
		if(AppUtils.isBlank(key)||AppUtils.isBlank(value)){
			return;
		}
		
		super.put(key, value);
	}
}
