/*
 * Implements JUNG's Distance interface with both lookups returning null; the criteria in this
 * package skip any null distance, so such pairs add nothing to their sums.
 */
package metrics.distance;

import edu.uci.ics.jung.algorithms.shortestpath.Distance;
import edu.uci.ics.jung.graph.Hypergraph;

import java.util.Map;

import org.apache.commons.collections15.Transformer;

public class NumberOfDistinctPathesDistance<V, E> implements Distance<V> {
    /**
     * The graph.
     */
    private Hypergraph<V, E> g;
    /**
     * The object which provides the edge's weight.
     */
    private Transformer<E, ? extends Number> edgeTransformer;

    public Number getDistance(V source, V target) {
        return null;
    }

    public Map<V, Number> getDistanceMap(V source) {
        return null;
    }
}
