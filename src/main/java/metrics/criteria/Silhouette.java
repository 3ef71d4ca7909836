/*
 * Averages a per-vertex silhouette over every vertex of the whole graph. For each vertex, a is its
 * distance to its community's centroid, b is the smallest average distance from it to the members
 * of any other community, and (b - a) / max(a, b) is added. Vertices lacking a community,
 * centroid, distance or other community are skipped but still counted in the divisor.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class Silhouette<V, E> extends Criteria<V, E> {

    /**
     * Constructor to be used in the functions retrieved from the experiment
     * metrics
     */
    public Silhouette() {

    }

    public Silhouette(Vector<Graph<V, E>> partition, Graph<V, E> graph) {
        super(partition, graph);
    }

    public double evaluate() {
        double silhouetteSum = 0;
        double currentSingletons = 0;

        for (V vertex : this.graph.getVertices()) {
            //Gets the community the vertex belongs to
            Graph<V, E> containingComm = null;
            // Only the first community containing the vertex is used, so a vertex listed in
            // several communities is scored against that one.
            for (Graph<V, E> community : this.communities) {
                if (community.containsVertex(vertex)) {
                    containingComm = community;
                    break;
                }
            }
            if (containingComm == null)
                continue;

            // Counts the vertices that form a singleton community
            if (containingComm.getVertexCount() == 1) {
                currentSingletons++;
            }

            //****************Calculates a(i)******************************
            V centroid = this.centrality.findCentroid(containingComm);

            if (centroid == null)
                continue;

            // Here a is a single distance to the centroid, not an average over the community's
            // members.
            Number aValue = this.distanceMethod.getDistance(vertex, centroid);
            if (aValue == null)
                continue;

            //*********************Calculates b(i)****************************
            Double minAvgDist = null;
            Graph<V, E> closestComm = null;
            for (Graph<V, E> community : this.communities) {
                if (community == containingComm)
                    continue;

                double sumDistance = 0;

                for (V comVert : community.getVertices()) {
                    Number distance = this.distanceMethod.getDistance(vertex, comVert);

                    if (distance == null)
                        continue;

                    // Null distances add nothing, yet the average below still divides by the full
                    // community size.
                    sumDistance += distance.doubleValue();
                }

                double avgDist = sumDistance / community.getVertexCount();
                if (minAvgDist == null || avgDist < minAvgDist) {
                    minAvgDist = avgDist;
                    closestComm = community;
                }
            }
            Double bValue = minAvgDist;

            // With only one community b stays null and the vertex is skipped; otherwise the term
            // is (b - a) / max(a, b), e.g. 0.67 for a = 1, b = 3 and -0.67 for a = 3, b = 1.
            if (bValue == null)
                continue;

            //********************  Silhouette calculation of vertex i ***********
            silhouetteSum += (bValue.doubleValue() - aValue.doubleValue()) / Math.max(bValue.doubleValue(), aValue.doubleValue());

        }

        //****************** Silhouette *************************
        return silhouetteSum / this.graph.getVertexCount();
    }

    public String toString() {
        return "Silhouette";
    }
}
