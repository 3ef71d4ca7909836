/*
 * Flattens the communities into a vertex list and a parallel list of community indices. Over each
 * reachable unordered pair it sums same-community distances (theta) and counts them. It then
 * places theta between the sums of that many smallest and largest distances, and returns 1 minus
 * that position so that higher means better.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Collections;
import java.util.Vector;

public class CIndex<V, E> extends Criteria<V,E> {
	public CIndex() {
		
	}
	
	public CIndex(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		super(communities, graph);
	}
	
	@Override
	public double evaluate() {
		double value = 0;
		Vector<Double> distScores = new Vector<>();
		Vector<V> verts = new Vector<V>();
		Vector<Integer> commNum = new Vector<Integer>();
		
		// commNum.get(i) is the community index of verts.get(i).
		int comIndex = 0;
		for (Graph<V,E> comm : this.communities) {
			for (V vertex : comm.getVertices()) {
				verts.add(vertex);
				commNum.add(comIndex);
			}
			
			comIndex++;
		}
		
		double theta = 0;
		double sameClusterCounter = 0;
		
		for (int i = 0; i < verts.size(); i++) {
			// j < i visits each unordered pair once, so no pair is counted twice.
			for (int j = 0; j < i; j++) {
				Number distance = this.distanceMethod.getDistance(verts.get(i), verts.get(j));
				if (distance != null) {
					distScores.add(distance.doubleValue());
					
					double sameCluster = 0;
					if (commNum.get(i).equals(commNum.get(j)))
						sameCluster = 1;
					
					sameClusterCounter += sameCluster;
					theta += sameCluster * distance.doubleValue();
				}
			}
		}
		
		Collections.sort(distScores);
		
		double maxTheta = 0;
		double minTheta = 0;
		
		// sameClusterCounter is a whole count held in a double; these loops take that many
		// distances from each end of the sorted list.
		for (int i = 1; i <= sameClusterCounter; i++) {
			maxTheta += distScores.get(distScores.size() - i);
		}
		
		for (int i = 0; i < sameClusterCounter; i++) {
			minTheta += distScores.get(i);
		}
		
		// Sorted distances [1,2,3,4] with same-community pairs at 1 and 3 give theta 4, min 3, max
		// 7, (4 - 3) / 4 = 0.25, returned as 0.75.
		value = (theta - minTheta)/(maxTheta - minTheta);
		
		// Equal bounds replace the quotient with 1, so the returned score is 0.
		if (maxTheta == minTheta) {
			value = 1;
		}
		
		value = this.flipValues(value);		
		return value;
	}
	
	private double flipValues(double value) {
		return 1 - value;
	}
	
	@Override
	public String toString() {
		return "CIndex";
	}
}
