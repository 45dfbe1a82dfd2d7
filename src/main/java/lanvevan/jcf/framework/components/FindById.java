/*
 * Fetches one entity by id through BaseDao.get and stores it under RESP_FINDBYID.
 */
package lanvevan.jcf.framework.components;

import lanvevan.jcf.framework.ProcessContext;

import java.io.Serializable;

/**
 * <p>
 * 根据传入参数类及其传出值进行在dao层的查询操作<br>
 * </p>
 */
public class FindById extends DaoComponent {
    /**
     * 操作的实体类<br>
     * 必选
     */
    public static final String PARAM_CLAZZ = "PARAM_CLAZZ";

    /**
     * 查询结果<br>
     */
    public static final String RESP_FINDBYID = "RESP_FINDBYID";

    /**
     * The class comes from PARAM_CLAZZ, but the id is read with that Class object itself as the
     * context key, so callers must store the id under the class.
     */
    public void execute(ProcessContext context) throws Exception {
        // 取出涉及到的实体类和其值
        Class clazz = (Class) context.getValue(PARAM_CLAZZ);
        context.setValue(RESP_FINDBYID, baseDao.get(clazz, (Serializable) context
                .getValue(clazz)));
    }
}
