/*
 * Returns sqrt(SSB / SST) / sqrt(k) for k communities. SST adds each community vertex's squared
 * distance to the graph centroid, SSW its squared distance to its own community centroid, and SSB
 * is their difference.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class CSquareK<V, E> extends Criteria<V,E> {
	public CSquareK() {
		
	}
	
	public CSquareK(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		super(communities, graph);
	}
	
	@Override
	public double evaluate() {
		double value = 0;
		
		V centroidOfGraph = this.centrality.findCentroid(this.graph);
		if (centroidOfGraph == null) {
			return 0;
		}
		
		double SST = 0;
		double SSW = 0;
		
		for (Graph<V,E> comm : this.communities) {
			V centroidOfCluster = this.centrality.findCentroid(comm);
			
			for (V vertex : comm.getVertices()) {
				Number distance = this.distanceMethod.getDistance(centroidOfGraph, vertex);
				if (distance == null) {
					continue;
				}
				
				SST += distance.doubleValue() * distance.doubleValue();
				
				// The vertex still counts in SST when its community has no centroid or its
				// own-centroid distance is missing.
				if (centroidOfCluster == null) {
					continue;
				}
				
				Number centDistance = this.distanceMethod.getDistance(centroidOfCluster, vertex);
				if (centDistance == null) {
					continue;
				}
				
				SSW += centDistance.doubleValue() * centDistance.doubleValue();
			}
		}
		
		double SSB = SST - SSW;
		// With k = 4, SST 10 and SSW 6: SSB is 4, and sqrt(0.4) / 2 is about 0.316.
		value = (1/(Math.sqrt(this.communities.size()))) * Math.sqrt(SSB/SST);
		
		return value;
	}
	
	@Override
	public String toString() {
		return "CSquareK";
	}
}
