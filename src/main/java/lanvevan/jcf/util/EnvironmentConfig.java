/*
 * Singleton cache of classpath property files keyed by file name: the first lookup for a file
 * loads it through this class's loader, and later lookups reuse the stored Properties. The method
 * is synchronized, so the shared map is never read and written at once.
 */
package lanvevan.jcf.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取类路径上的属性文件，每个文件只读一次
 */
public class EnvironmentConfig {

	private static EnvironmentConfig instance = new EnvironmentConfig();

	private Map files = new HashMap();

	private EnvironmentConfig() {
	}

	public static EnvironmentConfig getInstance() {
		return instance;
	}

	public synchronized String getPropertyValue(String fileName, String key) throws IOException {
		Properties props = (Properties) files.get(fileName);
		if (props == null) {
			InputStream in = EnvironmentConfig.class.getClassLoader().getResourceAsStream(fileName);
			if (in == null)
				throw new IOException("property file not found: " + fileName);
			props = new Properties();
			try {
				props.load(in);
			} finally {
				in.close();
			}
			files.put(fileName, props);
		}
		// Null when the file lacks the key.
		return props.getProperty(key);
	}
}
