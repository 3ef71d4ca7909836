/*
 * Scores vertices by their number of incident edges. findCentroid reads degrees straight from the
 * graph and never touches the score map; computeMetric fills that map for getVertexScore.
 */
package metrics.centrality;

import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;

import org.apache.commons.collections15.Transformer;

/** Computes Degree Centrality for the given graph.
 */
public class Degree<V,E> extends Centrality<V,E>{

	@Override
	public V findCentroid(Graph<V, E> graph, Transformer<E,Double> transfomer) {
		return findCentroid(graph);
	}

	@Override
	public V findCentroid(Graph<V, E> graph) {
		double maxDegree = 0;
		V maxVert = null;
		for (V vertex : graph.getVertices()) {
			int degree = graph.degree(vertex);
			if (maxVert == null 
					|| degree > maxDegree) {
				maxDegree = degree;
				maxVert = vertex;
			}
		}
		return maxVert;
	}	

	@Override
	public HashMap<V, Double> computeMetric() {
		// This needs the graph and score map already set, as getVertexScore does after setGraph.
		for (V vertex : graph.getVertices()) {
			int degree = graph.degree(vertex);
			vertexScores.put(vertex, new Double(degree));
		}
		return vertexScores;
	}
	
	@Override
	public String toString(){
		return "Degree";
	}
}
