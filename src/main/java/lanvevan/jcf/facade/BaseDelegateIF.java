/*
 * Declares the public form of the data operations, each taking an IState that carries error
 * information, on top of the init contract. BaseDelegate has methods with these signatures but
 * makes them protected and does not implement this interface.
 */
package lanvevan.jcf.facade;

import lanvevan.jcf.dao.support.SimpleQbc;
import lanvevan.jcf.exeception.JCFException;
import lanvevan.jcf.framework.IState;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.hibernate.type.Type;

public interface BaseDelegateIF extends AbstractBizDelegateIF {

	/**
	 * T is fixed by the clazz argument, so callers get a typed result without casting.
	 */
	public <T> T findById(Class<T> clazz, Serializable id, IState state) throws JCFException;

	/**
	 * 用id从数据库中加载记录
	 * 
	 * @param clazz
	 * @param id
	 */
	public <T> T loadById(Class<T> clazz, Serializable id, IState state) throws JCFException;

	/**
	 * 删除表数据
	 * 
	 * @param entity
	 */
	public void delete(Object entity, IState state) throws JCFException;

	/**
	 * Declared to take a plain Object rather than a Collection, so the compiler does not check
	 * that a list is passed.
	 */
	public void deleteAll(Object entity, IState state) throws JCFException;

	/**
	 * Returns the identifier produced by the save as a Serializable.
	 */
	public Serializable save(Object entity, IState state) throws JCFException;

	public void update(Object entity, IState state) throws JCFException;

	public List findByQbc(SimpleQbc qbc, IState state) throws JCFException;

	/**
	 * The value and types arrays are separate parameters with no declared link in length or order.
	 */
	public List findBySql(String sql, Object[] value, Type[] types, IState state) throws JCFException;

	public void executeBySql(String sql, IState state) throws JCFException;

	public void saveOrUpdate(Object entity, IState state) throws JCFException;

	public void saveOrUpdateAll(Collection collections, IState state) throws JCFException;

	public List findByHql(String strHql, Object[] params, IState state) throws JCFException;

	/**
	 * Takes a list that has already been fetched rather than a query, so callers must run a find
	 * method first.
	 */
	public <T> T findUniqueObject(List<T> list, IState state) throws JCFException;

}
