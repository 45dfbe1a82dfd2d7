/*
 * Tests WebServiceFactory's client rotation and recovery against local JDK HTTP servers: live URLs
 * are handed out in turn, while unreachable or non-200 URLs join only after a monitor sees them
 * answer. Servers started by server() are kept in a static list and stopped after each test.
 */
package lanvevan.jcf.cxf;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import lanvevan.jcf.exeception.JCFException;
import org.junit.After;
import org.junit.Test;

public class WebServiceFactoryTest {
	/** Client class: a (URL) constructor and the WSDL location that remove() reads. */
	public static class Svc {
		final URL u;
		/**
		 * Stores the URL so tests can tell which client getService returned.
		 */
		public Svc(URL u) { this.u = u; }
		public URL getWSDLDocumentLocation() { return u; }
	}

	static List<HttpServer> servers = new ArrayList<>();

	/** Server on 127.0.0.1:port (0 = any) answering code, counting requests in hits. */
	public static String server(int port, AtomicInteger code, AtomicInteger hits) throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// The status is read from the shared AtomicInteger at each request, so a test can switch a
		// server between 503 and 200 while it runs; -1 sends no body.
		s.createContext("/", x -> { hits.incrementAndGet(); x.sendResponseHeaders(code.get(), -1); x.close(); });
		s.start();
		servers.add(s);
		return "http://127.0.0.1:" + s.getAddress().getPort() + "/ws";
	}

	/** A free port with nothing listening. */
	public static int deadPort() throws Exception {
		// The socket is closed on return, leaving the port free and unused until a test binds it.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return s.getLocalPort();
		}
	}

	public static void await(BooleanSupplier c) throws InterruptedException {
		// Polls every 50 ms and fails after 15 seconds.
		for (long end = System.currentTimeMillis() + 15000; !c.getAsBoolean(); Thread.sleep(50))
			assertTrue("timed out", System.currentTimeMillis() < end);
	}

	@After
	public void stopAll() {
		for (HttpServer s : servers)
			s.stop(0);
		servers.clear();
	}

	static List<String> next3(WebServiceFactory<Svc> f) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < 3; i++)
			l.add(f.getService().u.toString());
		return l;
	}

	@Test
	public void liveClientsInTurnAndDeadUrlAddedOnceItAnswers() throws Exception {
		WebServiceFactory<Svc> f = new WebServiceFactory<>();
		try {
			f.createService(Svc.class);
			// With no URLs set, createService must throw JCFException.
			fail();
		} catch (JCFException e) {
		}
		AtomicInteger ok = new AtomicInteger(200), n = new AtomicInteger(), busy = new AtomicInteger(503);
		String a = server(0, ok, n), b = server(0, ok, n), c = server(0, busy, n);
		int dp = deadPort();
		String d = "http://127.0.0.1:" + dp + "/ws";
		f.setInterval(1);
		f.setUrls(Arrays.asList(a, b, d, c));
		f.createService(Svc.class);
		// d refuses connections and c answers 503, so only a and b rotate: a, b, a.
		assertEquals(Arrays.asList(a, b, a), next3(f));
		server(dp, ok, n);
		await(() -> f.getContainer().getClientSize() == 3);
		// Binding a server on the dead port brings d in; rotation continues from b and now
		// includes d.
		assertEquals(Arrays.asList(b, d, a), next3(f));
		busy.set(200);
		await(() -> f.getContainer().getClientSize() == 4);
		assertTrue(next3(f).contains(c));
	}

	/** remove(url) drops the client; its monitor waits while the URL answers 503, then re-adds it. */
	@Test
	public void removedClientComesBackAndMonitorWaitsOnNonOk() throws Exception {
		AtomicInteger code = new AtomicInteger(200), hits = new AtomicInteger();
		String a = server(0, code, hits), b = server(0, new AtomicInteger(200), new AtomicInteger());
		WebServiceFactory<Svc> f = new WebServiceFactory<>();
		f.setInterval(1);
		f.setUrls(Arrays.asList(a, b));
		f.createService(Svc.class);
		assertFalse(f.remove("http://127.0.0.1:1/ws"));
		code.set(503);
		hits.set(0);
		assertTrue(f.remove(a));
		assertEquals(Arrays.asList(b, b, b), next3(f));
		Thread.sleep(1500);
		// The removed URL is probed while it answers 503, one to three times in 1.5 seconds, and
		// stays out of rotation meanwhile.
		assertTrue(hits + " probes", hits.get() >= 1 && hits.get() <= 3);
		code.set(200);
		await(() -> f.getContainer().getClientSize() == 2);
		assertTrue(next3(f).contains(a));
	}
}
