/*
 * Three isBlank overloads that all treat null as blank; the string one trims first, so "  " is
 * blank but "a " is not.
 */
package lanvevan.jcf.util;

import java.util.Collection;

/**
 * 常用的空值判断
 */
public class AppUtils {

	/**
	 * null或只含空白字符时为true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * null或长度为0时为true
	 */
	public static boolean isBlank(Object[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * null或没有元素时为true
	 */
	public static boolean isBlank(Collection collection) {
		return collection == null || collection.isEmpty();
	}
}
