package algorithms;

import data.CommunityIndexPair;
import data.CriteriaValueMatrix;
import data.DistanceMatrix;
import data.Partitioning;

import edu.uci.ics.jung.algorithms.filters.FilterUtils;
import edu.uci.ics.jung.graph.Graph;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import metrics.criteria.Criteria;

/**
 * Agglomerative community building that starts from one community per vertex and merges pairs
 * until at most sizeThreshold remain or no merge qualifies.
 */
public class HierarchicalCommunityExtractor<V,E> {

	double sizeThreshold = 1;

	/**
	 * Records one partitioning snapshot each time the merge distance rises above the current
	 * height, plus the final one, so the vector runs from finest to coarsest.
	 */
	public Vector<Partitioning<V>> partitionBasedOnDistance(Graph<V, E> graph) {

		/** initialize values **/
		double currentHeight = 0;

		Vector<Partitioning<V>> hierarchicalPartitionings = new Vector<Partitioning<V>>();

		Partitioning<V> partitioning = computeInitialCommunities(graph);

		DistanceMatrix<V,E> distMatrix = new DistanceMatrix<V,E>(graph);
		Vector<Set<V>> communities = partitioning.getCommunities();
		System.err.println("________________COMMUNITIES__________________");
		while (communities.size() > sizeThreshold) {
			// find closest pair of communities
			CommunityIndexPair pair = distMatrix.findClosestCommunityPair();
			// Indices of -1 mean no pair is left to merge.
			if (pair.i == -1 && pair.j == -1) {
				break;
			} else if (pair.dist > currentHeight) {
				System.err.println("______Level " + currentHeight + "______");
				System.err.println(partitioning);
				// A clone is stored so later merges do not change the snapshot.
				hierarchicalPartitionings.add(partitioning.clone());
				currentHeight = pair.dist;
			}

			// merge the found pair and update
			Set<V> c = merge(communities.get(pair.i), communities.get(pair
					.j));
			partitioning = updatePartitioning(partitioning, c, pair);
			communities = partitioning.getCommunities();

			// update distance matrix
			distMatrix.update(pair);
		}

		System.err.println("______Level " + currentHeight + "______");
		System.err.println(partitioning);
		hierarchicalPartitionings.add(partitioning.clone());
		return hierarchicalPartitionings;
	}

	/**
	 * Greedy merging that follows the value matrix's best pair and stops at the first merge that
	 * lowers the criteria value.
	 */
	public Partitioning<V> partitionBasedOnCriteriBigNetwork(Graph<V, E> graph,
			Criteria<V, E> criteria) {

		/** compute intial values **/
		Partitioning<V> partitioning = computeInitialCommunities(graph);
		Vector<Set<V>> communities = partitioning.getCommunities();
		double preLevelVal = criteria.evaluate(
				new Vector(FilterUtils.createAllInducedSubgraphs(communities,
						graph)), graph);
		// For DIFFERENCE_LIKE criteria the start value is reset to 0 instead of the singleton
		// evaluation.
		if (criteria.type == Criteria.DIFFERENCE_LIKE) {
			preLevelVal = 0;
		}
		
		
		System.err.println("________________COMMUNITIES__________________");
		System.err.println("______Criteria " + preLevelVal + "______");
		System.err.println(partitioning);
		

		/** create matrix that stores the value of all possible unions **/
		CriteriaValueMatrix<V, E> valMatrix = new CriteriaValueMatrix<V,E>(graph,
				communities, criteria);

		while (communities.size() > sizeThreshold) {

			// find the pair of communities with the maximum value
			CommunityIndexPair pair = valMatrix
					.findMaximumCommunityPair(communities);
			if (pair.i == -1 && pair.j == -1) {
				break;
			}

			// merge the found pair and compute the criteria value
			Set<V> c = merge(communities.get(pair.i), communities.get(pair.j));
			// Distance 0 is passed because only the indices are used by updatePartitioning.
			Partitioning<V> newPartitioning = updatePartitioning(partitioning,
					c, new CommunityIndexPair(pair.i, pair.j, 0));

			double val = criteria.evaluate(new Vector(FilterUtils
							.createAllInducedSubgraphs(newPartitioning
									.getCommunities(), graph)), graph);

			// if the criteria value does not get smaller, adopt the new partitioning
			// else return the partitioning
			if (val >= preLevelVal) {
				partitioning = newPartitioning;
				partitioning.setCriteriaVal(val);
				preLevelVal = val;

				System.err.println("______Criteria " + preLevelVal + "______");
				System.err.println(partitioning);

				communities = partitioning.getCommunities();

				// update value matrix
				valMatrix.update(pair);

			} else {
				break;
			}
		}
		return partitioning;
	}

