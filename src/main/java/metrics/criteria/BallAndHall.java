/*
 * Averages, over the vertex count of the whole graph, the distance from each community vertex to
 * its community's centroid. Unreachable vertices and communities without a centroid add nothing to
 * the sum but still count in the divisor.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class BallAndHall<V, E> extends Criteria<V,E> {
	public BallAndHall() {
		this.type = Criteria.DIFFERENCE_LIKE;
	}
	
	public BallAndHall(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		super(communities, graph);
	}
	
	@Override
	public double evaluate() {
		double ballAndHall = 0;
		double wSum = 0;
		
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
				
				wComSum += distanceToCent.doubleValue();
			}
			
			wSum += wComSum;
		}
		
		// Sums of 4 and 2 over a 6-vertex graph give 1.0.
		ballAndHall = wSum/this.graph.getVertexCount();
		
		return ballAndHall;
	}
	
	@Override
	public String toString() {
		return "BallAndHall";
	}
}
