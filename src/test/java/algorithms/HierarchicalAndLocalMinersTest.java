/*
 * Checks three miners on TestNetworks.cliques(4, 4), which these assertions take as two
 * four-vertex cliques, 1 to 4 and 5 to 8, joined by one edge. It covers the distance hierarchy,
 * both paths of the criteria hierarchy, and LocalMetric. Communities are compared as sets of sets,
 * so neither their order nor the order inside each one matters.
 */
package algorithms;

import static org.junit.Assert.assertEquals;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import metrics.criteria.CIndex;
import metrics.criteria.Modularity;

import org.junit.Test;

import support.TestNetworks;

public class HierarchicalAndLocalMinersTest {

	private static final List<Set<Integer>> TWO_CLIQUES = Arrays.asList(
			new HashSet<Integer>(Arrays.asList(1, 2, 3, 4)), new HashSet<Integer>(Arrays.asList(5, 6, 7, 8)));

	private final Graph<Integer, Integer> graph = TestNetworks.cliques(4, 4);

	@Test
	public void byDistanceGoesFromSingletonsThroughTheCliquesToOneCommunity() {
		Vector<Partitioning<Integer>> levels = new HierarchicalCommunityExtractor<Integer, Integer>().partitionBasedOnDistance(graph);
		assertEquals(3, levels.size());
		assertEquals(8, levels.get(0).getNumberOfClusters());
		assertEquals(new HashSet<Set<Integer>>(TWO_CLIQUES), new HashSet<Set<Integer>>(levels.get(1).getCommunities()));
		assertEquals(1, levels.get(2).getNumberOfClusters());
	}

	@Test
	public void byCriteriaStopsAtTheCliquesOnSmallAndBigNetworks() {
		HierarchicalCommunityExtractor<Integer, Integer> extractor = new HierarchicalCommunityExtractor<Integer, Integer>();
		Partitioning<Integer> small = extractor.partitionBasedOnCriteriSmallNetwork(graph, new Modularity<Integer, Integer>());
		assertEquals(new HashSet<Set<Integer>>(TWO_CLIQUES), new HashSet<Set<Integer>>(small.getCommunities()));
		// Modularity of the two cliques: m = 13 edges, and each clique holds 6 of them with a
		// degree sum of 13, so each adds 6/13 - (13/26)^2 = 6/13 - 0.25.
		assertEquals(2 * (6 / 13d - 0.25), small.getCriteriaVal(), 1e-9);
		// The big-network path must reach the same two cliques; its criteria value is not checked.
		Partitioning<Integer> big = extractor.partitionBasedOnCriteriBigNetwork(graph, new Modularity<Integer, Integer>());
		assertEquals(new HashSet<Set<Integer>>(TWO_CLIQUES), new HashSet<Set<Integer>>(big.getCommunities()));
	}

	@Test
	public void localMetricMovesVerticesIntoTheCliques() {
		Partitioning<Integer> partitioning = new LocalMetric<Integer, Integer>(new CIndex<Integer, Integer>()).findCommunities(graph);
		assertEquals(new HashSet<Set<Integer>>(TWO_CLIQUES), new HashSet<Set<Integer>>(partitioning.getCommunities()));
	}
}
