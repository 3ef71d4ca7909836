/*
 * Checks that several community miners split two 5-cliques joined by one edge into exactly those
 * two cliques. It also checks that clique percolation's size decides which vertices it leaves out,
 * that the generator's ground truth covers every vertex it makes, and that NMI scores a
 * partitioning against itself as 1. JUnit builds a fresh graph per test through the instance
 * field. The class setup routes the JVM's HTTP proxy to a local server before any test runs.
 */
package algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import evaluation.ComparingCriterias;

import io.GraphGenerator;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import support.TestNetworks;

/** The remote miners, the generator and NMI, through the web-services stand-in. */
public class RemoteMinersTest {

	/**
	 * The expected answer for cliques(5, 5) is vertices 1 to 5 and 6 to 10; the joining edge 1–6
	 * must not merge them. Both sides are compared as sets of sets, so neither community order nor
	 * vertex order matters.
	 */
	private static final List<Set<Integer>> TWO_CLIQUES = Arrays.asList(
			new HashSet<Integer>(Arrays.asList(1, 2, 3, 4, 5)), new HashSet<Integer>(Arrays.asList(6, 7, 8, 9, 10)));

	/**
	 * JUnit creates a new test object for each method, so the edge one test adds never reaches
	 * another.
	 */
	private final Graph<Integer, Integer> graph = TestNetworks.cliques(5, 5);

	@BeforeClass
	public static void startStandIn() throws IOException {
		// useStandIn starts its server only while none exists, so this class and the others that
		// call it share one server.
		TestNetworks.useStandIn();
	}

	private void assertTwoCliques(CommunityMiner<Integer, Integer> miner) {
		Partitioning<Integer> partitioning = miner.findCommunities(graph);
		// miner.toString() names the failing miner in the assertion message.
		assertEquals(miner.toString(), new HashSet<Set<Integer>>(TWO_CLIQUES), new HashSet<Set<Integer>>(partitioning.getCommunities()));
		assertTrue(partitioning.getOutliers().isEmpty());
	}

	@Test
	public void fastModularity() {
		assertTwoCliques(new FastModularity<Integer, Integer>());
	}

	@Test
	public void maxMinModularity() {
		assertTwoCliques(new MaxMinModularity<Integer, Integer>());
	}

	@Test
	public void cliquePercolationLeavesVerticesOfNoCliqueOut() {
		assertTwoCliques(new CliquePercolation<Integer, Integer>(3));
		// cliques(5, 5) uses edge ids 0 to 20, so 100 is free. Vertex 11 touches only vertex 10
		// and so lies in no clique of 3 or more.
		graph.addEdge(100, 10, 11);
		Partitioning<Integer> partitioning = new CliquePercolation<Integer, Integer>(5).findCommunities(graph);
		assertEquals(new HashSet<Set<Integer>>(TWO_CLIQUES), new HashSet<Set<Integer>>(partitioning.getCommunities()));
		assertEquals(new HashSet<Integer>(Arrays.asList(11)), partitioning.getOutliers());
		// No 6-clique exists, and the miner then returns null rather than an empty partitioning.
		assertEquals(null, new CliquePercolation<Integer, Integer>(6).findCommunities(graph));
	}

	@Test
	public void localCommunities() {
		assertTwoCliques(new Local<Integer, Integer>(Local.METRIC_L, Local.NO_OVERLAP));
		assertTwoCliques(new Local<Integer, Integer>(Local.METRIC_M, Local.NO_OVERLAP));
	}

	@Test
	public void generatorGivesNVerticesAndAGroundTruthCoveringThem() {
		// Settings are passed as "name=value" strings, the same form as command-line arguments;
		// N=60 gives the 60 vertices checked below.
		GraphGenerator<Integer, Integer> generator = new GraphGenerator<Integer, Integer>(new String[] {"N=60", "mu=0.1"});
		generator.randomizeDegreeAndSize();
		Partitioning<Integer> groundTruth = new Partitioning<Integer>();
		Graph<Integer, Integer> generated = generator.generateGraph(groundTruth);
		assertEquals(60, generated.getVertexCount());
		Set<Integer> covered = new HashSet<Integer>();
		for (Set<Integer> community : groundTruth.getCommunities())
			covered.addAll(community);
		// Equality both ways: every vertex is in some ground-truth community, and no community
		// holds a vertex outside the graph.
		assertEquals(new HashSet<Integer>(generated.getVertices()), covered);
	}

	@Test
	public void nmiOfAPartitioningWithItselfIsOne() {
		ComparingCriterias<Integer, Integer> criterias = new ComparingCriterias<Integer, Integer>();
		Partitioning<Integer> cliques = new FastModularity<Integer, Integer>().findCommunities(graph);
		assertEquals(1.0, criterias.computeNMI(cliques, cliques), 1e-9);
		Partitioning<Integer> whole = new Partitioning<Integer>();
		whole.addCluster(new HashSet<Integer>(graph.getVertices()));
		// One community holding all vertices says nothing about the cliques, so its NMI against
		// them is 0.
		assertEquals(0.0, criterias.computeNMI(whole, cliques), 1e-9);
	}
}
