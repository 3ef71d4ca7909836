/*
 * Compares every within-community distance, taken over ordered pairs i ≠ j in one community, with
 * every between-community distance, taken over ordered pairs p and q from different communities.
 * sPlus counts comparisons where the within distance is smaller, sMinus those where it is larger,
 * and ties count for neither. The result (sPlus - sMinus) / (sPlus + sMinus) lies in [-1, 1].
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class Gamma<V, E> extends Criteria<V,E> {
	public Gamma() {
		
	}

	public Gamma(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		super(communities, graph);
	}
	
	@Override
	public double evaluate() {
		double value = 0;
		
		double sPlus = 0;
		double sMinus = 0;
		
		for (Graph<V,E> comm : this.communities) {
			for (V vertexI : comm.getVertices()) {
				for (V vertexJ : comm.getVertices()) {
					if (vertexI == vertexJ) {
						continue;
					}
					
					for (Graph<V,E> comm2 : this.communities) {
						for (V vertexP : comm2.getVertices()) {
							for (Graph<V,E> comm3 : this.communities) {
								if (comm3 == comm2) {
									continue;
								}
								
								for (V vertexQ : comm3.getVertices()) {
									// Both distances are fetched in the innermost loop, so the
									// number of distance calls is about the number of within pairs
									// times the number of between pairs.
									Number distanceIJ = this.distanceMethod.getDistance(vertexI, vertexJ);
									Number distancePQ = this.distanceMethod.getDistance(vertexP, vertexQ);
									
									// An unreachable distance counts as longer than any reachable
									// one; a pair of two unreachable distances is ignored.
									if (distanceIJ == null && distancePQ != null) {
										sMinus++;
										continue;
									} else if (distancePQ == null && distanceIJ != null) {
										sPlus++;
										continue;
									} else if (distancePQ == null && distanceIJ == null) {
										continue;
									}
									
									if (distanceIJ.doubleValue() < distancePQ.doubleValue()) {
										sPlus++;
									} else if (distanceIJ.doubleValue() > distancePQ.doubleValue()) {
										sMinus++;
									}
								}
							}
						}
					}
				}
			}
		}
		
		// The same factor on both counts cancels in the ratio.
		sPlus *= (1.0/4.0);
		sMinus *= (1.0/4.0);
		
		// No comparable pairs, for example a single community, gives 0.
		if (sPlus + sMinus == 0) {
			return 0;
		}
		
		value = (sPlus - sMinus)/(sPlus + sMinus);
		
		return value;
	}
	
	@Override
	public String toString() {
		return "Gamma";
	}
}
