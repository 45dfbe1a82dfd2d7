/*
 * Declares the contract for sorting an int array in place and a shared element swap helper.
 */
package lanvevan.jcf.sort;

/**
 * 排序工具
 */
public class SortUtil {

	/**
	 * 整数数组排序算法
	 */
	public interface Sort {
		void sort(int[] data);
	}

	public static void swap(int[] data, int i, int j) {
		int temp = data[i];
		data[i] = data[j];
		data[j] = temp;
	}
}
