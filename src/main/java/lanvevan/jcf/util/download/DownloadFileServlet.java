/*
 * Servlet that hands back a file from a configured upload directory, chosen by the filename
 * request parameter. service refuses names that are missing or contain "..". On first use it loads
 * the directory from the common properties file and checks with isWithinBase that the joined path
 * stays under that directory. Only then does it call DownloadFileUtil.
 */
package lanvevan.jcf.util.download;

import lanvevan.jcf.util.EnvironmentConfig;
import lanvevan.jcf.util.FileConfig;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DownloadFileServlet extends HttpServlet {
	
	String filePath = null;
	
	public DownloadFileServlet() {
		super();
	}

	public void destroy() {
	}

	public void init() throws ServletException {
	}

	protected void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Only requests sent in UTF-8 get the GBK HTML content type set here.
		String encode = request.getCharacterEncoding();
		if (encode != null && encode.equalsIgnoreCase("utf-8")) {
			response.setContentType("text/html; charset=GBK");
		}
		
		String filename = request.getParameter("filename");
		
		// refuse a missing name and names that would leave the upload directory
		if (filename == null || filename.indexOf("..") >= 0) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		
		if (filename != null) {
			try {
				// filePath is cached on the shared servlet instance. If loading fails, the request
				// gets 500 and loading is retried on the next request.
				if (filePath == null) {
					filePath = EnvironmentConfig.getInstance().getPropertyValue(FileConfig.ConfigFile,"upLoadPath");
				}	
			}
			catch (Exception e) {
				e.printStackTrace();
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			
			// The directory and the name are joined with no separator added, so the check runs on
			// exactly the string that is downloaded.
			if (!isWithinBase(filePath, filePath + filename)) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
		}
		
		DownloadFileUtil.getInstance().downloadFile(response,filePath+filename,filename,true);
	}
	
	/**
	 * Cuts base down to its directory part, makes both paths canonical and then checks a prefix
	 * that ends in a separator. Example: base "/data/up" becomes "/data/", and "/data/upa.txt" is
	 * accepted. A null or empty base resolves against the working directory.
	 */
	private static boolean isWithinBase(String base, String path) throws IOException {
		String dir = base == null ? "" : base;
		if (!dir.endsWith("/") && !dir.endsWith("\\")) {
			int cut = Math.max(dir.lastIndexOf('/'), dir.lastIndexOf('\\'));
			dir = dir.substring(0, cut + 1);
		}
		File baseDir = new File(dir.length() == 0 ? "." : dir).getCanonicalFile();
		// The canonical form resolves symlinks and "." segments, so the real location is compared.
		// An IOException here propagates out of service.
		File target = new File(path).getCanonicalFile();
		String prefix = baseDir.getPath();
		// The trailing separator stops a sibling such as "/data/upload" from matching the
		// directory "/data/up".
		if (!prefix.endsWith(File.separator)) {
			prefix += File.separator;
		}
		return target.getPath().startsWith(prefix);
	}
	
}
