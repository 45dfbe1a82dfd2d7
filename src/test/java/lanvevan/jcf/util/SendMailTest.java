package lanvevan.jcf.util;

import static org.junit.Assert.*;

import java.net.*;
import java.util.Properties;

import javax.mail.*;
import javax.mail.internet.*;

import org.junit.*;

import com.icegreen.greenmail.util.*;

/** Needs the "mail" execution's hosts file (smtp.corp.example is 127.0.0.1); skipped in a run without it. */
public class SendMailTest {

	@Test
	public void sendsThroughTheCorpHostWithItsLogin() throws Exception {
		// That property is absent in a run without the hosts file, and Assume then skips the test
		// instead of failing it.
		Assume.assumeNotNull(System.getProperty("jdk.net.hosts.file"));
		// Binding port 0 picks a free port, and closing the socket lets GreenMail bind it.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = free.getLocalPort();
		free.close();
		GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
		mail.start();
		try {
			mail.setUser("mailuser@corp.example", "mailuser", "<PASSWORD>");
			Properties props = new Properties();
			props.put("mail.smtp.host", "smtp.corp.example");
			props.put("mail.smtp.auth", "true");
			props.put("mail.smtp.port", "" + port);
			// getDefaultInstance keeps the session from its first call for the whole JVM, so a
			// later default-session request in this JVM gets these host, port and auth settings.
			Session.getDefaultInstance(props, null);
			SendMail.send("a@one.example", "me@corp.example", "主题一", "正文一");
			SendMail.send("b@two.example", "me@corp.example", "subject 2", "body 2");
			assertEquals(2, mail.getReceivedMessages().length);
			check(mail, "one.example", "a@one.example", "主题一", "正文一");
			check(mail, "two.example", "b@two.example", "subject 2", "body 2");
			try {
				SendMail.send("not an address", "me@corp.example", "s", "b");
				fail();
			} catch (AddressException expected) {
			}
		} finally {
			mail.stop();
		}
	}

	/**
	 * Expects exactly one message for the domain and reads the first part of its multipart content
	 * as the body text.
	 */
	static void check(GreenMail mail, String domain, String to, String subject, String body) throws Exception {
		MimeMessage[] got = mail.getReceivedMessagesForDomain(domain);
		assertEquals(1, got.length);
		assertEquals(subject, got[0].getSubject());
		assertEquals(to, got[0].getRecipients(Message.RecipientType.TO)[0].toString());
		BodyPart part = ((Multipart) got[0].getContent()).getBodyPart(0);
		assertTrue(part.getContentType(), part.isMimeType("text/plain") && part.getContentType().contains("GB2312"));
		assertEquals(body, part.getContent());
	}
}
