/*
 * Returns the within-community sum of squares: for each community, the squared distances of its
 * vertices to that community's centroid, added over all communities.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class WG<V, E> extends Criteria<V, E> {

    /**
     * Constructor to be used in the functions retrieved from the experiment
     * metrics
     */
    public WG() {
        super();
        // Only this constructor sets type to DIFFERENCE_LIKE.
        this.type = Criteria.DIFFERENCE_LIKE;
    }

    public WG(Vector<Graph<V, E>> partition, Graph<V, E> graph) {
        super(partition, graph);
    }

    public double evaluate() {
        double wSum = 0;

        for (Graph<V, E> community : this.communities) {
            double wComSum = 0;

            V centroid = this.centrality.findCentroid(community);

            // Communities without a centroid, and vertices whose distance is null, add nothing, so
            // an empty partition scores 0.
            if (centroid == null)
                continue;

            for (V vertex : community.getVertices()) {
                Number distanceToCent = this.distanceMethod.getDistance(vertex, centroid);

                if (distanceToCent == null)
                    continue;

                wComSum += distanceToCent.doubleValue() * distanceToCent.doubleValue();
            }

            wSum += wComSum;
        }

        return wSum;
    }

    public String toString() {
        return "WG";
    }
}
