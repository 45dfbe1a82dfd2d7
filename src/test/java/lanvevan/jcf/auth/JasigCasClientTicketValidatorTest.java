/*
 * Runs the validator against a local CAS server stub: ServiceProperties fixes the service URL, and
 * tickets come from a simulated browser login. The second test expects a ticket to validate once
 * only, and a made-up ticket never to validate.
 */
package lanvevan.jcf.auth;

import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.acegisecurity.AuthenticationException;
import org.acegisecurity.ui.cas.ServiceProperties;
import org.jasig.cas.client.validation.Cas20ServiceTicketValidator;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cas.CasServerStub;

public class JasigCasClientTicketValidatorTest {

	private static final String SERVICE = "http://127.0.0.1/app/j_acegi_cas_security_check";
	private static CasServerStub cas;
	private static JasigCasClientTicketValidator validator;

	@BeforeClass
	public static void setUp() throws Exception {
		cas = new CasServerStub();
		cas.start();
		ServiceProperties sp = new ServiceProperties();
		sp.setService(SERVICE);
		// Called by hand because no Spring container initialises these beans here.
		sp.afterPropertiesSet();
		validator = new JasigCasClientTicketValidator();
		validator.setJasigTicketValidator(new Cas20ServiceTicketValidator(cas.getBaseUrl()));
		validator.setServiceProperties(sp);
		validator.afterPropertiesSet();
	}

	@AfterClass
	public static void tearDown() {
		cas.stop();
	}

	/** Signs in as a browser would and takes the ticket from the redirect. */
	private static String login(String user) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(cas.getBaseUrl() + "/login?username=" + user
				+ "&service=" + URLEncoder.encode(SERVICE, "UTF-8")).openConnection();
		// Redirects are not followed, so the 302 and its Location header can be read directly.
		c.setInstanceFollowRedirects(false);
		assertEquals(302, c.getResponseCode());
		String location = c.getHeaderField("Location");
		// Everything after ticket= is taken, so ticket must be the last query parameter; e.g.
		// ...check?ticket=ST-1 gives ST-1.
		return location.substring(location.indexOf("ticket=") + 7);
	}

	@Test
	public void issuedTicketNamesTheUser() throws Exception {
		assertEquals("alice", validator.confirmTicketValid(login("alice")).getUser());
	}

	@Test
	public void usedOrUnknownTicketIsRejected() throws Exception {
		String ticket = login("bob");
		// The first validation uses the ticket up; the loop then tries it again.
		validator.confirmTicketValid(ticket);
		for (String t : new String[] { ticket, "ST-made-up" }) {
			try {
				validator.confirmTicketValid(t);
				fail(t);
			} catch (AuthenticationException expected) {
			}
		}
	}
}
