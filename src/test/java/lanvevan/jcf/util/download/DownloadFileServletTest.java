/*
 * Puts two files and a symlink to /etc into /tmp/jcf-upload, then calls
 * DownloadFileServlet.service with a mock GET whose filename parameter names the file. Plain names
 * must come back as 200 with an attachment Content-Disposition and the exact bytes. A ".." path
 * and a path through the symlink must give 400, and a missing file 404.
 */
package lanvevan.jcf.util.download;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.junit.*;
import org.springframework.mock.web.*;

public class DownloadFileServletTest {
	static final File DIR = new File("/tmp/jcf-upload/"), LINK = new File(DIR, "jcf-dl-link");
	static final String[] NAMES = { "jcf-dl-a.txt", "jcf-dl-b.bin" };

	@Before
	public void files() throws IOException {
		// Clears leftovers first, because createSymbolicLink fails if the link already exists from
		// an earlier run.
		clean();
		DIR.mkdirs();
		for (String n : NAMES)
			Files.write(new File(DIR, n).toPath(), bytes(n));
		Files.createSymbolicLink(LINK.toPath(), new File("/etc").toPath());
	}

	@After
	public void clean() {
		for (String n : NAMES)
			new File(DIR, n).delete();
		LINK.delete();
	}

	static byte[] bytes(String n) {
		// The content includes a NUL and a non-ASCII character, so any text conversion in the
		// servlet would change the bytes. Both sides use the same platform charset.
		return (n + "\0\377").getBytes();
	}

	static MockHttpServletResponse get(String filename) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/download");
		req.addParameter("filename", filename);
		MockHttpServletResponse resp = new MockHttpServletResponse();
		new DownloadFileServlet().service(req, resp);
		return resp;
	}

	@Test
	public void sendsFileAsAttachment() throws Exception {
		for (String n : NAMES) {
			MockHttpServletResponse r = get(n);
			assertEquals(200, r.getStatus());
			assertEquals("attachment; filename=\"" + n + "\"", r.getHeader("Content-Disposition"));
			assertArrayEquals(bytes(n), r.getContentAsByteArray());
		}
	}

	/** "..", a symlink leading out of the folder, and a missing file */
	@Test
	public void refusesEscapesAndMissingFiles() throws Exception {
		assertEquals(400, get("../jcf-upload/" + NAMES[0]).getStatus());
		// The link itself sits inside the folder, but the path resolves through it to /etc.
		assertEquals(400, get(LINK.getName() + "/passwd").getStatus());
		assertEquals(404, get("jcf-dl-none.txt").getStatus());
	}
}
