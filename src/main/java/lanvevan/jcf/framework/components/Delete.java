package lanvevan.jcf.framework.components;

import lanvevan.jcf.framework.ProcessContext;

/**
 * <p>
 * 把传入的实体删除:<br>
 * 传入的实体必须是已有对象
 * </p>
 * 
 */
public class Delete extends DaoComponent {
    /**
     * 要删除的实体参数<br>
     * 必选<br>
     * 此实体可以理解为一条待删除的记录
     */
    public static final String PARAM_ENTITY = "PARAM_ENTITY";

    /*
     * 组件主要执行方法,用于实现真正的业务计算过程(non-Javadoc)
     * 
     * @see
     * lanvevan.jcf.framework.IProcess#execute(lanvevan.jcf.framework.ProcessContext
     * )
     */
    public void execute(ProcessContext context) throws Exception {
        // 从上下文中获取参数,把要删除的实体删除
        baseDao.delete(context.getValue(PARAM_ENTITY));
    }
}
