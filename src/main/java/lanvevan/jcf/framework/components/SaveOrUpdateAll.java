/*
 * Hands a collection of entities to BaseDao.saveOrUpdateAll in one call and writes nothing back.
 */
package lanvevan.jcf.framework.components;

import lanvevan.jcf.framework.ProcessContext;

import java.util.Collection;

/**
 * <p>
 * 批量把传入的实体对象按照主键值的实际情况进行保存和更新操作<br>
 * </p>
 */
public class SaveOrUpdateAll extends DaoComponent {
    /**
     * 操作的实体类集合<br>
     * 必选
     */
    public static final String PARAM_ENTITY_LIST = "PARAM_ENTITY_LIST";

    /**
     * The value under PARAM_ENTITY_LIST must be a Collection, or the cast fails.
     */
    public void execute(ProcessContext context) throws Exception {
        // 直接调用dao层的批量保存更新操作
        baseDao.saveOrUpdateAll((Collection)context.getValue(PARAM_ENTITY_LIST));
    }
}
