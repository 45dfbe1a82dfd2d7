/*
 * Calls every executeRules overload of one shared DroolsUtil loaded with test.drl and test.rf,
 * then checks what the rules wrote into the StringBuilder fact, the out global and the static
 * flows counter.
 */
package lanvevan.jcf.rules;

import static org.junit.Assert.assertEquals;

import java.util.*;

import org.junit.Test;

/** test.drl: "start" (no LHS), "fact" (per StringBuilder), "flow" (group g, counts flows); out is the global. */
public class DroolsUtilTest {
	/**
	 * Public and static so that rule code can increment it.
	 */
	public static int flows;
	static final DroolsUtil util = new DroolsUtil();
	static {
		util.setRuleFiles(Arrays.asList("rules/test.drl", "rules/test.rf"));
	}
	final List<Object> out = new ArrayList<Object>();
	final StringBuilder fact = new StringBuilder();

	List<Global> g() {
		return Collections.singletonList(new Global("out", out));
	}

	/** fact text, sorted global list and flow runs since the last check */
	void is(String expected) {
		// Sorting makes the comparison independent of the order in which the rules fired.
		Collections.sort((List) out);
		assertEquals(expected, fact + " " + out + " " + flows);
		fact.setLength(0);
		out.clear();
		flows = 0;
	}

	@Test
	public void runsFlowWithGlobalsAndFacts() {
		util.executeRules("rules.flow", g(), fact);
		// "f [f, flow, start] 1" means the fact received "f", out received f, flow and start, and
		// the flow ran once.
		is("f [f, flow, start] 1");
	}

	@Test
	public void factsAndGlobalsWithoutFlow() {
		util.executeRules();
		// With no arguments nothing fires that can be seen: "start" shows up only when out is
		// passed as a global.
		is(" [] 0");
		util.executeRules(fact);
		is("f [] 0");
		util.executeRules(g());
		is(" [start] 0");
		util.executeRules(g(), fact);
		is("f [f, start] 0");
	}

	@Test
	public void processIdStartsTheGroup() {
		util.executeRules("rules.flow");
		// A process id alone runs the flow once, even with no globals or facts.
		is(" [] 1");
		util.executeRules("rules.flow", fact);
		is("f [] 1");
		util.executeRules("rules.flow", g());
		is(" [flow, start] 1");
	}

	@Test
	public void importListElementsAreFacts() {
		StringBuilder other = new StringBuilder();
		// Each list element is inserted as a separate fact, so both builders get "f" and out gets
		// f twice.
		util.executeRules(g(), Arrays.asList(fact, other));
		assertEquals("f", other.toString());
		is("f [f, f, start] 0");
		util.executeRules("rules.flow", g(), Arrays.asList(fact));
		is("f [f, flow, start] 1");
	}
}
