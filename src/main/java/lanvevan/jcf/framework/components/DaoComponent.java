/*
 * Base class holding the BaseDao that subclasses call from execute; setBaseDao must supply it
 * before any subclass runs.
 */
package lanvevan.jcf.framework.components;

import lanvevan.jcf.dao.BaseDao;
import lanvevan.jcf.framework.Component;

/**
 * <p>
 * Dao层封装
 * </p>
 */
public abstract class DaoComponent extends Component {
    /**
     * Dao层操作对象
     */
    protected BaseDao baseDao;

    /**
     * 设置Dao层操作对象
     * 
     * @param baseDao
     *            Dao层操作对象
     */
    public void setBaseDao(BaseDao baseDao) {
        this.baseDao = baseDao;
    }

}
