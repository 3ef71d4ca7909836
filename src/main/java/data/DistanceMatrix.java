package data;

import edu.uci.ics.jung.algorithms.shortestpath.DijkstraDistance;
import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

/**
 * The distance counterpart of CriteriaValueMatrix, in its layout: one singleton community per
 * vertex, in graph.getVertices() order, and each cell the unweighted shortest-path distance
 * between the two (infinite when unreachable). Merges are done by CriteriaValueMatrix.update.
 */
public class DistanceMatrix<V,E> extends CriteriaValueMatrix<V,E> {

    public DistanceMatrix(Graph<V,E> graph) {
        V[] vertices = (V[]) graph.getVertices().toArray();
        DijkstraDistance<V,E> dijkstra = new DijkstraDistance<V,E>(graph);
        numInst = vertices.length;
        // Upper triangle only: row i holds the pairs (i, j) for j = i+1 .. n-1, so fewer than two
        // vertices leave no rows.
        for (int i = 0; i < numInst - 1; i++) {
            Vector<Double> row = new Vector<Double>();
            for (int j = i + 1; j < numInst; j++) {
                Number d = dijkstra.getDistance(vertices[i], vertices[j]);
                row.add(d == null ? Double.POSITIVE_INFINITY : d.doubleValue());
            }
            valMatrix.add(row);
        }
    }

    /**
     * The pair i < j with the smallest finite distance; (-1, -1) when none is left.
     */
    public CommunityIndexPair findClosestCommunityPair() {
        CommunityIndexPair p = new CommunityIndexPair(-1, -1, Double.POSITIVE_INFINITY);
        for (int k = 0; k < valMatrix.size(); k++) {
            for (int l = 0; l < valMatrix.get(k).size(); l++) {
                double v = valMatrix.get(k).get(l);
                // Strict, and starting from infinity: unreachable pairs never win, and ties go to
                // the earliest row and cell.
                if (v < p.dist) {
                    p.i = k;
                    // Cell l of row k is the pair (k, k+1+l). For example, row 0 cell 0 is
                    // vertices 0 and 1.
                    p.j = l + k + 1;
                    p.dist = v;
                }
            }
        }
        return p;
    }
}
