/*
 * Gives subclasses typed persistence-style operations (find, load, save, update, delete, SQL/HQL
 * queries) that never touch a DAO directly and instead run through the configured DelegateType.
 * Each call builds a fresh ProcessContext around the caller's IState, so the only thing shared
 * between calls is that state object, which carries error codes back. Any exception raised while
 * executing is rethrown as a JCFException labelled with the operation name. findUniqueObject is
 * the one helper that runs no processor; it reports "not found" through the state instead of
 * throwing.
 */
package lanvevan.jcf.facade;

import lanvevan.jcf.dao.support.SimpleQbc;
import lanvevan.jcf.exeception.JCFException;
import lanvevan.jcf.framework.IState;
import lanvevan.jcf.framework.ProcessContext;
import lanvevan.jcf.framework.components.Delete;
import lanvevan.jcf.framework.components.DeleteAll;
import lanvevan.jcf.framework.components.ExecuteBySql;
import lanvevan.jcf.framework.components.FindByHQL;
import lanvevan.jcf.framework.components.FindById;
import lanvevan.jcf.framework.components.FindByQbc;
import lanvevan.jcf.framework.components.FindBySQL;
import lanvevan.jcf.framework.components.LoadById;
import lanvevan.jcf.framework.components.Save;
import lanvevan.jcf.framework.components.SaveOrUpdate;
import lanvevan.jcf.framework.components.SaveOrUpdateAll;
import lanvevan.jcf.framework.components.Update;
import lanvevan.jcf.util.AppUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.type.Type;

/**
 * Each operation puts its arguments into a new ProcessContext under fixed keys, names the
 * processor bean to run, then reads the result back under that processor's own key. The keys are
 * the components' own constants.
 */
public abstract class BaseDelegate extends AbstractBizDelegate {
	Logger loggger = Logger.getLogger(BaseDelegate.class);

	/**
	 * The result comes back typed as T only through an unchecked cast, so a processor that stores
	 * an object of another class causes a ClassCastException at the caller, outside this try
	 * block.
	 */
	protected <T> T findById(Class<T> clazz, Serializable id, IState state) throws JCFException {
		// A new context per call means result keys from an earlier operation can never leak into
		// this one.
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("findByIdProcessor");
		ctx.setValue(FindById.PARAM_CLAZZ, clazz);
		// id 以实体类作为键传入
		ctx.setValue(clazz, id);
		try {
			// If no delegate was set, getDelegate() returns null and the resulting
			// NullPointerException is raised inside the try, so it is still wrapped as a
			// JCFException.
			this.getDelegate().execute(ctx);
			return (T) ctx.getValue(FindById.RESP_FINDBYID);
		} catch (Exception ex) {
			// The error code is read from state after the failure, so any code set during
			// execution ends up in the exception.
			throw new JCFException(state.getErrCode(), "findById", ex);
		}
	}

