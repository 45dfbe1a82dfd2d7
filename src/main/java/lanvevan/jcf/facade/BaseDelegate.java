package lanvevan.jcf.facade;

import lanvevan.jcf.dao.support.SimpleQbc;
import lanvevan.jcf.exeception.JCFException;
import lanvevan.jcf.framework.IState;
import lanvevan.jcf.framework.ProcessContext;
import lanvevan.jcf.util.AppUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.type.Type;

/**
 * Each operation puts its arguments into a new ProcessContext under fixed keys, names the
 * processor bean to run, then reads the result back under that processor's own key. These key
 * strings must match what the processors read and write.
 */
public abstract class BaseDelegate extends AbstractBizDelegate {
	Logger loggger = Logger.getLogger(BaseDelegate.class);

	protected <T> T findById(Class<T> clazz, Serializable id, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("findByIdProcessor");
		ctx.setValue("PARAM_CLAZZ", clazz);
		// id 以实体类作为键传入
		ctx.setValue(clazz, id);
		try {
			this.getDelegate().execute(ctx);
			// Generic cast is erased, so a wrong result type fails with ClassCastException at the
			// caller, outside this try.
			return (T) ctx.getValue("RESP_FINDBYID");
		} catch (Exception ex) {
			// Any failure from the delegate, checked or not, is wrapped with the error code the
			// state holds at that moment.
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
		ctx.setValue("PARAM_CLAZZ", clazz);
		ctx.setValue(clazz, id);
		try {
			this.getDelegate().execute(ctx);
			// The result key differs from findById's RESP_FINDBYID; keep it in step with the load
			// processor.
			return (T) ctx.getValue("LOADBYID_RETURN_KEY");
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
		ctx.setValue("PARAM_ENTITY", entity);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "delete", ex);
		}
	}

	protected void deleteAll(Object entity, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("deleteAllProcessor");
		// A single Object travels under the same list key that saveOrUpdateAll uses for its
		// Collection.
		ctx.setValue("PARAM_ENTITY_LIST", entity);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "delete", ex);
		}
	}

	protected Serializable save(Object entity, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("saveProcessor");
		ctx.setValue("PARAM_ENTITY", entity);
		try {
			this.getDelegate().execute(ctx);
			// Returns whatever the save processor stored under RESP_SAVE.
			return (Serializable) ctx.getValue("RESP_SAVE");
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "save", ex);
		}
	}

	protected void update(Object entity, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("updateProcessor");
		ctx.setValue("PARAM_ENTITY", entity);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "update", ex);
		}
	}

	protected List findByQbc(SimpleQbc qbc, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("findByQbcProcessor");
		ctx.setValue("PARAM_SIMPLEQBC", qbc);
		ctx.setValue("PARAM_ISOFFSET", qbc.isOffset());
		try {
			this.getDelegate().execute(ctx);
			return (List) ctx.getValue("RESP_FINDBYQBC");
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "findByQbc", ex);
		}
	}

	protected List findBySql(String sql, Object[] value, Type[] types, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("findBySQLProcessor");
		ctx.setValue("PARAM_SQL", sql);
		// Values and Hibernate types go under separate keys as two parallel arrays.
		ctx.setValue("PARAM_VALUE", value);
		ctx.setValue("PARAM_TYPE", types);
		try {
			this.getDelegate().execute(ctx);
			return (List) ctx.getValue("RESP_FINDBYSQL");
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "findBySql", ex);
		}
	}

	protected void executeBySql(String sql, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("executeBySqlProcessor");
		ctx.setValue("PARAM_EXECUTE_SQL", sql);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "executeBySql", ex);
		}
	}

	protected void saveOrUpdate(Object entity, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("saveOrUpdateProcessor");
		ctx.setValue("PARAM_ENTITY", entity);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "saveOrUpdate", ex);
		}
	}

	protected void saveOrUpdateAll(Collection collections, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("saveOrUpdateAllProcessor");
		ctx.setValue("PARAM_ENTITY_LIST", collections);
		try {
			this.getDelegate().execute(ctx);
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "saveOrUpdateAll", ex);
		}
	}

	protected List findByHql(String strHql, Object[] params, IState state) throws JCFException {
		ProcessContext ctx = new ProcessContext(state);
		ctx.setServiceName("findByHQLProcessor");
		ctx.setValue("PARAM_STR_HQL", strHql);
		ctx.setValue("PARAMS", params);
		try {
			this.getDelegate().execute(ctx);
			return (List) ctx.getValue("FINDBYSTRHQL_RETURN_KEY");
		} catch (Exception ex) {
			throw new JCFException(state.getErrCode(), "findByHql", ex);
		}
	}

	/**
	 * When AppUtils.isBlank(list) holds, records NULLPOINT_ERROR and an exception in state and
	 * returns null without throwing. Otherwise only the first element is returned; any others are
	 * ignored.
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
