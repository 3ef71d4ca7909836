/*
 * Orders Tuple objects by ascending ARIVal; equal values return 1, so compare never reports
 * equality.
 */
package data;

import java.util.Comparator;

public class CriteriaComparator<V, E> implements Comparator<Object> {

    public int compare(Object o1, Object o2) {
        Tuple<V, E> t1 = (Tuple<V, E>) o1;
        Tuple<V, E> t2 = (Tuple<V, E>) o2;

        if (t1.ARIVal < t2.ARIVal) {
            return -1;
        }
        return 1;
    }
}
