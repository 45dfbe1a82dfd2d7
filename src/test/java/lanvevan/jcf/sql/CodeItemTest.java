/*
 * Writes a minimal data-access XML file into a temporary folder and checks that CodeItem maps
 * "Object.method" signatures to trimmed SQL. It also checks that CodeItem notices a changed
 * modification time, reloads, and keeps its previous contents when a reload fails. Finally it
 * checks ObjectSignature and ParamsMap.
 */
package lanvevan.jcf.sql;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class CodeItemTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every call overwrites the same dao.dal.xml, so a later write replaces earlier content at the
	 * path the CodeItem holds. Object A always has m1 and m2, and B gets whatever is passed in.
	 */
	File write(String aSql, String bMethods) throws IOException {
		File f = new File(tmp.getRoot(), "dao.dal.xml");
		Writer w = new FileWriter(f);
		w.write("<DataAccessLayer><BusinessObjects><Object objectName=\"A\"><Method name=\"m1\">" + aSql
				+ "</Method><Method name=\"m2\">select 2</Method></Object><Object objectName=\"B\">" + bMethods
				+ "</Object></BusinessObjects></DataAccessLayer>");
		w.close();
		return f;
	}

	@Test
	public void readsSqlBySignature() throws IOException {
		// The surrounding spaces in " select 1 " are trimmed away, giving "select 1".
		CodeItem item = new CodeItem(write(" select 1 ", "<Method name=\"m1\">select 3</Method>").getPath());
		assertTrue(item.init());
		assertEquals("select 1", item.getCode("A.m1"));
		assertEquals("select 2", item.getCode("A.m2"));
		assertEquals("select 3", item.getCode("B.m1"));
		assertEquals(new HashSet<String>(Arrays.asList("A.m1", "A.m2", "B.m1")), new HashSet(item.getObjectSignatures()));
		// toString prints each method as a Method block with its signature and the SQL indented by
		// four spaces.
		assertTrue(item.toString().contains("<Method Name=B.m1>\n    select 3\n</Method>\n"));
	}

	@Test
	public void reloadsEditedFileAndFailsOnMissingOne() throws IOException {
		File f = write("select 1", "<Method name=\"m1\">select 3</Method>");
		CodeItem item = new CodeItem(f.getPath());
		item.init();
		assertFalse(item.isModified());
		long before = f.lastModified();
		write("select 9", "");
		// Moving the time forward 2 s guards against file systems with coarse timestamps, where a
		// rewrite in the same second would look unchanged.
		f.setLastModified(before + 2000);
		assertTrue(item.isModified());
		assertTrue(item.init());
		assertFalse(item.isModified());
		assertEquals("select 9", item.getCode("A.m1"));
		// The rewrite gave B no methods, and a signature that is no longer present gives null.
		assertNull(item.getCode("B.m1"));
		Writer w = new FileWriter(f);
		w.write("<DataAccessLayer><BusinessObjects>");
		w.close();
		// Truncated XML makes init return false, and the map from the last good load stays in
		// place.
		assertFalse(item.init());
		assertEquals("select 9", item.getCode("A.m1"));
		// A missing file also makes init return false.
		assertFalse(new CodeItem(new File(tmp.getRoot(), "none.xml").getPath()).init());
	}

	@Test
	public void signaturesAndParams() {
		ObjectSignature s = new ObjectSignature("FooBar");
		assertEquals("FooBar", s.toSignature());
		s.setMethodName("do");
		assertEquals("FooBar.do", s.toSignature());
		ParamsMap p = new ParamsMap();
		// The pair with a blank key is dropped, and k ends up mapped to "v".
		p.addParams(" ", "v");
		p.addParams("k", "");
		p.addParams("k", "v");
		assertEquals(Collections.singletonMap("k", "v"), p);
	}
}
