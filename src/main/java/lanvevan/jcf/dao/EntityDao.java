package lanvevan.jcf.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义 Dao 接口
 *
 * @param <T> Entity 实体
 */
public  interface  EntityDao<T>
{

	/*-----------------------Simple Access Method ---------------------*/
	T  get(Serializable id);

	T load(Serializable id);

	List<T>  getAll();

	/**
	 * Takes Object rather than T, so any entity type may be passed.
	 */
	Serializable save(Object entity);

	void saveOrUpdate(Object entity);

	void delete(Object entity);

	void deleteById(Serializable id);

	String  getIdName(Class clazz);
}
