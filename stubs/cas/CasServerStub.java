// Stands in for a CAS server (sign-in service) for tests; it is not a CAS implementation.
package cas;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/** GET /login?username=U&service=S redirects to S?ticket=ST-n; GET /serviceValidate answers in CAS 2.0 XML, each ticket once. */
public class CasServerStub {

	/** ticket -> {user, service} */
	private final Map<String, String[]> tickets = new ConcurrentHashMap<>();

	private final AtomicInteger counter = new AtomicInteger();

	private HttpServer server;

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/login", this::login);
		server.createContext("/serviceValidate", this::validate);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * Unlike a real CAS server, which asks for credentials, this stub issues a ticket at once for
	 * whatever username the query names.
	 */
	private void login(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex);
		String ticket = "ST-" + counter.incrementAndGet();
		String service = p.get("service");
		tickets.put(ticket, new String[] { p.get("username"), service });
		ex.getResponseHeaders().set("Location", service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
		ex.sendResponseHeaders(302, -1);
		ex.close();
	}

	private void validate(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex);
		String ticket = p.get("ticket");
		String[] issued = ticket == null ? null : tickets.remove(ticket);
		// On a service mismatch this stub answers INVALID_TICKET, and it does the same for a
		// missing ticket, where CAS 2.0 uses INVALID_SERVICE and INVALID_REQUEST.
		String body = issued != null && issued[1].equals(p.get("service"))
				? "<cas:authenticationSuccess><cas:user>" + esc(issued[0]) + "</cas:user></cas:authenticationSuccess>"
				: "<cas:authenticationFailure code='INVALID_TICKET'>ticket " + esc(ticket) + " not recognized</cas:authenticationFailure>";
		byte[] b = ("<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp/cas'>" + body + "</cas:serviceResponse>")
				.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	private static String esc(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;");
	}

	private static Map<String, String> params(HttpExchange ex) {
		Map<String, String> m = new HashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return m;
	}
}
