package metrics.distance;

import edu.uci.ics.jung.algorithms.shortestpath.Distance;
import edu.uci.ics.jung.graph.Hypergraph;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections15.Transformer;

/**
 * Implements the Distance interface, allowing calculates distance between nodes
 * using the adjacency of distribution.
 *
 * @param <V> The vertex parameter type (<i>vertex</i> is a JUNG term).
 * @param <E> The edge parameter type (<i>edge</i> is a JUNG term).
 */
public class AdjacencyRelationDistance<V, E> implements Distance<V> {

    /**
     * The graph.
     */
    private Hypergraph<V, E> g;

    /**
     * The object which provides the edge's weight.
     */
    private Transformer<E, ? extends Number> edgeTransformer;

    /**
     * Adjacency matrix of a graph
     */
    private double[][] adjacencyMatrix;

    /**
     * An array of vertices
     */
    private V[] vertices;

    /**
     * The number of vertices of a graph
     */
    int n;

    /**
     * Constructs a structure that computes distances between the vertices of
     * the specified graph, with every edge weighted 1.
     *
     * @param g the graph whose vertex distances are to be computed
     */
    public AdjacencyRelationDistance(Hypergraph<V, E> g) {
        // A null weight transformer makes every edge weigh 1.
        this(g, null);
    }

    /**
     * Constructs a structure that computes distances between the vertices of
     * the specified graph using the given edge weights.
     *
     * @param g      the graph whose vertex distances are to be computed
     * @param weight a (possibly null) object which provides the weight for
     *               each edge; if null, every edge is weighted 1.
     */
    public AdjacencyRelationDistance(Hypergraph<V, E> g, Transformer<E, ? extends Number> weight) {
        this.g = g;
        if (weight == null) {
            weight = new Transformer<E, Double>() {
                public Double transform(E edge) {
                    return new Double(1);
                }
            };
        }
        this.edgeTransformer = weight;
        // The array order fixes each vertex's row in the matrix. Vertices added to the graph
        // afterwards have no row.
        this.vertices = (V[]) g.getVertices().toArray();
        this.n = g.getVertexCount();
        buildAdjacencyMatrix();
    }

    public String toString() {
        return "AdjacencyRelationDistance";
    }


    /**
     * Computs the weighted adjacency matrix of a graph
     */
    private void buildAdjacencyMatrix() {
        // TODO How to handle directed graphs?

        this.adjacencyMatrix = new double[n][n];
        // Weights are divided by the largest edge weight, so non-negative weights map into [0, 1].
        double max_weight = getMaximumEdgeWeight();

        // Only pairs with i < j are looked up, and each value is mirrored. The matrix is therefore
        // symmetric and its diagonal stays 0.
        for (int i = 0; i < n - 1; i++) {
            for (int j = i + 1; j < n; j++) {
                E edge = this.g.findEdge(this.vertices[i], this.vertices[j]);
                double edge_weight;

                if (edge != null) {
                    edge_weight = this.edgeTransformer.transform(edge).doubleValue();
                    edge_weight /= max_weight;
                } else {
                    edge_weight = 0.0;
                }

                this.adjacencyMatrix[i][j] = this.adjacencyMatrix[j][i] = edge_weight;
            }
        }
    }

    /**
     * Computes the maximum of weight of the edges
     *
     * @return the maximum weights of the edges
     */
    private double getMaximumEdgeWeight() {
        double max = 0;

        for (E e : this.g.getEdges()) {
            double edge_weight = this.edgeTransformer.transform(e).doubleValue();

            if (edge_weight > max) {
                max = edge_weight;
            }
        }

        return max;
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

        // retrieve the internal index for the source and target vertices
        int i = -1;
        int j = -1;

        // Indices are found by equals() in a linear scan, so each call costs O(n) before the sum.
        for (int v = 0; v < n; v++) {
            if (this.vertices[v].equals(source)) {
                i = v;
            }

            if (this.vertices[v].equals(target)) {
                j = v;
            }

            if (i != -1 && j != -1) {
                break;
            }
        }

        // dij = sqrt( SUM{k != i, k != j} (wik - wjk)^2 ) over the normalized adjacency weights
        double dij = 0;
        // Columns i and j are skipped so the direct edge between the two vertices does not count.
        // If i links to k with weight 1.0 and j does not, that term adds 1.
        for (int k = 0; k < n; k++) {
            if (k == i || k == j) {
                continue;
            }

            dij += Math.pow(this.adjacencyMatrix[i][k] - this.adjacencyMatrix[j][k], 2);
        }

        // Identical adjacency profiles give 0. The largest value is sqrt(n - 2) when all weights
        // are in [0, 1].
        dij = Math.sqrt(dij);
        return dij;
    }


    /**
     * @see Distance#getDistanceMap(V)
     */
    public Map<V, Number> getDistanceMap(V source) {
        if (!this.g.containsVertex(source))
            throw new IllegalArgumentException("Specified source vertex "
                    + source + " is not part of graph " + this.g);

        //retrieve the internal index for the source vertex
        int i = -1;

        // The source is matched by identity (==), not by equals().
        for (int v = 0; v < n; v++) {
            if (this.vertices[v] == source) {
                i = v;
                break;
            }
        }

        //compute the distance among nodes
        Map<V, Number> di = new HashMap<V, Number>();

        // Only vertices stored before the source in the array are put in the map.
        for (int j = 0; j < i; j++) {
            double dij = getDistance(source, this.vertices[j]).doubleValue();
            di.put(this.vertices[j], dij);
        }

        return di;
    }
}
