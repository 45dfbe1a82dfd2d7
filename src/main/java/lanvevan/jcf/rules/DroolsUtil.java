/*
 * Runs rules in a new stateful session on each call: every overload takes a fresh working memory
 * from the inherited getNewWorkingMemory, loads it, fires all rules and then disposes it. No facts
 * or globals carry over from one call to the next. Where an overload takes them, the steps run in
 * a fixed order: facts are inserted, then globals are set, then the named rule flow process is
 * started, and only then are rules fired.
 */
package lanvevan.jcf.rules;

import java.util.List;

import org.drools.StatefulSession;

public class DroolsUtil extends DroolsTemplate implements IDroolsUtil{

	@Override
	public void executeRules() {
		StatefulSession session = getNewWorkingMemory();
		session.fireAllRules();
		// The session is disposed once firing returns, so facts inserted in this call are not kept
		// for any later call.
		session.dispose();
	}

	@Override
	public void executeRules(Object... objects) {
		StatefulSession session = getNewWorkingMemory();
		// An empty argument list inserts nothing. Each object becomes a separate fact, and an
		// Object array passed alone is spread into its elements by varargs.
		for(Object o:objects){
			session.insert(o);
		}
		session.fireAllRules();
		session.dispose();
	}

	@Override
	public void executeRules(String processId) {
		StatefulSession session = getNewWorkingMemory();
		session.startProcess(processId);
		session.fireAllRules();
		session.dispose();
	}
	
	@Override
	public void executeRules(String processId,Object... objects) {
		StatefulSession session = getNewWorkingMemory();
		for(Object o:objects){
			session.insert(o);
		}
		// The process starts after the inserts, so the flow begins with those facts already in
		// working memory.
		session.startProcess(processId);
		session.fireAllRules();
		session.dispose();
	}

	@Override
	public void executeRules(List<Global> globalList,Object... objects) {
		StatefulSession session = getNewWorkingMemory();
		for(Object o:objects){
			session.insert(o);
		}
		for(Global global:globalList){
			// Globals are set in list order, so if a key repeats, the value from the last entry is
			// the one the rules see.
			session.setGlobal(global.getKey(), global.getValue());
		}
		session.fireAllRules();
		session.dispose();
	}

	@Override
	public void executeRules(List<Global> globalList) {
		StatefulSession session = getNewWorkingMemory();
		for(Global global:globalList){
			session.setGlobal(global.getKey(), global.getValue());
		}
		session.fireAllRules();
		session.dispose();
	}
	
	@Override
	public void executeRules(String processId,List<Global> globalList,Object... objects) {
		StatefulSession session = getNewWorkingMemory();
		for(Object o:objects){
			session.insert(o);
		}
		for(Global global:globalList){
			session.setGlobal(global.getKey(), global.getValue());
		}
		// The globals are already set at this point, so the process and the rules it activates can
		// read them.
		session.startProcess(processId);
		session.fireAllRules();
		session.dispose();
	}
	
	public void executeRules(String processId,List<Global> globalList) {
		StatefulSession session = getNewWorkingMemory();
		for(Global global:globalList){
			session.setGlobal(global.getKey(), global.getValue());
		}
		session.startProcess(processId);
		session.fireAllRules();
		session.dispose();
	}

	@Override
	public void executeRules(List<Global> globalList, List importList) {
		StatefulSession session = getNewWorkingMemory();
		// These overloads take the facts as a raw List instead of varargs. Each element is
		// inserted as one fact, in the list's iteration order.
		for(Object o : importList){
			session.insert(o);
		}
		for(Global global:globalList){
			session.setGlobal(global.getKey(), global.getValue());
		}
		session.fireAllRules();
		session.dispose();
	}

	@Override
	public void executeRules(String processId, List<Global> globalList,
			List importList) {
		StatefulSession session = getNewWorkingMemory();
		for(Object o : importList){
			session.insert(o);
		}
		for(Global global:globalList){
			session.setGlobal(global.getKey(), global.getValue());
		}
		session.startProcess(processId);
		session.fireAllRules();
		session.dispose();
	}
}
