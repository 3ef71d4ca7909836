/*
 * Checks ComparingCriterias on two 4-cliques joined by one edge, using the three levels that
 * HierarchicalCommunityExtractor builds from it. It covers picking a level by a criterion, NMI and
 * ARI, and the two criteria comparisons that print to standard out.
 */
package evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import algorithms.HierarchicalCommunityExtractor;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import metrics.criteria.Modularity;
import metrics.criteria.WG;

import org.junit.Test;

import support.TestNetworks;

public class ComparingCriteriasTest {

	private final Graph<Integer, Integer> graph = TestNetworks.cliques(4, 4);
	private final ComparingCriterias<Integer, Integer> criterias = new ComparingCriterias<Integer, Integer>();
	/**
	 * Rebuilt for each test object; the first test's comment lists the three levels.
	 */
	private final Vector<Partitioning<Integer>> levels = new HierarchicalCommunityExtractor<Integer, Integer>().partitionBasedOnDistance(graph);

	@Test
	public void pickLevelTakesTheBestValueOrTheSharpestChange() {
		// levels: singletons, the two cliques, one community
		Partitioning<Integer> best = criterias.pickLevel(graph, levels, new Modularity<Integer, Integer>());
		assertSame(levels.get(1), best);
		// 13 edges, 6 inside each clique, degree sum 13 each: 2 × (6/13 − (13/26)²) = 2 × (6/13 −
		// 0.25) ≈ 0.423.
		assertEquals(2 * (6 / 13d - 0.25), best.getCriteriaVal(), 1e-9);
		// WG is difference-like: only an inner level has a transfer value
		assertSame(levels.get(1), criterias.pickLevel(graph, levels, new WG<Integer, Integer>()));
	}

	@Test
	public void originalNMIAndARIAgreeOnIdenticalAndIndependentPartitionings() {
		Partitioning<Integer> cliques = levels.get(1);
		assertEquals(1.0, criterias.computeOriginalNMI(cliques, graph, cliques), 1e-9);
		assertEquals(1.0, criterias.computeARI(cliques, graph, cliques), 1e-9);
		Partitioning<Integer> across = new Partitioning<Integer>();
		// Each cluster takes two vertices from each clique, so the clique tells nothing about the
		// cluster and NMI is 0.
		across.addCluster(new HashSet<Integer>(Arrays.asList(1, 2, 5, 6)));
		across.addCluster(new HashSet<Integer>(Arrays.asList(3, 4, 7, 8)));
		assertEquals(0.0, criterias.computeOriginalNMI(across, graph, cliques), 1e-9);
	}

	@Test
	public void bothCriteriaComparisonsScoreTheLevelTheyPick() {
		// Standard out is swapped for a buffer to capture what the comparisons print. It is
		// restored in finally, even if one of them throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			criterias.compareCriteriasRicardoVersion(graph, levels.get(1));
			criterias.compareCriteriasOurVersion(graph, levels.get(1));
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		// No comparison may print EXCEPTION; the whole text is the failure message.
		assertFalse(text, text.contains("EXCEPTION"));
		// one line a comparison for CSquareK, and the sorted summary
		assertEquals(2, text.split("class metrics.criteria.CSquareK K: ").length - 1);
		assertTrue(text, text.contains("CSquareK  Community 1: "));
	}
}
