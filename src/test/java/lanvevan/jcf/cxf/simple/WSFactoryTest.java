/*
 * Checks that WSFactory builds one service per healthy URL by calling M on a Svc, hands those
 * services out in turn, and uses a background monitor to put URLs back once they answer again. The
 * monitor also restores URLs that were removed. The server, deadPort and await helpers come from
 * WebServiceFactoryTest, and stopAll runs after each test.
 */
package lanvevan.jcf.cxf.simple;

import static lanvevan.jcf.cxf.WebServiceFactoryTest.*;
import static org.junit.Assert.*;

import java.net.URL;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import lanvevan.jcf.cxf.WebServiceFactoryTest;
import lanvevan.jcf.cxf.WebServiceFactoryTest.Svc;
import lanvevan.jcf.exeception.JCFException;
import org.junit.After;
import org.junit.Test;

/** Svc is the factory class; its method M makes the service, here the URL itself. */
public class WSFactoryTest {
	/**
	 * M names the Svc getter that returns the URL itself, so each handed-out service prints as its
	 * own URL and next3 shows which one was chosen.
	 */
	static final String M = "getWSDLDocumentLocation";

	@After
	public void stop() {
		new WebServiceFactoryTest().stopAll();
	}

	static List<String> next3(WSFactory<URL, Svc> f) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < 3; i++)
			l.add(f.getService().toString());
		return l;
	}

	@Test
	public void poolInTurnAndMonitorsBringBackDeadAndRemovedUrls() throws Exception {
		WSFactory<URL, Svc> f = new WSFactory<>();
		try {
			// With no URLs set yet, createService throws JCFException.
			f.createService(URL.class, Svc.class, M);
			fail();
		} catch (JCFException e) {
		}
		// Servers a and b share ok, and c uses busy, so a single set() changes every endpoint that
		// uses that counter.
		AtomicInteger ok = new AtomicInteger(200), n = new AtomicInteger(), busy = new AtomicInteger(503);
		String a = server(0, ok, n), b = server(0, ok, n), c = server(0, busy, n);
		int dp = deadPort();
		String d = "http://127.0.0.1:" + dp + "/ws";
		f.setInterval(1);
		// The URLs are listed as a, b, d, c, but at creation only a and b answer 200, so the
		// rotation starts as a, b, a.
		f.setUrls(Arrays.asList(a, b, d, c));
		f.createService(URL.class, Svc.class, M);
		assertEquals(Arrays.asList(a, b, a), next3(f));
		// Once a server binds the dead port, the monitor adds d. The next three services are b, d,
		// a, so d sits after b.
		server(dp, ok, n);
		await(() -> f.getContainer().size() == 3);
		assertEquals(Arrays.asList(b, d, a), next3(f));
		assertFalse(f.remove(null, M));
		// Answering 503 before removing b keeps the monitor from restoring b straight away.
		ok.set(503);
		assertTrue(f.remove(new URL(b), M));
		assertEquals(Arrays.asList(d, a, d), next3(f));
		ok.set(200);
		await(() -> f.getContainer().size() == 3);
		assertTrue(next3(f).contains(b));
		busy.set(200);
		await(() -> f.getContainer().size() == 4);
		// When c recovers, it takes index 3, which matches its place in the setUrls order.
		assertEquals(c, f.getContainer().getUrl(3));
	}
}
