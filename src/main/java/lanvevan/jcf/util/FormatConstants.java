/*
 * Shared java.text formats for dates (yyyy-MM-dd), 24-hour times (HH:mm) and both combined.
 */
package lanvevan.jcf.util;

import java.text.Format;
import java.text.SimpleDateFormat;

public class FormatConstants {
	public static final Format DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static final Format TIME_FORMAT = new SimpleDateFormat("HH:mm");
	public static final Format DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
}
