/*
 * Returns the mean between-community distance divided by the mean within-community distance. Pair
 * counts come from community sizes: sumNl is the sum of squared sizes, (sumNl - N) / 2 is the
 * number of within pairs and (N*N - sumNl) / 2 the number of between pairs.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class McClainAndRao<V, E> extends Criteria<V,E> {
	public McClainAndRao() {
		this.type = Criteria.DIFFERENCE_LIKE;
	}
	
	public McClainAndRao(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		super(communities, graph);
	}
	
	@Override
	public double evaluate() {
		double value = 0;
		double W = 0;
		double B = 0;
		int sumNl = 0;
		
		for (Graph<V,E> community : this.communities) {
			double wComSum = 0;
			// Squared sizes feed the pair-count formulas in the final ratio.
			sumNl += community.getVertexCount() * community.getVertexCount();
			for (V vi : community.getVertices()) {
				for (V vj : community.getVertices()) {
					// Uses equals, so vertices equal by value are treated as the same vertex.
					if (vi.equals(vj)) {
						continue;
					}
					
					Number distanceToOther = this.distanceMethod.getDistance(vi, vj);
					if (distanceToOther == null) {
						continue;
					}
					
					wComSum += distanceToOther.doubleValue();
				}
			}
			
			W += wComSum;
		}
		
		// Halving W, because the loop visited ordered pairs.
		W /= 2;
		
		// m > l visits each unordered pair of communities once, so B needs no halving.
		for (int l = 0; l < this.communities.size() - 1; l++) {
			for (int m = l + 1; m < this.communities.size(); m++) {
				for (V vi : this.communities.get(l).getVertices()) {
					for (V vj : this.communities.get(m).getVertices()) {
						Number distanceToOther = this.distanceMethod.getDistance(vi, vj);
						if (distanceToOther == null) {
							continue;
						}
						
						B += distanceToOther.doubleValue();
					}
				}
			}
		}
		
		// N counts the vertices of the whole graph, not only those placed in communities.
		int N = this.graph.getVertexCount();
		
		// One community holding all N vertices makes N*N equal sumNl, so it returns 0.
		if (W == 0 || N*N - sumNl == 0) {
			return 0;
		}
		
		// Two communities of 2 give N = 4 and sumNl = 8. That is 2 within pairs and 4 between
		// pairs, so the value is (B / 4) / (W / 2).
		value = (B*(sumNl - N))/(W * (N*N - sumNl));
		
		return value;
	}
	
	@Override
	public String toString() {
		return "McClainAndRao";
	}
}
