/*
 * Singleton that streams a file from disk into a servlet response with download headers, copying
 * in 8 KB chunks.
 */
package lanvevan.jcf.util.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * 把文件写入响应，供浏览器下载
 */
public class DownloadFileUtil {

	private static DownloadFileUtil instance = new DownloadFileUtil();

	private DownloadFileUtil() {
	}

	public static DownloadFileUtil getInstance() {
		return instance;
	}

	/**
	 * Writes the file's bytes as a download named fileName, as an attachment when asked; a file
	 * that does not exist answers 404.
	 */
	public void downloadFile(HttpServletResponse response, String filePath, String fileName, boolean attachment)
			throws IOException {
		File file = new File(filePath);
		if (!file.isFile()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", (attachment ? "attachment" : "inline") + "; filename=\"" + fileName + "\"");
		// The length is narrowed to int, which holds sizes up to 2,147,483,647 bytes.
		response.setContentLength((int) file.length());
		InputStream in = new FileInputStream(file);
		try {
			OutputStream out = response.getOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at end of file; the loop stops on any count that is not positive.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			out.flush();
		} finally {
			// Only the file stream is closed here; the response's output stream is left to the
			// servlet container.
			in.close();
		}
	}
}
