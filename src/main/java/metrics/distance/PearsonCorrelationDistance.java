package metrics.distance;

import edu.uci.ics.jung.algorithms.shortestpath.Distance;
import edu.uci.ics.jung.graph.Hypergraph;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implements the Distance interface: 1 minus the Pearson correlation of the
 * two vertices' adjacency rows; a row with no variance gives 1.
 *
 * @param <V> The vertex parameter type (<i>vertex</i> is a JUNG term).
 * @param <E> The edge parameter type (<i>edge</i> is a JUNG term).
 */
public class PearsonCorrelationDistance<V, E> implements Distance<V> {

    /**
     * The graph.
     */
    private Hypergraph<V, E> g;

    public PearsonCorrelationDistance(Hypergraph<V, E> g) {
        this.g = g;
    }

    /**
     * @see Distance#getDistance(Object,
     * Object)
     */
    public Number getDistance(V source, V target) {
        // The target is checked before the source.
        if (!this.g.containsVertex(target))
            throw new IllegalArgumentException("Specified target vertex "
                    + target + " is not part of graph " + this.g);

        if (!this.g.containsVertex(source))
            throw new IllegalArgumentException("Specified source vertex "
                    + source + " is not part of graph " + this.g);

        // The rows hold 0 or 1, so their means are the shares of neighbours and the shared
        // neighbours give the mean of the products.
        double n = this.g.getVertexCount();
        Set<V> ns = neighbors(source);
        Set<V> nt = neighbors(target);
        double ps = ns.size() / n;
        double pt = nt.size() / n;
        // A vertex is left out of its own row, so ps stays below 1 and the product is zero only
        // when one of the two has no neighbours.
        double varianceProduct = ps * (1 - ps) * pt * (1 - pt);
        if (varianceProduct == 0) {
            return 1.0;
        }
        // ns is this method's own copy, so narrowing it to the shared neighbours touches neither
        // the graph nor nt.
        ns.retainAll(nt);
        double covariance = ns.size() / n - ps * pt;
        // Take n 4 with both neighbouring exactly {a, b}: ps = pt = 0.5, covariance 0.5 - 0.25 =
        // 0.25, root 0.25, distance 0. Results run from 0 to 2.
        return 1 - covariance / Math.sqrt(varianceProduct);
    }

    private Set<V> neighbors(V v) {
        Set<V> neighbors = new HashSet<V>(this.g.getNeighbors(v));
        neighbors.remove(v);
        return neighbors;
    }

    /**
     * @see Distance#getDistanceMap(V)
     */
    public Map<V, Number> getDistanceMap(V source) {
        Map<V, Number> ds = new HashMap<V, Number>();
        for (V t : this.g.getVertices()) {
            // Includes the source itself, at 0 unless it has no neighbours.
            ds.put(t, getDistance(source, t));
        }
        return ds;
    }

    public String toString() {
        return "PearsonCorrelationDistance";
    }
}
