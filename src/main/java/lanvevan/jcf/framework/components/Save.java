/*
 * Saves the entity under PARAM_ENTITY with BaseDao.save and stores whatever save returns under
 * RESP_SAVE.
 */
package lanvevan.jcf.framework.components;

import lanvevan.jcf.framework.ProcessContext;

/**
 * <p>
 * 把传入的实体对象保存，返回该对象对应的主键<br>
 * </p>
 */
public class Save extends DaoComponent {
    /**
     * 操作的实体类<br>
     * 必选
     */
    public static final String PARAM_ENTITY = "PARAM_ENTITY";

    /**
     * 保存结果<br>
     */
    public static final String RESP_SAVE = "RESP_SAVE";

    /**
     * Later components in the same context read the result from RESP_SAVE.
     */
    public void execute(ProcessContext context) throws Exception {
        // 把已有实体保存到dao层中
        // 成功则返回其新的主键值
        context.setValue(RESP_SAVE, baseDao.save(context.getValue(PARAM_ENTITY)));
    }
}
