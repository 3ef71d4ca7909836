package metrics.centrality;

import edu.uci.ics.jung.algorithms.scoring.ClosenessCentrality;
import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;

import org.apache.commons.collections15.Transformer;

/** Closeness Centrality 
 * 
 * Wraps JUNGs implementation such that
 * we can have a single Centrality metrics API
 * 
 * 
 */
public class Closeness<V,E> extends Centrality<V, E>{

	@Override
	public V findCentroid(Graph<V, E> graph) {
		return findCentroid(graph, null);
	}

	@Override
	public V findCentroid(Graph<V, E> graph, Transformer<E,Double> transfomer) {
		V centroid = null;
		Double centroidScore = null;
		
		// The fields are set before computeMetric because it builds the scorer from this.graph and
		// this.transfomer.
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
			// A higher stored value wins. Ties keep the vertex visited first.
			if(centroidScore == null || vertexScores.get(v) > centroidScore){
				centroid        = v;
				centroidScore = vertexScores.get(v);
			}
		}
		return centroid;
	}

	@Override
	public HashMap<V, Double> computeMetric() {
		//go through all the vertices and compute closeness scores and store them
		ClosenessCentrality<V,E> cs = new 
				ClosenessCentrality<V,E>(graph, transfomer);
		for(V v : graph.getVertices()){
			// JUNG's score is already 1 / mean distance, so the most central vertex scores highest.
			double score = cs.getVertexScore(v);
			vertexScores.put(v, score);
		}
		return vertexScores;
	}

	@Override
	public String toString(){
		return "Closeness";
	}

}
