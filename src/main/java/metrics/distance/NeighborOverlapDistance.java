package metrics.distance;

import edu.uci.ics.jung.algorithms.shortestpath.Distance;
import edu.uci.ics.jung.graph.Hypergraph;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.collections15.Transformer;

/**
 * Implements the Distance interface, allowing calculates distance between nodes
 * using the Jaccard coefficient.
 *
 * @param <V> The vertex parameter type (<i>vertex</i> is a JUNG term).
 * @param <E> The edge parameter type (<i>edge</i> is a JUNG term).
 */
public class NeighborOverlapDistance<V, E> implements Distance<V> {

    /**
     * Only UNWEIGHTEDVERSION sets the coefficient in getDistance.
     */
    public static final int UNWEIGHTEDVERSION = 0, WEIGHTEDVERSION = 1;
    /**
     * The graph.
     */
    private Hypergraph<V, E> g;
    /**
     * The object which provides the edge's weight.
     */
    private Transformer<E, ? extends Number> edgeTransformer;
    int version;

    /**
     * Constructs a structure that computes distances between the vertices of
     * the specified graph.
     *
     * @param g the graph whose vertex distances are to be computed
     */
    public NeighborOverlapDistance(Hypergraph<V, E> g) {
        this(g, null, UNWEIGHTEDVERSION);
    }

    public NeighborOverlapDistance(Hypergraph<V, E> g, int version) {
        this(g, null, version);
    }

    /**
     * Constructs a structure that computes distances between the vertices of
     * the specified graph using the given edge weights.
     *
     * @param g      the graph whose vertex distances are to be computed
     * @param weight a (possibly null) object which provides the weight for
     *               each edge; if null, every edge is weighted 1.
     */
    public NeighborOverlapDistance(Hypergraph<V, E> g, Transformer<E, ? extends Number> weight) {
        this(g, weight, UNWEIGHTEDVERSION);
    }

    /**
     * A null weight transformer makes every edge weigh 1. getDistance reads no weights.
     */
    public NeighborOverlapDistance(Hypergraph<V, E> g, Transformer<E, ? extends Number> weight, int version) {
        this.g = g;
        if (weight == null) {
            weight = new Transformer<E, Double>() {
                public Double transform(E edge) {
                    return new Double(1);
                }
            };
        }
        this.edgeTransformer = weight;
        this.version = version;

        // TODO check `weight` consistency
    }

    /**
     * @see Distance#getDistance(Object,
     * Object)
     */
    public Number getDistance(V source, V target) {
        if (!this.g.containsVertex(target))
            throw new IllegalArgumentException("Specified target vertex "
                    + target + " is not part of graph " + this.g);

        if (!this.g.containsVertex(source))
            throw new IllegalArgumentException("Specified source vertex "
                    + source + " is not part of graph " + this.g);

        // TODO: use the weights

        Collection<V> ns = g.getNeighbors(source);
        Collection<V> nt = g.getNeighbors(target);
        // Copies into new sets so retainAll and addAll leave the graph's neighbour collections
        // untouched.
        Collection<V> intersection = new HashSet<V>();
        intersection.addAll(ns);
        intersection.retainAll(nt);
        Collection<V> union = new HashSet<V>();
        union.addAll(ns);
        union.addAll(nt);
        double wst = 0;

        // jaccard coeff. for undirected, unweighted graphs
        if (this.version == UNWEIGHTEDVERSION)
            wst = ((double) intersection.size()) / union.size();


        // One minus the Jaccard coefficient. For neighbours {a,b,c} and {b,c,d} the coefficient is
        // 2/4, so the distance is 0.5. Two vertices without neighbours give 0.0/0.0, which is NaN.
        return 1 - wst;
    }

    /**
     * @see Distance#getDistanceMap(V)
     */
    public Map<V, Number> getDistanceMap(V source) {
        if (!this.g.containsVertex(source))
            throw new IllegalArgumentException("Specified source vertex "
                    + source + " is not part of graph " + this.g);

        //compute the distance among nodes
        Map<V, Number> ds = new HashMap<V, Number>();

        // The source itself is included, and its distance is 0 when it has at least one neighbour.
        for (V t : g.getVertices()) {
            double dst = getDistance(source, t).doubleValue();
            ds.put(t, dst);
        }

        return ds;
    }

    public String toString() {
        return "NeighbourOverlapDistance";
    }
}
