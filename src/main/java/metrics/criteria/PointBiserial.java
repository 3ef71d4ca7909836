/*
 * Flattens the communities into a vertex list with parallel community indices, and sorts each
 * reachable unordered pair into within or between. It returns the correlation of distance with
 * being a between-community pair: (mean between - mean within) * sqrt(within * between / total²) /
 * standard deviation. A second pass over the pairs is needed because the variance uses the mean
 * from the first.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class PointBiserial<V, E> extends Criteria<V,E> {
	public PointBiserial() {
		
	}
	
	public PointBiserial(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		super(communities, graph);
	}
	
	@Override
	public double evaluate() {
		double value = 0;
		
		Vector<V> verts = new Vector<V>();
		Vector<Integer> commNum = new Vector<Integer>();
		
		int comIndex = 0;
		for (Graph<V,E> comm : this.communities) {
			for (V vertex : comm.getVertices()) {
				verts.add(vertex);
				commNum.add(comIndex);
			}
			
			comIndex++;
		}
		
		double sumBetweenDist = 0;
		double sumWithinDist = 0;
		double numBetween = 0;
		double numWithin = 0;
		
		for (int i = 0; i < verts.size(); i++) {
			// j < i takes each unordered pair once, matching the pair counts used below.
			for (int j = 0; j < i; j++) {
				Number distance = this.distanceMethod.getDistance(verts.get(i), verts.get(j));
				if (distance != null) {
					if (commNum.get(i).equals(commNum.get(j))) {
						sumWithinDist += distance.doubleValue();
						numWithin++;
					} else {
						sumBetweenDist += distance.doubleValue();
						numBetween++;
					}
				}
			}
		}
		
		double totalSum = sumBetweenDist + sumWithinDist;
		double totalNum = numBetween + numWithin;
		
		double avgDist = totalSum/totalNum;
		
		double variance = 0;
		for (int i = 0; i < verts.size(); i++) {
			for (int j = 0; j < i; j++) {
				// Distances are fetched again rather than stored from the first pass.
				Number distance = this.distanceMethod.getDistance(verts.get(i), verts.get(j));
				if (distance != null) {
					variance += (distance.doubleValue() - avgDist)*(distance.doubleValue() - avgDist);
				}
			}
		}
		
		// The variance over the reachable pairs.
		double standardDev = Math.sqrt(variance/totalNum);
		
		double avgBetweenDist = sumBetweenDist/numBetween;
		double avgWithinDist = sumWithinDist/numWithin;
		
		// Each mean is forced to 0 when there are no pairs of its kind.
		if (numBetween == 0) {
			avgBetweenDist = 0;
		}
		if (numWithin == 0) {
			avgWithinDist = 0;
		}
		
		// Within distances 1, 1 and between distances 3, 3 give mean 2, deviation 1, and (3 - 1) *
		// sqrt(4 / 16) / 1 = 1.0.
		value = ((avgBetweenDist - avgWithinDist) * Math.sqrt((numWithin * numBetween)/(totalNum * totalNum)))/standardDev;
		
		return value;
	}
	
	@Override
	public String toString() {
		return "PointBiserial";
	}
}
