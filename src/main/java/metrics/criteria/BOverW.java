/*
 * Scores a partition as between-community scatter over within-community scatter, with centroids
 * picked by the inherited centrality strategy. W adds each vertex's squared distance to its
 * community centroid. B adds each community's squared centroid-to-graph-centroid distance,
 * weighted by its vertex count.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class BOverW<V, E> extends Criteria<V,E> {
	/**
	 * Only this constructor marks the score difference-like; the two-argument one keeps the
	 * inherited optimization-like default.
	 */
	public BOverW() {
		this.type = Criteria.DIFFERENCE_LIKE;
	}
	
	public BOverW(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		super(communities, graph);
	}
	
	@Override
	public double evaluate() {
		double bOverW = 0;
		double wSum = 0;
		double bSum = 0;
		
		V graphCentroid = this.centrality.findCentroid(this.graph);
		// Without a graph centroid no B term can be formed, so the score is 0.
		if (graphCentroid == null) {
			return 0;
		}
		
		for (Graph<V, E> community : this.communities) {
			double wComSum = 0;
			
			V centroid = this.centrality.findCentroid(community);
			if (centroid == null) {
				continue;
			}
			
			for (V vertex : community.getVertices()) {
				Number distanceToCent = this.distanceMethod.getDistance(vertex, centroid);
				if (distanceToCent == null) {
					continue;
				}
				
				wComSum += distanceToCent.doubleValue() * distanceToCent.doubleValue();
			}
			
			wSum += wComSum;
			
			Number centToCent = this.distanceMethod.getDistance(centroid, graphCentroid);
			if (centToCent != null) {
				// A 3-vertex community whose centroid is 2 from the graph centroid adds 3 * 2 * 2
				// = 12.
				bSum += community.getVertexCount() * centToCent.doubleValue() * centToCent.doubleValue();
			}
		}
		
		// A zero W, for example when every community is a single vertex, returns 0 rather than
		// dividing by zero.
		if (wSum == 0) {
			return 0;
		}
		
		bOverW = bSum/wSum;
		
		return bOverW;
	}
	
	@Override
	public String toString() {
		return "BOverW";
	}
}
