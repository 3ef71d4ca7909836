package data;

import metrics.criteria.Criteria;

/**
 * A criteria with the ARI of the partitioning it picked.
 */
public class Tuple<V, E> {
    public Criteria<V, E> criteria;
    public double ARIVal;
    /**
     * Stored as given, so later changes to the partitioning show here.
     */
    public Partitioning<V> partitioning;

    public Tuple(Criteria<V, E> criteria, double ARIVal, Partitioning<V> partitioning) {
        this.criteria = criteria;
        this.ARIVal = ARIVal;
        this.partitioning = partitioning;
    }
}
