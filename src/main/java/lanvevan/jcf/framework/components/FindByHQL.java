/*
 * Runs an HQL query through BaseDao and stores the result in the process context under
 * RESP_FINDBYSTRHQL, binding positional values only when some are supplied.
 */
package lanvevan.jcf.framework.components;

import lanvevan.jcf.framework.ProcessContext;
import lanvevan.jcf.util.AppUtils;

/**
 * <p>
 * 根据传入hql语句及其参数进行在dao层的查询操作<br>
 * 相比SQL语句，HQL语句可以自动实现跨数据库<br>
 * </p>
 */
public class FindByHQL extends DaoComponent {
    /**
     * HQL语句参数<br>
     * 必选
     */
    public static final String PARAM_STR_HQL = "PARAM_STR_HQL";

    /**
     * 传入的参数列表<br>
     * 可选
     */
    public static final String PARAMS = "PARAMS";

    /**
     * 查询结果<br>
     */
    public static final String RESP_FINDBYSTRHQL = "FINDBYSTRHQL_RETURN_KEY";

    /**
     * Reads the query under PARAM_STR_HQL and an optional Object[] under PARAMS; the result
     * replaces any earlier value at the response key.
     */
    public void execute(ProcessContext context) throws Exception {
        // 取出hql语句参数
        String hql = (String) context.getValue(PARAM_STR_HQL);
        // 取出hql语句参数中的参数列表
        Object[] values = (Object[]) context.getValue(PARAMS);
        // 根据传入参数列表的存在和空缺进行分支,找到对应数据库中的相关数据并放回结果上下文中
        if (AppUtils.isBlank(values)) {
            // Whatever AppUtils.isBlank counts as blank goes to the overload without parameters,
            // so the HQL must then have no placeholders.
            context.setValue(RESP_FINDBYSTRHQL, baseDao.findByHQL(hql));
        } else {
            context.setValue(RESP_FINDBYSTRHQL, baseDao.findByHQL(hql, values));
        }
    }
}
