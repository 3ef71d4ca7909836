package metrics.centrality;

import edu.uci.ics.jung.algorithms.shortestpath.DijkstraDistance;

import java.util.ArrayList;
import java.util.HashMap;

/** Estimated Closeness Centrality
 * 
 * Closeness scored as Closeness does, but from the shortest-path
 * distances to a fixed sample of about log2(n) vertices instead of all n;
 * findCentroid, Closeness's own, returns the highest.
 * 
 */
public class EstimatedCloseness<V,E> extends Closeness<V, E>{

	@Override
	public HashMap<V, Double> computeMetric() {
		ArrayList<V> vertices = new ArrayList<V>(graph.getVertices());
		int n = vertices.size();
		// the sample: about log2(n) vertices spread evenly over the vertex order
		int sampleSize = Math.max(1, (int) Math.ceil(Math.log(n) / Math.log(2)));
		ArrayList<V> sample = new ArrayList<V>();
		for (int i = 0; i < sampleSize && i < n; i++)
			sample.add(vertices.get(i * n / sampleSize));

		DijkstraDistance<V,E> dd = new DijkstraDistance<V,E>(graph, transfomer);
		for(V v : vertices){
			double sumDist = 0;
			int count = 0;
			for (V s : sample) {
				Number dist = dd.getDistance(s, v);
				if (s != v && dist != null) {
					sumDist += dist.doubleValue();
					count++;
				}
			}
			// the sample's counterpart of JUNG's closeness, 1 / mean distance, as in Closeness
			double score = sumDist == 0 ? 0 : count / sumDist;
			vertexScores.put(v, score);
		}
		return vertexScores;
	}

	@Override
	public String toString(){
		return "EstimatedCloseness";
	}

}
