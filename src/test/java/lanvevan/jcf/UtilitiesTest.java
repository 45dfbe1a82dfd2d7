/*
 * Unit tests for three utilities: ImprovedQuickSort checked against Arrays.sort, Functions
 * template filling, and the thread-pool monitor's error logging.
 */
package lanvevan.jcf;

import static org.junit.Assert.*;

import java.util.*;

import lanvevan.jcf.sort.SortUtil;
import lanvevan.jcf.sort.support.ImprovedQuickSort;
import lanvevan.jcf.tag.Functions;
import lanvevan.jcf.threadpool.CommonsLoggingThreadPoolMonitor;

import org.apache.log4j.*;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void sortsLikeArraysSort() {
		SortUtil.Sort sort = new ImprovedQuickSort();
		Random random = new Random(42);
		// Sizes run from empty and one element up to 1000, with 11 and 12 side by side.
		for (int n : new int[] { 0, 1, 2, 11, 12, 100, 1000 }) {
			int[] data = new int[n], expected;
			for (int i = 0; i < n; i++)
				data[i] = random.nextInt(n < 100 ? 1000 : 7) - 3;
			expected = data.clone();
			Arrays.sort(expected);
			sort.sort(data);
			assertArrayEquals("size " + n, expected, data);
		}
	}

	@Test
	public void fillsTemplate() {
		// Each # takes the next comma-separated value in order.
		assertEquals("x a y b z", Functions.makeStringByTemplateAndArguments("x # y # z", "a,b"));
	}

	@Test
	public void logsFailedRunnableWithStackTrace() {
		final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
		// Captures events on this class's logger, the class passed to handleThrowable below.
		Logger.getLogger(UtilitiesTest.class).addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				events.add(e);
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		});
		Throwable failure = new IllegalStateException("boom");
		new CommonsLoggingThreadPoolMonitor().handleThrowable(UtilitiesTest.class, new Thread(), failure);
		LoggingEvent e = events.get(0);
		assertEquals(Level.ERROR, e.getLevel());
		assertEquals(UtilitiesTest.class.getName(), e.getLoggerName());
		assertSame(failure, e.getThrowableInformation().getThrowable());
	}
}
