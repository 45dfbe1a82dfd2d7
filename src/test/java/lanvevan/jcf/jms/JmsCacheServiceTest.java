/*
 * Starts an embedded, non-persistent ActiveMQ broker on a free loopback port and passes that port
 * to jms-test.xml through the jms.port property. It then checks that AbstractCacheService keeps
 * one instance per name and passes both its own updates and messages from an outside publisher to
 * listeners. It also checks that bad names are reported through the IState and that listening
 * resumes after the broker restarts.
 */
package lanvevan.jcf.jms;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.*;
import javax.jms.*;
import lanvevan.jcf.framework.StateImpl;
import lanvevan.jcf.service.impl.ContextServiceLocator;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;
import org.junit.*;

public class JmsCacheServiceTest {
	/**
	 * The port is chosen once and reused by every broker restart, so the URL that jms-test.xml was
	 * given stays valid.
	 */
	static int port;
	static BrokerService broker;

	static void startBroker() throws Exception {
		broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://127.0.0.1:" + port);
		broker.start();
		broker.waitUntilStarted();
	}

	@BeforeClass
	public static void setUp() throws Exception {
		// Binding port 0 makes the OS pick a free port, and the socket is closed at once so the
		// broker can bind that port.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		// This must be set before the context is loaded on the next lines, because jms-test.xml is
		// read there.
		System.setProperty("jms.port", "" + port);
		startBroker();
		ContextServiceLocator.getInstance("jms-test.xml");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		broker.stop();
	}

	/** What a new listener of s hears, as "name=content". */
	static BlockingQueue<String> listen(AbstractCacheService s) {
		// Messages arrive on a JMS thread, and the blocking queue lets the test thread wait for
		// them with a timeout.
		BlockingQueue<String> q = new LinkedBlockingQueue<>();
		s.addCacheListener((n, c) -> q.add(n + "=" + c));
		return q;
	}

	@Test
	public void updatesAndExternalMessagesReachListeners() throws Exception {
		StateImpl st = new StateImpl();
		AbstractCacheService s = AbstractCacheService.createCachService("cacheA", st);
		// A second request for the same name gives back the same instance.
		assertSame(s, AbstractCacheService.createCachService("cacheA", st));
		BlockingQueue<String> q = listen(s);
		s.updateCacheContent("x", st);
		assertTrue(st.isOK());
		// poll returns null after 10 seconds, so a lost message fails the assertion instead of
		// hanging the test.
		assertEquals("cacheA=x", q.poll(10, TimeUnit.SECONDS));
		TopicConnection c = new ActiveMQConnectionFactory("tcp://127.0.0.1:" + port).createTopicConnection();
		TopicSession ts = c.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		// An outside client publishes an ObjectMessage to the "cacheA" topic, and the service both
		// tells its listener and takes "y" as its content.
		ts.createPublisher(new ActiveMQTopic("cacheA")).publish(ts.createObjectMessage("y"));
		c.close();
		assertEquals("cacheA=y", q.poll(10, TimeUnit.SECONDS));
		assertEquals("y", s.getCacheContent());
	}

	@Test
	public void nullOrUnconfiguredNameGivesNullAndErrorCode() {
		StateImpl st = new StateImpl();
		// A null name gives PARAMETER_ERROR, while a name missing from the configuration gives
		// CREATE_JMS_LISTENER_ERROR with the cause kept on the state.
		assertNull(AbstractCacheService.createCachService(null, st));
		assertEquals("PARAMETER_ERROR", st.getErrCode());
		st = new StateImpl();
		assertNull(AbstractCacheService.createCachService("nope", st));
		assertEquals("CREATE_JMS_LISTENER_ERROR", st.getErrCode());
		assertNotNull(st.getThrowable());
	}

	/** The refresher re-registers the subscriber (retrying every 20 s) once the broker is back. */
	@Test
	public void listenersHearAgainAfterBrokerRestart() throws Exception {
		// A null state is accepted here.
		AbstractCacheService s = AbstractCacheService.createCachService("cacheA", null);
		BlockingQueue<String> q = listen(s);
		broker.stop();
		broker.waitUntilStopped();
		startBroker();
		// A topic on a non-persistent broker drops messages sent before the subscriber is back, so
		// the loop republishes "z" each second until it is heard, or fails after 60 seconds.
		for (long end = System.currentTimeMillis() + 60000; !"cacheA=z".equals(q.poll(1, TimeUnit.SECONDS));) {
			assertTrue("not heard after restart", System.currentTimeMillis() < end);
			s.updateCacheContent("z", null);
		}
	}
}
