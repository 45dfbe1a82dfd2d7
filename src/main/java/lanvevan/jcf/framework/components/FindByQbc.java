/*
 * Runs a SimpleQbc query through BaseDao.find and stores what it returns under RESP_FINDBYQBC,
 * passing an optional flag as the second argument.
 */
package lanvevan.jcf.framework.components;

import lanvevan.jcf.dao.support.SimpleQbc;
import lanvevan.jcf.framework.ProcessContext;

/**
 * <p>
 * 根据传入的完备的SimpleQbc语句及其offset参数进行在dao层的查询操作<br>
 * 运行结果为带有附加信息的实体<br>
 * </p>
 * 
 */
public class FindByQbc extends DaoComponent {
    /**
     * 传入的完备SimpleQbc语句<br>
     * 必选
     */
    public static final String PARAM_SIMPLEQBC = "PARAM_SIMPLEQBC";

    /**
     * 传入的offset参数<br>
     * 可选<br>
     * 设置是否启用offset
     */
    public static final String PARAM_ISOFFSET = "PARAM_ISOFFSET";

    /**
     * 查询后结果放入的值<br>
     * 带有附加信息的实体
     */
    public static final String RESP_FINDBYQBC = "RESP_FINDBYQBC";

    /**
     * A missing PARAM_ISOFFSET counts as false; a present value must be a Boolean, or the cast
     * fails. The flag is only forwarded, and its effect lies in BaseDao.find.
     */
    public void execute(ProcessContext context) throws Exception {
        // 取出offset参数,即传入的既是否启用offset开关
        boolean isOffset = context.getValue(PARAM_ISOFFSET) == null ? false
                : (Boolean) context.getValue(PARAM_ISOFFSET);
        // 把有offset信息作为新的对象传出
        context.setValue(RESP_FINDBYQBC, baseDao.find(
                (SimpleQbc) context.getValue(PARAM_SIMPLEQBC), isOffset));
    }
}
