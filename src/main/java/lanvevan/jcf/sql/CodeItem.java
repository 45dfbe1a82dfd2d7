package lanvevan.jcf.sql;

import lanvevan.jcf.xml.Configure;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class contains the result of SQL Operations
 */

public class CodeItem { // SQL Operations CodeItem
	private static Logger logger = Logger.getLogger(CodeItem.class);
	/**
	 * Maps "object.method" signatures to SQL text read from confName. Only init fills it.
	 */
	private Map<String, String> codes= null;
	private boolean initStatus;
	private File codeFile = null;
	/**
	 * Taken before parsing, so a file edited during the parse reports modified on the next
	 * isModified check.
	 */
	private long lastModifiedTime;
	
	private String confName;

	/**
	 * confName stays null here, so init fails: new File(null) throws NullPointerException, which
	 * is caught, and init returns false.
	 */
	public CodeItem() { // Construct Method

		codes = new HashMap<String, String>();
		initStatus = false;
	}

	public CodeItem(String filename) { // Construct Method

		codes = new HashMap<String, String>();
		initStatus = false;
		this.confName = filename;
	}

	/**
	 * @return a <code>Collection</code> view of the objectMethodSQL contained
	 * in this code item
	 */
	public Collection getObjectSignatures() {

		return this.codes.keySet();
	}

	public boolean getInitStatus() {

		return this.initStatus;
	}

	public String getConfigFileName() {

		return confName;
	}

	/**
	 * 获取构造时输入的xml文件名，同getConfigFileName()
	 * @return
	 */
	public String getConfName() {
		return this.confName;
	}
	/**
	 * Returns the code stored for a signature.
	 * 
	 * @param objMethodSQL
	 *            object name.method name.
	 * @return the code, or null if the signature is unknown.
	 */
	public String getCode(String objMethodSQL) {
		// An unknown signature logs a warning. A signature stored with null SQL also returns null,
		// but without the warning.
		if (!codes.containsKey(objMethodSQL)) {
			logger.warn(confName + " CodeItem getCode not found ,signature = " + objMethodSQL);
			return null;
		} else {
			return this.codes.get(objMethodSQL);
		}
	}
	
	/**
	 * @modifies this
	 * @effects
	 * <pre>
	 *  read the codes from confName
	 *  initialize my fields
	 *  return initStatus
	 * </pre>
	 * 
	 */
	public boolean init() {
		Configure configure = new Configure();
		String objectPath;
		try {
			// lastModified is 0 when the file does not exist.
			codeFile = new File(confName);
			lastModifiedTime = codeFile.lastModified();
			
			configure.parse(confName);
			// Cleared only once the file has parsed: an edited file's SQL replaces the old, and a
			// file that does not parse leaves the old SQL in place.
			codes.clear();

			int objectCount = configure
					.getItemCount("/DataAccessLayer/BusinessObjects");
			// The configure paths use 1-based indexes, which is why index starts at 1 and methods
			// use i+1.
			for (int index = 1; index <= objectCount; index++) {
				String objectName = configure.getItemProp(
						"/DataAccessLayer/BusinessObjects/Object["+index +"]","objectName");
				int methodCount = configure.getItemCount("/DataAccessLayer/BusinessObjects/Object["+index +"]");		
					
				for (int i = 0; i < methodCount; i++) {
					objectPath = "/DataAccessLayer/BusinessObjects/Object[" + index + "]";
					String methodName = configure
							.getItemProp(objectPath +"/Method["+(i+1) +"]",
									"name");
					String sql = configure.getItemValue(objectPath, "/Method["+(i+1) +"]");
					String signature = ObjectSignature.toSignature(objectName,methodName);
					
					/*
					 * 签名重复时只记录警告日志，保留先读到的sql
					 */
					if (codes.containsKey(signature)) {
						logger.warn(confName + " unique constraint violated ,key = " + signature);
					} else {
						codes.put(signature, sql);
					}
				
				}
			}
		} catch (Exception e) {
			// Signatures read before the failure stay in codes even though initStatus becomes
			// false.
			e.printStackTrace();
			this.initStatus = false;

			return this.initStatus;
		}
		this.initStatus = true;

		return this.initStatus;
	}

	/**
	 * Change my statement to a string
	 * <pre>
	 * <Method Name=getGroupByParams>
	 *   ...statement...
	 * </Method>
	 * 
	 * <Method Name=xxx>
	 *   ...statement...
	 * </Method>
	 * </pre>
	 */
	public String toString() {
		final char c = '\n';
		StringBuffer strBuf = new StringBuffer();
		// Entries come out in HashMap order, not in file order.
		Set entrySet = codes.entrySet();
		Iterator itor = entrySet.iterator();
		while (itor.hasNext()) {
			Map.Entry entry = (Map.Entry) itor.next();
			strBuf.append("<Method Name=");
			strBuf.append(entry.getKey()).append(">\n");
			String sqlsts = "    " + entry.getValue();
			strBuf.append(sqlsts);
			strBuf.append('\n').append("</Method>").append(c);

		}
		return strBuf.toString();

	}

	public boolean containsObjectSignature(String objectSignature) {
		return codes.containsKey(objectSignature);
	}

	public static void main(String[] args) {
		CodeItem sqlCode = new CodeItem("D:\\Eclipse3.2.2\\TcrmWorkSpace\\jcf1.2\\bin\\xml\\business\\DAOObject4.dal.xml");
		sqlCode.init();
		System.out.println("Init Status:" + sqlCode.getInitStatus());
		System.out.println(sqlCode.toString());
	}

	/**
	 * Returns the live map, so changes made through it show up in getCode.
	 */
	public Map<String, String> getCodes() {
		return codes;
	}

	/**
	 * Returns false before init. If the file is deleted, lastModified becomes 0, which also reads
	 * as unmodified.
	 */
	public boolean isModified() {
		if(codeFile == null) return false;
		
		return codeFile.lastModified() > lastModifiedTime;
	}

}
