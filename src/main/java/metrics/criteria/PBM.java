/*
 * e1 sums distances from the graph centroid to every graph vertex. ek sums distances from each
 * community vertex to its community centroid. D is the largest distance between centroids of two
 * different communities. The score is ((1 / k) * (e1 / ek) * D) squared for k communities.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class PBM<V, E> extends Criteria<V,E> {
	public PBM() {
		
	}
	
	public PBM(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		super(communities, graph);
	}
	
	@Override
	public double evaluate() {
		double value = 0;
		double e1 = 0;
		double ek = 0;
		
		Double maxDistanceBetween = null;
		
		V graphCentroid = this.centrality.findCentroid(this.graph);
		
		for (V vertex : this.graph.getVertices()) {
			Number distanceToCent = this.distanceMethod.getDistance(graphCentroid, vertex);
			if (distanceToCent == null) {
				continue;
			}
			
			e1 += distanceToCent.doubleValue();
		}
		
		for (Graph<V,E> community : this.communities) {
			V comCentroid = this.centrality.findCentroid(community);
			
			for (V vertex : community.getVertices()) {
				Number distanceToComCent = this.distanceMethod.getDistance(comCentroid, vertex);
				if (distanceToComCent == null) {
					continue;
				}
				
				ek += distanceToComCent.doubleValue();
			}
			
			// The second centroid is recomputed for every ordered pair of communities.
			for (Graph<V,E> secondComm : this.communities) {
				if (secondComm == community) {
					continue;
				}
				
				V secondComCentroid = this.centrality.findCentroid(secondComm);
				if (secondComCentroid == null || comCentroid == null) {
					continue;
				}
				
				Number distBetweenComms = this.distanceMethod.getDistance(comCentroid, secondComCentroid);
				if (distBetweenComms == null) {
					continue;
				}
				
				if (maxDistanceBetween == null || distBetweenComms.doubleValue() > maxDistanceBetween) {
					maxDistanceBetween = distBetweenComms.doubleValue();
				}
			}
		}
		
		// Fewer than two communities with reachable centroids leaves D at 0, so the score is 0.
		if (maxDistanceBetween == null) {
			maxDistanceBetween = 0.0;
		}
		
		// With no within-community scatter (singleton communities) the score becomes 0.
		if (ek == 0) {
			return 0;
		}
		
		// With k = 2, e1 = 12, ek = 6 and D = 3: (0.5 * 2 * 3)^2 = 9.
		value = Math.pow((1.0/this.communities.size()) * (e1/ek) * maxDistanceBetween, 2);
		
		return value;
	}
	
	@Override
	public String toString() {
		return "PBM";
	}
}
