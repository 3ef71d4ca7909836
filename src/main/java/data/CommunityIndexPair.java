package data;

/**
 * Two community indices, i < j, and the value that joins them.
 */
public class CommunityIndexPair {
    /**
     * In DistanceMatrix, i is the row and j the later index, with i < j.
     */
    public int i;
    public int j;
    public double dist;

    public CommunityIndexPair(int i, int j, double dist) {
        this.i = i;
        this.j = j;
        this.dist = dist;
    }
}
