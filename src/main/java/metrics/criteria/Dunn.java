/*
 * Divides the smallest centroid-to-centroid distance between two different communities by the
 * largest community diameter. The diameter is the longest pairwise distance inside one community,
 * found by findDiameter.
 */
package metrics.criteria;

import edu.uci.ics.jung.algorithms.shortestpath.Distance;
import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class Dunn<V, E> extends Criteria<V,E> {
	public Dunn() {
		
	}
	
	public Dunn(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		super(communities, graph);
	}

	@Override
	public double evaluate() {
		double value = 0;
		
		Double maxDiameter = null;
		Double minDistance = null;
		
		for (Graph<V,E> community : this.communities) {
			double commDiameter = this.findDiameter(community, this.distanceMethod);
			if (maxDiameter == null || commDiameter > maxDiameter) {
				maxDiameter = commDiameter;
			}
			
			for (Graph<V,E> secondComm : this.communities) {
				if (secondComm == community) {
					continue;
				}
				
				// Both centroids are recomputed for every ordered pair of communities; nothing is
				// cached.
				V firstCentroid = this.centrality.findCentroid(community);
				V secondCentroid = this.centrality.findCentroid(secondComm);
				
				if (firstCentroid == null || secondCentroid == null) {
					continue;
				}
				
				Number distance = this.distanceMethod.getDistance(firstCentroid, secondCentroid);
				if (distance == null) {
					continue;
				}
				
				if (minDistance == null || distance.doubleValue() < minDistance) {
					minDistance = distance.doubleValue();
				}
			}
		}
		
		// This returns 0 when there are no communities, or when no two communities have reachable
		// centroids.
		if (minDistance == null || maxDiameter == null) {
			return 0;
		}
		
		// A minimum distance of 4 over a largest diameter of 2 gives 2.0. A disconnected community
		// has infinite diameter and drives the score to 0.
		value = minDistance/maxDiameter;
		
		return value;
	}
	
	/**
	 * Checks every ordered pair, including each vertex with itself, so the maximum is never below
	 * the self-distance.
	 */
	public double findDiameter(Graph<V,E> community, Distance<V> distanceMethod) {
		Double maxDistance = null;
		for (V vertex : community.getVertices()) {
			for (V vertex2 : community.getVertices()) {
				Number distance = distanceMethod.getDistance(vertex, vertex2);
				// unreachable pair: the community is disconnected
				if (distance == null) {
					return Double.POSITIVE_INFINITY;
				}
				
				
				if (maxDistance == null || distance.doubleValue() > maxDistance) {
					maxDistance = distance.doubleValue();
				}
			}
		}
		
		// An empty or single-vertex community would give no or zero diameter; 1 keeps the divisor
		// above zero.
		if (maxDistance == null || maxDistance == 0) {
			maxDistance = 1.0;
		}
		
		return maxDistance;
	}
	
	@Override
	public String toString() {
		return "Dunn";
	}
}
