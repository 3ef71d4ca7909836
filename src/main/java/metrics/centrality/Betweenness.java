/*
 * Ranks vertices by betweenness centrality using JUNG's scorer. findCentroid records the graph and
 * the edge weights (every edge weighs 1 when none are given), resets the score map, fills it
 * through computeMetric and returns the top-scoring vertex. computeMetric reads the graph,
 * transformer and score map fields, so they must be set before it runs.
 */
package metrics.centrality;

import edu.uci.ics.jung.algorithms.scoring.BetweennessCentrality;
import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;

import org.apache.commons.collections15.Transformer;

/** Betweenness Centrality 
 * 
 * Wraps JUNGs implementation such that
 * we can have a single Centrality metrics API
 * 
 * 
 */
public class Betweenness<V,E> 
extends Centrality<V,E>{

	@Override
	public V findCentroid(Graph<V, E> graph) {
		return findCentroid(graph, null);
	}

	@Override
	public V findCentroid(Graph<V, E> graph, Transformer<E,Double> transfomer) {
		V centroid = null;
		Double centroidScore = null;

		this.graph = graph;
		//default edge transformer
		if(transfomer==null){
			transfomer =  new Transformer<E, Double>() {
				public Double transform(E edge) {
					return new Double(1.0);
				}
			};
		}
		this.transfomer = transfomer;
		vertexScores = new HashMap<V,Double>();
		computeMetric();

		for(V v : this.graph.getVertices()){
			// Strict comparison keeps the earliest vertex on ties, and an empty graph yields null.
			if(centroidScore == null || vertexScores.get(v) > centroidScore){
				centroid        = v;
				centroidScore = vertexScores.get(v);
			}
		}
		return centroid;
	}

	@Override
	public HashMap<V, Double> computeMetric() {
		BetweennessCentrality<V,E> bc = new
				BetweennessCentrality<V,E>(graph, transfomer);
		int n = graph.getVertexCount();
		// Integer arithmetic is exact here because (n-1)(n-2) is always even; for n = 5 the
		// divisor is 4*3/2 = 6.
		double divisor = (n - 1) * (n-2) / 2; // number of vertex pairs not containing v
		for(V v : graph.getVertices()){
			double score = bc.getVertexScore(v);
			vertexScores.put(v, score / divisor);
		}
		return vertexScores;
	}
	
	@Override
	public String toString(){
		return "Betweenness";
	}

}
