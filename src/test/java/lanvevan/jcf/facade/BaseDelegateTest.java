/*
 * Exercises ItemDelegate against the Hibernate setup in framework-test.xml: reads, writes, HQL,
 * SQL and criteria queries, and how DAO failures reach the caller. Before every test, T_ITEM is
 * emptied and then apple and pear are saved in that order, so apple has the lower id. All calls
 * share the one state field, and any error code they leave stays on it, so a test checks isOK only
 * after the calls it expects to succeed.
 */
package lanvevan.jcf.facade;

import static org.junit.Assert.*;

import lanvevan.jcf.dao.support.SimpleQbc;
import lanvevan.jcf.example.Item;
import lanvevan.jcf.example.ItemDelegate;
import lanvevan.jcf.exeception.JCFException;
import lanvevan.jcf.framework.DefaultErrorHandler;
import lanvevan.jcf.framework.IState;
import lanvevan.jcf.framework.StateImpl;
import lanvevan.jcf.service.impl.ContextServiceLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.junit.Before;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class BaseDelegateTest {

	ItemDelegate delegate = new ItemDelegate();
	IState state = new StateImpl();
	Long apple, pear;

	@Before
	public void rows() throws Exception {
		ContextServiceLocator.getInstance("framework-test.xml");
		delegate.setDelegate(new POJODelegate2());
		// Raw SQL clears the rows left by earlier tests, so each "order by id" list depends only
		// on this test's saves.
		delegate.executeBySql("delete from T_ITEM", state);
		apple = (Long) delegate.save(new Item("apple"), state);
		pear = (Long) delegate.save(new Item("pear"), state);
	}

	/**
	 * Maps each Item returned by the HQL to its name. When no extra arguments are passed, params
	 * is an empty array, not null.
	 */
	List names(String hql, Object... params) throws JCFException {
		List names = new ArrayList();
		for (Object item : delegate.findByHql(hql, params, state))
			names.add(((Item) item).getName());
		return names;
	}

	@Test
	public void readsByIdAndLoadsInsideATransaction() throws Exception {
		assertEquals("pear", delegate.findById(Item.class, pear, state).getName());
		// An unknown id gives null rather than an exception.
		assertNull(delegate.findById(Item.class, -1L, state));
		SessionFactory sf = (SessionFactory) ContextServiceLocator.getInstance().getBean("sessionFactory");
		// loadById and the getName call both run inside one transaction on the context's
		// SessionFactory, so the session stays open while the loaded item is read. The checked
		// JCFException is wrapped because doInTransaction cannot throw it.
		Object name = new TransactionTemplate(new HibernateTransactionManager(sf)).execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				try {
					return delegate.loadById(Item.class, apple, state).getName();
				} catch (JCFException e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals("apple", name);
		assertTrue(state.isOK());
	}

	@Test
	public void writesAndDeletesRows() throws Exception {
		Item fig = new Item("fig");
		Item kiwi = new Item("kiwi");
		// fig and kiwi are inserted after pear. After the renames below, the id order is apple,
		// plum (formerly pear), date (formerly fig), kiwi, lime.
		delegate.saveOrUpdateAll(Arrays.asList(fig, kiwi), state);
		Item item = delegate.findById(Item.class, pear, state);
		item.setName("plum");
		delegate.update(item, state);
		fig.setName("date");
		// fig already has an id, so saveOrUpdate changes its row instead of inserting a new one.
		delegate.saveOrUpdate(fig, state);
		delegate.saveOrUpdate(new Item("lime"), state);
		assertEquals(Arrays.asList("apple", "plum", "date", "kiwi", "lime"), names("from Item order by id"));

		delegate.delete(item, state);
		// Null params are accepted, and the HQL result list goes straight into deleteAll.
		delegate.deleteAll(delegate.findByHql("from Item where name in ('date', 'kiwi')", null, state), state);
		assertEquals(Arrays.asList("apple", "lime"), names("from Item order by id"));
	}

	@Test
	public void queriesAndStatements() throws Exception {
		assertEquals(Arrays.asList("pear"), names("from Item where name = ?", "pear"));
		assertEquals(Arrays.asList("apple"), names("from Item where name = 'apple'"));
		// With SQL, positional values and Hibernate types, the result is the bare column value for
		// each row, here a single name.
		assertEquals(Arrays.asList("pear"), delegate.findBySql("select NAME from T_ITEM where ID = ?",
				new Object[] { pear }, new Type[] { StandardBasicTypes.LONG }, state));
		// Null params and null types are both allowed, and this returns both rows.
		assertEquals(2, delegate.findBySql("select NAME from T_ITEM", null, null, state).size());

		SimpleQbc qbc = new SimpleQbc(Item.class);
		// "%p%" matches both apple and pear, ordered by id.
		qbc.getDetachedCriteria().add(Restrictions.like("name", "%p%")).addOrder(Order.asc("id"));
		assertEquals(2, delegate.findByQbc(qbc, state).size());
		// With offset 1, apple is skipped and pear is the one row left, which findUniqueObject
		// returns.
		qbc.setOffset(1, 5);
		assertEquals(pear, ((Item) delegate.findUniqueObject(delegate.findByQbc(qbc, state), state)).getId());
		assertTrue(state.isOK());
		// An empty list gives null and leaves NULLPOINT_ERROR on the shared state, which is why
		// isOK was checked first.
		assertNull(delegate.findUniqueObject(new ArrayList(), state));
		assertEquals("NULLPOINT_ERROR", state.getErrCode());

		delegate.executeBySql("update T_ITEM set NAME = upper(NAME)", state);
		// The SQL update changes the rows directly, and the HQL read then sees the upper-case
		// names.
		assertEquals(Arrays.asList("APPLE", "PEAR"), names("from Item order by name"));
	}

	@Test
	public void aFailingDaoCallReachesTheCallerWithTheStatesCodeAndCause() {
		SimpleQbc badQbc = new SimpleQbc(Item.class);
		badQbc.getDetachedCriteria().add(Restrictions.eq("nothing", "x"));
		// The two calls fail in different ways: an unmapped entity in HQL, and a criteria
		// restriction on a property Item lacks. Each call gets a fresh state, so no code carries
		// over from one to the next.
		Object[] calls = { "from Nothing", badQbc };
		for (Object call : calls) {
			IState failed = new StateImpl();
			try {
				if (call instanceof String)
					delegate.findByHql((String) call, null, failed);
				else
					delegate.findByQbc((SimpleQbc) call, failed);
				fail();
			} catch (JCFException e) {
				assertEquals(DefaultErrorHandler.PROCESS_ERROR, e.getErrCode());
				assertEquals(DefaultErrorHandler.PROCESS_ERROR, failed.getErrCode());
				// The exception's cause is the very throwable stored in the state, and it is a
				// Spring DataAccessException.
				assertSame(failed.getThrowable(), e.getCause());
				assertTrue(e.getCause() instanceof org.springframework.dao.DataAccessException);
			}
		}
	}
}
