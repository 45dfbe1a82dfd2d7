/*
 * Wraps a DetachedCriteria for one entity class plus a paging window; callers add restrictions on
 * getDetachedCriteria(), and BaseDao.find reads the window.
 */
package lanvevan.jcf.dao.support;

import java.io.Serializable;

import org.hibernate.criterion.DetachedCriteria;

/**
 * 简单的QBC查询：一个实体类上的DetachedCriteria，以及可选的分页窗口
 */
public class SimpleQbc implements Serializable {

	private DetachedCriteria detachedCriteria;

	private int firstResult = 0;

	/**
	 * 0 means no window: isOffset is true only once maxResults is positive, so setOffset(5, 0)
	 * leaves paging off.
	 */
	private int maxResults = 0;

	public SimpleQbc(Class entityClass) {
		this.detachedCriteria = DetachedCriteria.forClass(entityClass);
	}

	/**
	 * 查询条件在此对象上添加
	 */
	public DetachedCriteria getDetachedCriteria() {
		return detachedCriteria;
	}

	/**
	 * 设置分页窗口，从firstResult起最多取maxResults条
	 */
	public void setOffset(int firstResult, int maxResults) {
		this.firstResult = firstResult;
		this.maxResults = maxResults;
	}

	/**
	 * 设置过分页窗口时为true
	 */
	public boolean isOffset() {
		return maxResults > 0;
	}

	public int getFirstResult() {
		return firstResult;
	}

	public int getMaxResults() {
		return maxResults;
	}
}
