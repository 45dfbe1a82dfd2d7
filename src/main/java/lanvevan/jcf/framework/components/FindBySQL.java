/*
 * Runs a native SQL query through BaseDao.findBySQL, binding values together with their Hibernate
 * types when both arrays are supplied, and stores the result under RESP_FINDBYSQL.
 */
package lanvevan.jcf.framework.components;

import lanvevan.jcf.framework.ProcessContext;
import lanvevan.jcf.util.AppUtils;

import org.hibernate.type.Type;

/**
 * <p>
 * 根据传入含占位符的sql语句及其参数进行在dao层的查询操作<br>
 * 该查询的select属性只能为实体类中的属性<br>
 * </p>
 */
public class FindBySQL extends DaoComponent {
    /**
     * SQL语句参数<br>
     * 必选
     */
    public static final String PARAM_SQL = "PARAM_SQL";

    /**
     * 传入sql语句参数中的参数值列表<br>
     * 可选<br>
     * 与{@link FindBySQL#PARAM_TYPE} 必须同时出现同时不出现
     */
    public static final String PARAM_VALUE = "PARAM_VALUE";

    /**
     * 传入sql语句参数中的参数类型列表<br>
     * 可选<br>
     * 与{@link FindBySQL#PARAM_VALUE} 必须同时出现同时不出现
     */
    public static final String PARAM_TYPE = "PARAM_TYPE";

    /**
     * 查询结果<br>
     */
    public static final String RESP_FINDBYSQL = "RESP_FINDBYSQL";



    public void execute(ProcessContext context) throws Exception {
        // 取出含占位符的sql语句参数
        String sql = (String) context.getValue(PARAM_SQL);
        // 取出占位符参数中的参数值列表
        Object[] values = (Object[]) context.getValue(PARAM_VALUE);
        // 取出占位符参数中的参数类型列表
        Type[] types = (Type[]) context.getValue(PARAM_TYPE);
        // 根据传入参数值和类型对应数组的存在和空缺进行分支,找到对应数据库中的相关数据并放回结果上下文中
        if (AppUtils.isBlank(values) || AppUtils.isBlank(types)) {
            // If either array is blank the query runs without parameters, so values given without
            // types are dropped; the SQL must then have no placeholders.
            context.setValue(RESP_FINDBYSQL, baseDao.findBySQL(sql));
        } else {
            // Both arrays are passed on unchecked, so their lengths must already fit the
            // placeholders in the SQL.
            context.setValue(RESP_FINDBYSQL, baseDao.findBySQL(sql, values,
                    types));
        }
    }
}