	/**
	 * 用id从数据库中加载记录
	 * 
	 * @param clazz
	 * @param id
	 */
	protected <T> T loadById(Class<T> clazz, Serializable id, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("loadByIdProcessor");
		ctx.setValue(LoadById.PARAM_CLAZZ, clazz);
		// The same class-as-key convention as findById, so callers should not put another value
		// under the entity class in this context.
		ctx.setValue(clazz, id);
		try {
			this.getDelegate().execute(ctx);
			return (T) ctx.getValue(LoadById.RESP_LOADBYID);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "loadById", ex);
		}
	}

	/**
	 * 删除表数据
	 * 
	 * @param entity
	 */
	protected void delete(Object entity, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("deleteProcessor");
		ctx.setValue(Delete.PARAM_ENTITY, entity);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "delete", ex);
		}
	}

	/**
	 * Takes a plain Object even though it is stored under the list key; the value is passed on
	 * unchanged.
	 */
	protected void deleteAll(Object entity, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("deleteAllProcessor");
		ctx.setValue(DeleteAll.PARAM_ENTITY_LIST, entity);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "delete", ex);
		}
	}

	protected Serializable save(Object entity, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("saveProcessor");
		ctx.setValue(Save.PARAM_ENTITY, entity);
		try {
			this.getDelegate().execute(ctx);
			// Unlike the generic cast in findById, this cast is checked here, so a
			// non-Serializable result throws inside the try and is wrapped.
			return (Serializable) ctx.getValue(Save.RESP_SAVE);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "save", ex);
		}
	}

	protected void update(Object entity, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("updateProcessor");
		ctx.setValue(Update.PARAM_ENTITY, entity);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "update", ex);
		}
	}

	/**
	 * qbc must be non-null: isOffset() is called before the try, so a null qbc throws a raw
	 * NullPointerException rather than a JCFException.
	 */
	protected List findByQbc(SimpleQbc qbc, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("findByQbcProcessor");
		ctx.setValue(FindByQbc.PARAM_SIMPLEQBC, qbc);
		// The offset flag is copied into its own key when the context is built; changing qbc
		// afterwards does not update the value this context holds.
		ctx.setValue(FindByQbc.PARAM_ISOFFSET, qbc.isOffset());
		try {
			this.getDelegate().execute(ctx);
			return (List) ctx.getValue(FindByQbc.RESP_FINDBYQBC);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "findByQbc", ex);
		}
	}

	/**
	 * sql, value and types go in under three separate keys and are not checked against each other
	 * here.
	 */
	protected List findBySql(String sql, Object[] value, Type[] types, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("findBySQLProcessor");
		ctx.setValue(FindBySQL.PARAM_SQL, sql);
		ctx.setValue(FindBySQL.PARAM_VALUE, value);
		ctx.setValue(FindBySQL.PARAM_TYPE, types);
		try {
			this.getDelegate().execute(ctx);
			return (List) ctx.getValue(FindBySQL.RESP_FINDBYSQL);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "findBySql", ex);
		}
	}

	/**
	 * Returns nothing, so the only sign of success is that no JCFException was thrown.
	 */
	protected void executeBySql(String sql, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("executeBySqlProcessor");
		ctx.setValue(ExecuteBySql.PARAM_EXECUTE_SQL, sql);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "executeBySql", ex);
		}
	}

	protected void saveOrUpdate(Object entity, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("saveOrUpdateProcessor");
		ctx.setValue(SaveOrUpdate.PARAM_ENTITY, entity);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "saveOrUpdate", ex);
		}
	}

	protected void saveOrUpdateAll(Collection collections, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("saveOrUpdateAllProcessor");
		ctx.setValue(SaveOrUpdateAll.PARAM_ENTITY_LIST, collections);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "saveOrUpdateAll", ex);
		}
	}

	/**
	 * params may be null or empty; it is stored as given, with no check.
	 */
	protected List findByHql(String strHql, Object[] params, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("findByHQLProcessor");
		ctx.setValue(FindByHQL.PARAM_STR_HQL, strHql);
		ctx.setValue(FindByHQL.PARAMS, params);
		try {
			this.getDelegate().execute(ctx);
			return (List) ctx.getValue(FindByHQL.RESP_FINDBYSTRHQL);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "findByHql", ex);
		}
	}

	/**
	 * Runs no processor: a list that AppUtils.isBlank treats as blank sets NULLPOINT_ERROR and a
	 * throwable on state and returns null instead of throwing. Otherwise it returns element 0 and
	 * ignores the rest, so a list of three rows yields the first row.
	 */
	protected <T> T findUniqueObject(List<T> list, IState state) throws JCFException {
		if (AppUtils.isBlank(list)) {
			state.setErrCode("NULLPOINT_ERROR");
			state.setThrowable(new JCFException("NULLPOINT_ERROR", "数据库中没有相应的记录"));
			return null;
		} else
			return list.get(0);
	}
}
