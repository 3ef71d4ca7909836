/*
 * Scores a partition as between-community spread over within-community spread, scaled by (n - k) /
 * (k - 1) for n graph vertices and k communities. The within part adds squared vertex-to-centroid
 * distances; the between part adds each community's size times its squared centroid distance to
 * the whole graph's centroid.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class VarianceRatio<V, E> extends Criteria<V, E> {

    /**
     * Constructor to be used in the functions retrieved from the experiment
     * metrics
     */
    public VarianceRatio() {
        super();
    }

    public VarianceRatio(Vector<Graph<V, E>> partition, Graph<V, E> graph) {
        super(partition, graph);
    }

    public double evaluate() {
        double wSum = 0;
        double bSum = 0;
        double varRatio;

        V graphCentroid = this.centrality.findCentroid(this.graph);
        // Without a graph centroid there is no reference point for the between part, so the score
        // is 0.
        if (graphCentroid == null)
            return 0;

        for (Graph<V, E> community : this.communities) {
            double wComSum = 0;

            V centroid = this.centrality.findCentroid(community);

            if (centroid == null)
                continue;

            for (V vertex : community.getVertices()) {
                Number distanceToCent = this.distanceMethod.getDistance(vertex, centroid);

                if (distanceToCent == null)
                    continue;

                wComSum += distanceToCent.doubleValue() * distanceToCent.doubleValue();
            }

            wSum += wComSum;

            Number centToCent = this.distanceMethod.getDistance(centroid, graphCentroid);

            if (centToCent == null)
                continue;

            bSum += community.getVertexCount() * centToCent.doubleValue() * centToCent.doubleValue();

            // Each centroid distance is weighted by its community's cardinality

        }

        //******************output**************************
        double comSize = this.communities.size();
        if (comSize == 1 || wSum == 0) {
            varRatio = 0;
        } else {
            // Example: n = 10, k = 2, bSum = 8 and wSum = 4 give (8 / 4) * (8 / 1) = 16; comSize
            // is a double, so the size ratio is not truncated.
            varRatio = (bSum / wSum) * ((this.graph.getVertexCount() - comSize) / (comSize - 1));
        }

        return varRatio;
    }

    public String toString() {
        return "VarianceRatio";
    }
}
