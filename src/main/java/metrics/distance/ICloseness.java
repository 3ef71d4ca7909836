/*
 * Measures how closely two vertices are tied by spreading a score outward from each for a fixed
 * number of rounds, weighting each step by edge weight over the sender's weighted degree.
 * getNeighbors builds and caches that score map per vertex; iCloseness takes the dot product of
 * two maps and adds 2 when the vertices are adjacent. getDistance returns this score unchanged, so
 * larger values mean more shared neighbourhood, and getDistanceMap applies it to vertices two
 * neighbourhood steps from the source.
 */
package metrics.distance;

import edu.uci.ics.jung.algorithms.shortestpath.Distance;
import edu.uci.ics.jung.graph.Hypergraph;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.Transformer;

public class ICloseness<V, E> implements Distance<V> {

    int neighborhoodThreshold;
    private Hypergraph<V, E> graph;
    private Transformer<E, ? extends Number> weights;
    /**
     * Score maps keyed by start vertex; entries are never removed, and getNeighbors returns the
     * cached map itself.
     */
    HashMap<V, HashMap<V, Double>> neighborhoods;
    public static final int UNWEIGHTEDVERSION = 0;
    public static final int WEIGHTEDVERSION = 1;

    public ICloseness(Hypergraph<V, E> graph) {
        this(graph, null);
    }

    public ICloseness(Hypergraph<V, E> graph, Transformer<E, ? extends Number> weights) {
        this(3, graph, weights);
    }

    /**
     * The threshold is the number of spreading rounds; the shorter constructors pass 3, and null
     * weights make every edge weigh 1.
     */
    public ICloseness(int neighborhoodThreshold, Hypergraph<V, E> graph, Transformer<E, ? extends Number> weights) {
        this.neighborhoodThreshold = 3;
        this.graph = graph;
        if (weights != null) {
            this.weights = weights;
        } else {
            this.weights = new Transformer<E, Double>() {
                public Double transform(E edge) {
                    return new Double(1);
                }
            };
        }
        this.neighborhoods = new HashMap<V, HashMap<V, Double>>();
        this.neighborhoodThreshold = neighborhoodThreshold;
    }

    public HashMap<V, Double> getNeighbors(V n) {
        if (this.neighborhoods.containsKey(n)) {
            return this.neighborhoods.get(n);
        }
        HashMap<V, Double> neighbors = new HashMap<V, Double>();
        // The start vertex seeds the spread with its own degree as score; it is removed before the
        // map is cached.
        neighbors.put(n, this.graph.degree(n) * 1.0);
        HashSet<E> explored = new HashSet<E>();
        HashMap<V, Double> newly_neighbours = new HashMap<V, Double>();
        HashSet<E> newly_explored = new HashSet<E>();
        for (int i = 1; i <= this.neighborhoodThreshold; i++) {
            // Each round, every vertex already in the map passes its score over incident edges not
            // explored in earlier rounds; a start vertex of degree 2 with two weight-1 edges gives
            // each neighbour 2 * 1 / 2 = 1.
            for (V v : neighbors.keySet()) {
                double weightedDegree = 0;
                for (E e : this.graph.getIncidentEdges(v)) {
                    weightedDegree += this.weights.transform(e).doubleValue();
                }
                for (E e : this.graph.getIncidentEdges(v)) {
                    if (!explored.contains(e)) {
                        newly_explored.add(e);
                        for (V m : this.graph.getIncidentVertices(e)) {
                            if (m != v) {
                                if (newly_neighbours.containsKey(m)) {
                                    newly_neighbours.put(m, newly_neighbours.get(m) + (neighbors.get(v) * this.weights.transform(e).doubleValue()) / weightedDegree);
                                } else {
                                    newly_neighbours.put(m, (neighbors.get(v) * this.weights.transform(e).doubleValue()) / weightedDegree);
                                }
                            }
                        }
                    }
                }
            }
            // New scores merge only after the loop, since adding keys to neighbors while iterating
            // its key set would throw ConcurrentModificationException; newly_neighbours is not
            // cleared, so its totals carry into later rounds.
            neighbors.putAll(newly_neighbours);
            explored.addAll(newly_explored);
        }
        neighbors.remove(n);
        this.neighborhoods.put(n, neighbors);
        return neighbors;
    }

    public double iCloseness(V v1, V v2) {
        HashMap<V, Double> Nv1 = getNeighbors(v1);
        HashMap<V, Double> Nv2 = getNeighbors(v2);

        double res = 0;
        for (V v : Nv1.keySet()) {
            if (Nv2.get(v) != null) {
                res += Nv1.get(v) * Nv2.get(v);
            }
        }

        // Example: one shared vertex scored 0.5 and 0.4 adds 0.2, and adjacency lifts the result
        // to 2.2.
        if (this.graph.getNeighbors(v2).contains(v1)) {
            res += 2.0;
        }

        return res;
    }

    private double density(Set<V> nodes) {
        if (nodes.size() <= 1) { //singleton
            return 0;
        }

        double den = 0;

        for (V v : nodes) {
            for (E e : this.graph.getIncidentEdges(v)) {
                if (nodes.contains(this.graph.getIncidentVertices(e))) {
                    den++;
                }
            }
        }

        return (den) / (2 * nodes.size() * (nodes.size() - 1));
    }


    /**
     * @see Distance#getDistance(Object,
     * Object)
     */
    public Double getDistance(V source, V target) {

        return iCloseness(source, target);
    }

    /**
     * @see Distance#getDistanceMap(V)
     */
    public Map<V, Number> getDistanceMap(V source) {
        if (!this.graph.containsVertex(source))
            throw new IllegalArgumentException("Specified source vertex "
                    + source + " is not part of graph " + this.graph);

        //compute the distance among nodes
        Map<V, Number> ds = new HashMap<V, Number>();

        // Keys reached through several neighbours are overwritten with the same score; the source
        // can appear as a key, since it is removed only from its own map.
        for (V sn : getNeighbors(source).keySet()) {
            for (V t : getNeighbors(sn).keySet()) {
                double dst = getDistance(source, t).doubleValue();
                
                ds.put(t, dst);
            }
        }

        return ds;
    }

    public String toString() {
        return "iCloseness";
    }
}
