/*
 * Scores each vertex by the raw count of edges among its neighbours, with no normalisation, and
 * findCentroid returns the vertex with the largest count. The transformer argument is ignored.
 */
package metrics.centrality;

import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;

import org.apache.commons.collections15.Transformer;

public class BiasedDegree<V,E> 
extends Centrality<V,E>{

	@Override
	public V findCentroid(Graph<V, E> graph, Transformer<E, Double> transfomer) {
		this.graph = graph;
		vertexScores = new HashMap<V,Double>();
		computeMetric();
		double maxScore = 0.0;
		V maxVert = null;
		for(V vertex : graph.getVertices()){
			double score = vertexScores.get(vertex);
			if(maxVert==null  
					|| score > maxScore){
				maxScore = score;
				maxVert = vertex;
			}
		}
		return maxVert;
	}

	@Override
	public V findCentroid(Graph<V, E> graph) {
		return findCentroid(graph, null);
	}

	@Override
	public HashMap<V, Double> computeMetric() {
		for(V v : graph.getVertices()){
			double cv = 0;
			for(V n1: graph.getNeighbors(v)){
				for(V n2 : graph.getNeighbors(v)){
					// Every ordered pair is tried, so in an undirected triangle each vertex scores
					// 2.
					if(n1!=n2 && graph.findEdge(n1,  n2)!=null){
						cv++;
					}
				}
			}
			vertexScores.put(v, cv);
		}
		return vertexScores;
	}

}
