/*
 * Computes the within-community sum of squares, the squared vertex-to-centroid distances over all
 * communities, and divides it by the graph's vertex count minus the number of communities.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class covWG<V, E> extends Criteria<V, E> {

    /**
     * Constructor to be used in the functions retrieved from the experiment
     * metrics
     */
    public covWG() {
        super();
        // Only this constructor sets type to DIFFERENCE_LIKE.
        this.type = Criteria.DIFFERENCE_LIKE;
    }

    public covWG(Vector<Graph<V, E>> partition, Graph<V, E> graph) {
        super(partition, graph);
    }

    public double evaluate() {
        double wSum = 0;
        double score;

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
        }

        //*******************output*************************
        double comSize = this.communities.size();
        // When the vertex count equals the community count the divisor is zero, so the score is 0
        // instead; otherwise wSum = 12 with 10 vertices and 4 communities gives 12 / 6 = 2.
        if (this.graph.getVertexCount() - comSize == 0) {
            score = 0;
        } else {
            score = wSum / (this.graph.getVertexCount() - comSize);
        }

        return score;
    }

    public String toString() {
        return "covWG";
    }
}
