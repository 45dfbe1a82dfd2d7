/*
 * Sorts an int array in ascending order with a quicksort driven by an explicit stack of index
 * pairs, then finishes with an insertion sort. Only ranges wider than THRESHOLD are pushed for
 * further partitioning. Narrower ranges stay unsorted inside, but each sits between its pivots, so
 * the final insertion pass finishes them.
 */
package lanvevan.jcf.sort.support;

import lanvevan.jcf.sort.SortUtil;

/**
 * 改进的快速排序算法
 */
public class ImprovedQuickSort implements SortUtil.Sort {

    /**
     * Start and end indices are pushed in pairs, so at most 2048 ranges can be pending at once.
     */
    private static int MAX_STACK_SIZE = 4096;

    private static int THRESHOLD = 10;

    public void sort(int[] data) {
        // an empty array has no pivot to pick
        if (data.length == 0)
            return;
        int[] stack = new int[MAX_STACK_SIZE];

        int top = -1;
        int pivot;
        int pivotIndex, l, r;

        stack[++top] = 0;
        stack[++top] = data.length - 1;

        while (top > 0) {
            int j = stack[top--];
            int i = stack[top--];

            pivotIndex = (i + j) / 2;
            pivot = data[pivotIndex];

            // The middle element is moved to j to serve as the pivot, which also stops the left
            // scan at j.
            SortUtil.swap(data, pivotIndex, j);

            // partition
            l = i - 1;
            r = j;
            do {
                while (data[++l] < pivot)
                    ;
                while ((r != 0) && (data[--r] > pivot))
                    ;
                SortUtil.swap(data, l, r);
            } while (l < r);
            // Undoes the last swap made inside the loop, which happened after the two scans had
            // already crossed.
            SortUtil.swap(data, l, r);
            // Moves the pivot from j into its final place at l.
            SortUtil.swap(data, l, j);

            // Example: for i=0, j=20 with the pivot landing at l=4, the left part has l-i=4, which
            // is not over 10, so it is left for insertion sort, and only 5..20 is pushed.
            if ((l - i) > THRESHOLD) {
                stack[++top] = i;
                stack[++top] = l - 1;
            }
            if ((j - l) > THRESHOLD) {
                stack[++top] = l + 1;
                stack[++top] = j;
            }

            // partitions that are small enough are left for the final insertion sort

        }
        insertSort(data);
    }

    private void insertSort(int[] data) {
        for (int i = 1; i < data.length; i++) {
            int j = i;
            while ((j > 0) && (data[j] < data[j - 1])) {
                SortUtil.swap(data, j, j - 1);
                j--;
            }
        }
    }

}
