/*
 * Hands the entity under PARAM_ENTITY to BaseDao.saveOrUpdate and writes no result back to the
 * context.
 */
package lanvevan.jcf.framework.components;

import lanvevan.jcf.framework.ProcessContext;

/**
 * <p>
 * 把传入的实体对象按照主键值的实际情况进行保存和更新操作<br>
 * </p>
 */
public class SaveOrUpdate extends DaoComponent {
    /**
     * 操作的实体类<br>
     * 必选
     */
    public static final String PARAM_ENTITY = "PARAM_ENTITY";

    public void execute(ProcessContext context) throws Exception {
        // 把已有实体进行保存或更新操作,视主键值的不同而定
        baseDao.saveOrUpdate(context.getValue(PARAM_ENTITY));
    }
}
