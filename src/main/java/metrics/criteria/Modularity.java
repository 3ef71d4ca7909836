package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * Newman's modularity of the communities in the whole graph: the sum over communities of
 * (edges inside / m - (summed degree / 2m)^2).
 */
public class Modularity<V, E> extends Criteria<V, E> {

    /**
     * Constructor to be used in the functions retrieved from the experiment
     * metrics
     */
    public Modularity() {

    }

    public Modularity(Vector<Graph<V, E>> partition, Graph<V, E> graph) {
        super(partition, graph);
    }

    public double evaluate() {
        double m = this.graph.getEdgeCount();
        // A graph with no edges scores 0 rather than dividing by zero.
        if (m == 0)
            return 0;

        double q = 0;
        for (Graph<V, E> community : this.communities) {
            double degreeSum = 0;
            for (V vertex : community.getVertices()) {
                degreeSum += this.graph.degree(vertex);
            }
            // Degrees come from the whole graph. Two 4-cliques joined by one edge give m 13, and
            // each clique has 6 inner edges and degree sum 13, adding 6/13 - 0.25.
            q += community.getEdgeCount() / m - Math.pow(degreeSum / (2 * m), 2);
        }
        return q;
    }

    public String toString() {
        return "Modularity";
    }
}
