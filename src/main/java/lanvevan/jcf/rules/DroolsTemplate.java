/*
 * Lazily compiles a Drools RuleBase from classpath rule files on first use and hands out fresh
 * stateful sessions from it. getRuleBase is synchronized, so concurrent first calls build the base
 * once; ruleFiles must be set before then.
 */
package lanvevan.jcf.rules;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.List;

import org.drools.RuleBase;
import org.drools.RuleBaseFactory;
import org.drools.StatefulSession;
import org.drools.compiler.PackageBuilder;

/**
 * 规则模板：由类路径上的规则文件(.drl规则包、.rf规则流)构建一次RuleBase，每次提供新的工作空间
 */
public abstract class DroolsTemplate {

	private List ruleFiles;

	private RuleBase ruleBase;

	/**
	 * 类路径上的规则文件，以.rf结尾的作为规则流，其余作为drl规则包
	 */
	public void setRuleFiles(List ruleFiles) {
		this.ruleFiles = ruleFiles;
	}

	protected synchronized RuleBase getRuleBase() {
		// The base is assigned only after every file compiled without errors, so a failed build
		// leaves it null and the next call tries again.
		if (ruleBase == null) {
			try {
				PackageBuilder builder = new PackageBuilder();
				for (Iterator it = ruleFiles.iterator(); it.hasNext();) {
					String file = (String) it.next();
					// Resolved through the thread context class loader, not this class's own
					// loader.
					InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file);
					if (in == null)
						throw new IllegalArgumentException("rule file not found: " + file);
					Reader reader = new InputStreamReader(in, "UTF-8");
					try {
						if (file.endsWith(".rf"))
							builder.addRuleFlow(reader);
						else
							builder.addPackageFromDrl(reader);
					} finally {
						reader.close();
					}
				}
				if (builder.hasErrors())
					throw new IllegalStateException(builder.getErrors().toString());
				RuleBase base = RuleBaseFactory.newRuleBase();
				base.addPackages(builder.getPackages());
				ruleBase = base;
			} catch (RuntimeException e) {
				// Rethrown as is, so the not-found and compile errors raised above are not wrapped
				// a second time.
				throw e;
			} catch (Exception e) {
				throw new IllegalStateException("can not build rule base", e);
			}
		}
		return ruleBase;
	}

	/**
	 * 新建规则工作空间；RuleBase不持有它，规则执行出错未dispose时也可被回收
	 */
	public StatefulSession getNewWorkingMemory() {
		return getRuleBase().newStatefulSession(false);
	}
}
