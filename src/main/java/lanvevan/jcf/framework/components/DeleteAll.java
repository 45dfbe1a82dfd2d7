/*
 * Deletes a whole collection of entities in one BaseDao call and writes nothing back to the
 * process context.
 */
package lanvevan.jcf.framework.components;

import lanvevan.jcf.framework.ProcessContext;

import java.util.Collection;

/**
 * <p>
 * 把传入的实体集合删除<br>
 * </p>
 */
public class DeleteAll extends DaoComponent {
    /** 要删除的实体集合 <br>
     *  必选<br>
     *  此实体集合可以理解为多条待删除的记录
     */
    public static final String PARAM_ENTITY_LIST = "PARAM_ENTITY_LIST";

    /**
     * The value under PARAM_ENTITY_LIST is cast to Collection, so any other type fails here.
     */
    public void execute(ProcessContext context) throws Exception {
        // 从上下文中获取参数后直接调用dao层操作,使实体集合删除
        baseDao.deleteAll((Collection) context.getValue(PARAM_ENTITY_LIST));
    }
}
