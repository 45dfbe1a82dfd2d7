package lanvevan.jcf.example;

import lanvevan.jcf.facade.POJODelegate2;
import lanvevan.jcf.framework.IState;
import lanvevan.jcf.framework.StateImpl;
import lanvevan.jcf.service.impl.ContextServiceLocator;

/**
 * Saves two items into an in-memory H2 database through the library's processors, reads one by
 * id, lists both by HQL and deletes one, printing each result.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ContextServiceLocator.getInstance("example-context.xml");
		ItemDelegate delegate = new ItemDelegate();
		delegate.setDelegate(new POJODelegate2());
		delegate.init("itemService");
		IState state = new StateImpl();

		Long first = (Long) delegate.add(new Item("apple"), state);
		Long second = (Long) delegate.add(new Item("pear"), state);
		System.out.println("saved ids: " + first + ", " + second);
		System.out.println("found by id " + second + ": " + delegate.get(second, state));
		System.out.println("all by HQL: " + delegate.findAll(state));
		delegate.remove(delegate.get(first, state), state);
		System.out.println("after deleting " + first + ": " + delegate.findAll(state));
		System.out.println("state ok: " + state.isOK());
	}
}
