package metrics.centrality;

import edu.uci.ics.jung.algorithms.shortestpath.DijkstraDistance;
import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections15.Transformer;

/** Distance Variance Centrality 
 * 
 * Scores each vertex by the spread of its shortest-path
 * distances, using JUNGs Dijkstra implementation, such that
 * we can have a single Centrality metrics API
 * 
 * 
 */
public class DistanceVariance<V,E> extends Centrality<V, E>{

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
		
		//we want to minimize the distance variance
		centroidScore = null;
		centroid = null;
		for(V v : this.graph.getVertices()){
			// Unlike the other metrics, the lowest value wins here. Ties keep the vertex visited
			// first, and an empty graph returns null.
			if(centroidScore == null || vertexScores.get(v) < centroidScore){
				centroid        = v;
				centroidScore = vertexScores.get(v);
			}
		}
		return centroid;
	}

	@Override
	public HashMap<V, Double> computeMetric() {
		// Distances come from DijkstraDistance with the edge weights of the transformer; without
		// one, every edge counts as length 1.
		DijkstraDistance<V,E> dd = transfomer == null ? new DijkstraDistance<V,E>(graph) : new DijkstraDistance<V,E>(graph, transfomer);
		for(V vertex: graph.getVertices()){
			Map<V,Number> distMap = dd.getDistanceMap(vertex);
			//find the mean of the distances
			double sumDist = 0.0;
			for(Number dist : distMap.values()){
				sumDist+=dist.doubleValue();
			}
			// The mean is taken over every entry in the distance map for this vertex.
			double meanDist = sumDist / distMap.values().size();
			//mean of the squared distances relative to the mean distance
			double sumDiff = 0;
			for(Number dist : distMap.values()){
				// Averages the squared ratio of each distance to the mean. For distances 0, 1 and
				// 2 the mean is 1, giving (0 + 1 + 4) / 3 ≈ 1.667.
				sumDiff+= (dist.doubleValue()/meanDist*((dist.doubleValue()/meanDist)));
			}
			double variance = sumDiff/distMap.values().size();
			vertexScores.put(vertex, variance);
		}
		return vertexScores;
	}

	@Override
	public String toString(){
		return "DistanceVariance";
	}

}
