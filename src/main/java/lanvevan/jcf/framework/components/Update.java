/*
 * Passes the entity under PARAM_ENTITY to BaseDao.update and writes nothing back to the context.
 */
package lanvevan.jcf.framework.components;

import lanvevan.jcf.framework.ProcessContext;

/**
 * <p>
 * 把传入的实体对象进行更新操作<br>
 * </p>
 */
public class Update extends DaoComponent {
    /**
     * 操作的实体类<br>
     * 必选
     */
    public static final String PARAM_ENTITY = "PARAM_ENTITY";

    public void execute(ProcessContext context) throws Exception {
        // 更新传入的实体对象
        baseDao.update(context.getValue(PARAM_ENTITY));
    }
}
