package lanvevan.jcf.tag;

/**
 * 字符串模板转换
 */
public class StringConverter {

	/**
	 * Splits values by separator and replaces each placeHolder of the template in turn by the
	 * next value; placeholders left over when the values run out stay as they are.
	 */
	public static String replacePlaceHolderOfTemplateFromSplittedValue(String template, String placeHolder,
			String values, String separator) {
		String[] parts = values.split(java.util.regex.Pattern.quote(separator), -1);
		StringBuffer result = new StringBuffer();
		int from = 0;
		for (int i = 0; i < parts.length; i++) {
			int at = template.indexOf(placeHolder, from);
			if (at < 0)
				break;
			result.append(template, from, at).append(parts[i]);
			from = at + placeHolder.length();
		}
		return result.append(template.substring(from)).toString();
	}
}
