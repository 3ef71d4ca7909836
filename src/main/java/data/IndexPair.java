package data;

/**
 * A cell of a triangular matrix: row n, column m.
 */
public class IndexPair {
    public int n;
    public int m;

    /**
     * Both fields are public and mutable, so a pair can be updated in place.
     */
    public IndexPair(int n, int m) {
        this.n = n;
        this.m = m;
    }
}
