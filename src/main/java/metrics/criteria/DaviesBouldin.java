/*
 * For each community it finds the worst ratio of the two communities' average within-group
 * distances to the distance between their centroids. It averages these worst ratios over all
 * communities and returns 1 minus the average. Centroids and within-group averages are cached in
 * maps keyed by community, so each is computed once per evaluation. Centroids always come from
 * DistanceVariance, whatever centrality code was set.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;
import java.util.Vector;

import metrics.centrality.DistanceVariance;

public class DaviesBouldin<V, E> extends Criteria<V,E> {
	public DaviesBouldin() {
		
	}
	
	public DaviesBouldin(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		super(communities, graph);
	}
	
	@Override
	public double evaluate() {
		double value = 0;
		double dbSum = 0;
		
		HashMap<Graph<V,E>, Double> avgWithinGroupDistance = new HashMap<>();
		HashMap<Graph<V,E>, V> centroids = new HashMap<>();
		
		for (Graph<V,E> community : this.communities) {
			Double maxValue = null;
			
			// Overwrites the inherited centrality, so after evaluation getCentralityStr reports
			// DistanceVariance even if another metric was chosen.
			this.centrality = new DistanceVariance<V,E>();
			V firstCentroid = centroids.get(community);
			
			if (firstCentroid == null) {
				firstCentroid = this.centrality.findCentroid(community);
				if (firstCentroid == null) {
					// A community without a centroid adds nothing but is still counted in the
					// divisor below.
					continue;
				}
				
				centroids.put(community, firstCentroid);
			}
			
			Double withinGroupFirst = avgWithinGroupDistance.get(community);
			
			if (withinGroupFirst == null) {
				withinGroupFirst = this.computeWithinGroupDistance(community, firstCentroid);
				avgWithinGroupDistance.put(community, withinGroupFirst);
			}
			
			for (Graph<V,E> secondComm : this.communities) {
				// Reference comparison skips only the community itself.
				if (community == secondComm) {
					continue;
				}
								
				V secondCentroid = centroids.get(secondComm);
				if (secondCentroid == null) {
					secondCentroid = this.centrality.findCentroid(secondComm);
					if (secondCentroid == null) {
						continue;
					}
					
					centroids.put(secondComm, secondCentroid);
				}
				
				Double withinGroupSecond = avgWithinGroupDistance.get(secondComm);
				if (withinGroupSecond == null) {
					withinGroupSecond = this.computeWithinGroupDistance(secondComm, secondCentroid);
					avgWithinGroupDistance.put(secondComm, withinGroupSecond);
				} 
				
				Number distBetweenCentroids = this.distanceMethod.getDistance(firstCentroid, secondCentroid);
				if (distBetweenCentroids == null) {
					continue;
				}
				
				// Within-group averages 1.0 and 0.5 with centroids 3 apart give 0.5.
				double dValue = (withinGroupFirst + withinGroupSecond)/distBetweenCentroids.doubleValue();
				
				if (maxValue == null || dValue > maxValue) {
					maxValue = dValue;
				}
			}
			
			// A community with no comparable partner adds nothing to the sum.
			if (maxValue != null) {
				dbSum += maxValue;
			}
		}
		
		// A sum of 1.2 over 3 communities gives 0.4, returned as 0.6.
		value = dbSum/this.communities.size();
		value = this.flipValues(value);
		
		return value;
	}
	
	/**
	 * Sums centroid-to-vertex distances, skipping the centroid and unreachable vertices, but
	 * divides by the full vertex count. Four vertices at distances 0, 1, 1 and 2 give 4 / 4 = 1.0.
	 */
	public double computeWithinGroupDistance(Graph<V, E> community, V centroid) {
		double sumDistances = 0;
		
		for (V vertex : community.getVertices()) {
			// Identity comparison, so only the centroid object itself is skipped.
			if (vertex == centroid) {
				continue;
			}
			
			Number distance = this.distanceMethod.getDistance(centroid, vertex);
			if (distance == null) {
				continue;
			}
			
			sumDistances += distance.doubleValue();
		}
		
		return sumDistances/community.getVertexCount();
	}
	
	private double flipValues(double value) {
		return 1 - value;
	}
	
	@Override
	public String toString() {
		return "DaviesBouldin";
	}

}
