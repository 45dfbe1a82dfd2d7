/*
 * Typed wrappers over BaseDelegate's inherited save, findById, findByHql and delete, each passing
 * the caller's IState through unchanged; findAll passes null as the HQL parameter values and
 * orders the rows by id.
 */
package lanvevan.jcf.example;

import lanvevan.jcf.exeception.JCFException;
import lanvevan.jcf.facade.BaseDelegate;
import lanvevan.jcf.framework.IState;

import java.io.Serializable;
import java.util.List;

/**
 * The example's business delegate: each method runs one of the library's processors.
 */
public class ItemDelegate extends BaseDelegate {

	public Serializable add(Item item, IState state) throws JCFException {
		return save(item, state);
	}

	public Item get(Long id, IState state) throws JCFException {
		return findById(Item.class, id, state);
	}

	public List findAll(IState state) throws JCFException {
		return findByHql("from Item order by id", null, state);
	}

	public void remove(Item item, IState state) throws JCFException {
		delete(item, state);
	}
}
