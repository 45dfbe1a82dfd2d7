/*
 * Generic Hibernate data access on Spring's HibernateDaoSupport: every method goes through
 * getHibernateTemplate(), so a SessionFactory or template must be configured on the DAO before
 * use. Entity calls pass straight to the template, the SQL methods run inside a HibernateCallback
 * to reach the Session directly, and find() turns a SimpleQbc into a criteria query, paged or not.
 */
package lanvevan.jcf.dao;

import lanvevan.jcf.dao.support.SimpleQbc;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.type.Type;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 基于Hibernate的通用Dao，供各个DaoComponent调用
 */
public class BaseDao extends HibernateDaoSupport {

	/**
	 * Returns null when no row has that id, unlike load, which hands back a proxy.
	 */
	public Object get(Class clazz, Serializable id) {
		return getHibernateTemplate().get(clazz, id);
	}

	/**
	 * 返回延迟加载的代理，在session之外只能读取id
	 */
	public Object load(Class clazz, Serializable id) {
		return getHibernateTemplate().load(clazz, id);
	}

	public Serializable save(Object entity) {
		return getHibernateTemplate().save(entity);
	}

	public void update(Object entity) {
		getHibernateTemplate().update(entity);
	}

	public void saveOrUpdate(Object entity) {
		getHibernateTemplate().saveOrUpdate(entity);
	}

	public void saveOrUpdateAll(Collection entities) {
		getHibernateTemplate().saveOrUpdateAll(entities);
	}

	public void delete(Object entity) {
		getHibernateTemplate().delete(entity);
	}

	public void deleteAll(Collection entities) {
		getHibernateTemplate().deleteAll(entities);
	}

	public List findByHQL(String hql) {
		return getHibernateTemplate().find(hql);
	}

	public List findByHQL(String hql, Object[] values) {
		return getHibernateTemplate().find(hql, values);
	}

	public List findBySQL(String sql) {
		// Delegates with empty value and type arrays, so the SQL must contain no placeholders.
		return findBySQL(sql, new Object[0], new Type[0]);
	}

	/**
	 * 原生SQL查询，values与types按位置对应
	 */
	public List findBySQL(final String sql, final Object[] values, final Type[] types) {
		return getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				return session.createSQLQuery(sql).setParameters(values, types).list();
			}
		});
	}

	/**
	 * isOffset为true时才应用SimpleQbc的分页窗口
	 */
	public List find(SimpleQbc qbc, boolean isOffset) {
		// The window bounds the rows returned; e.g. firstResult 20 and maxResults 10 give rows 21
		// to 30 of the criteria query.
		if (isOffset) {
			return getHibernateTemplate().findByCriteria(qbc.getDetachedCriteria(), qbc.getFirstResult(),
					qbc.getMaxResults());
		}
		return getHibernateTemplate().findByCriteria(qbc.getDetachedCriteria());
	}

	public void executeBySql(final String sql) {
		getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				// The update count is boxed only to fit the callback's Object return; executeBySql
				// discards it.
				return Integer.valueOf(session.createSQLQuery(sql).executeUpdate());
			}
		});
	}
}
