/*
 * Passes one SQL statement from the process context straight to BaseDao.executeBySql and writes
 * nothing back to the context.
 */
package lanvevan.jcf.framework.components;

import lanvevan.jcf.framework.ProcessContext;

/**
 * <p>
 * 把传入的SQL作为参数带入到dao层继续运行<br>
 * </p>
 */
public class ExecuteBySql extends DaoComponent {
    /**
     * 执行SQL参数<br>
     * 必选
     */
    public static final String PARAM_EXECUTE_SQL = "PARAM_EXECUTE_SQL";

    /**
     * A non-String value under PARAM_EXECUTE_SQL fails at the cast.
     */
    public void execute(ProcessContext context) throws Exception {
        // 从上下文中获取参数后直接调用dao层操作,执行SQL语句
        baseDao.executeBySql((String) context.getValue(PARAM_EXECUTE_SQL));
    }
}