	// find the best two communities to merge and merge them iff. the merge keeps the
	// criteria value the same or higher
	public Partitioning<V> partitionBasedOnCriteriSmallNetwork(Graph<V, E> graph,
			Criteria<V, E> criteria) {
		
		/** compute intial values **/
		Partitioning<V> partitioning = computeInitialCommunities(graph);
		Vector<Set<V>> communities = partitioning.getCommunities();
		double preLevelVal = criteria.evaluate(
				new Vector(FilterUtils.createAllInducedSubgraphs(communities,
						graph)), graph);
		if (criteria.type == Criteria.DIFFERENCE_LIKE) {
			preLevelVal = 0;
		}

		while (communities.size() > sizeThreshold) {

			// find the best pair of communities to merge
			double bestMergeVal = -1;
			Partitioning<V> bestPartition = null;
			for (int i = 0; i < communities.size() - 1; ++i) {
				for (int j = i + 1; j < communities.size(); ++j) {
					// merge the found pair and compute the criteria value
					Set<V> c = merge(communities.get(i), communities.get(j));
					Partitioning<V> newPartitioning = updatePartitioning(
							partitioning, c, new CommunityIndexPair(i, j, 0));
					double val = criteria.evaluate(new Vector(FilterUtils
							.createAllInducedSubgraphs(newPartitioning
									.getCommunities(), graph)), graph);
					if (criteria.type == Criteria.DIFFERENCE_LIKE) {
						// For DIFFERENCE_LIKE criteria the score is the size of the change from the
						// previous level, not the raw value.
						val = Math.abs(preLevelVal - val);
					}
					if (val > bestMergeVal) {
						bestPartition = newPartitioning;
						bestMergeVal = val;
					}
				}
			}
			// Stops when nothing was tried or the best score falls below the previous level; ties
			// still merge.
			if (bestMergeVal == -1 || !(bestMergeVal >= preLevelVal)) {
				// you can not merge any more clusters without lowering the
				// criteria
				// value therefore return
				break;
			}
			// adopt the new partitioning

			partitioning = bestPartition;
			partitioning.setCriteriaVal(bestMergeVal);
			communities = partitioning.getCommunities();

			preLevelVal = bestMergeVal;
		}

		return partitioning;
	}

	// update the partitioning and return it
	private Partitioning<V> updatePartitioning(Partitioning<V> partitioning,
			Set<V> c, CommunityIndexPair pair) {
		Partitioning<V> newPartitioning = partitioning.clone();
		newPartitioning.getCommunities().set(pair.i, c);
		newPartitioning.getCommunities().remove(pair.j);
		return newPartitioning;
	}

	// compute the intial communities . ie., every community is a single node.
	// insert all communities into a vector
	private Partitioning<V> computeInitialCommunities(Graph<V, E> graph) {
		Vector<Set<V>> communities = new Vector<Set<V>>();
		HashSet<V> community;
		for (V v : graph.getVertices()) {
			community = new HashSet<V>();
			community.add(v);
			communities.add(community);
		}
		return new Partitioning<V>(communities);
	}

	// merges two sets of vertices.
	private Set<V> merge(Set<V> c1, Set<V> c2) {
		HashSet<V> c = new HashSet<V>();
		c.addAll(c1);
		c.addAll(c2);
		return c;
	}
}
