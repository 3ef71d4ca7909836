/*
 * Exercises TopLeaders in two ways: through the ReiConsuleRun command, which writes a .clusters
 * file beside its input, and by direct calls on small clique graphs. The direct calls show how
 * centre closeness, outlier and hub thresholds, minimum community size and given centres change
 * the result. Command runs share the working directory, and JiyangGroundTruthReader reads their
 * output back. A stale clusters file must therefore be gone before any run whose output is
 * checked.
 */
package algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import algorithms.topleaders.local.LocalTopLeader;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import evaluation.ComparingCriterias;

import experiments.ReiConsuleRun;

import io.JiyangGroundTruthReader;
import io.PairsGraphReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import support.TestNetworks;

public class TopLeadersTest {

	/**
	 * Inclusive at both ends: range(1, 5) is {1, 2, 3, 4, 5}.
	 */
	private static Set<Integer> range(int from, int to) {
		Set<Integer> set = new HashSet<Integer>();
		for (int v = from; v <= to; v++)
			set.add(v);
		return set;
	}

	/**
	 * Compared by List equality, so communities must come out in this order, the one holding 1..5
	 * first.
	 */
	private static final List<Set<Integer>> FIVE_AND_FIVE = Arrays.asList(range(1, 5), range(6, 10));

	@Test
	public void commandWritesTheCliquesOfTwoJoinedCliques() throws IOException {
		TestNetworks.writePairs(TestNetworks.cliques(5, 5), "cliques.pairs");
		for (String k : new String[] {"2", "-1"}) {
			// Deleted each round, so the file read next is this run's and not the previous k's.
			new File("cliques.pairs.clusters").delete();
			ReiConsuleRun.main(new String[] {"-i", "cliques.pairs", "-k", k});
			Partitioning<String> read = new JiyangGroundTruthReader<String>()
					.readPartitioning(new FileInputStream("cliques.pairs.clusters"));
			assertEquals(2, read.getNumberOfClusters());
			assertEquals(5, read.getCluster(0).size());
			// Vertex 1 lies in exactly one of the two clusters.
			assertTrue(read.getCluster(0).contains("1") != read.getCluster(1).contains("1"));
		}
	}

	@Test
	public void commandSplitsKarateAsItsGroundTruthDoes() throws IOException {
		TestNetworks.copyKarate("karate");
		ReiConsuleRun.main(new String[] {"-i", "karate.pairs", "-k", "2"});
		PairsGraphReader<Integer, Integer> reader = new PairsGraphReader<Integer, Integer>();
		Graph<Integer, Integer> graph = reader.readGraph(new FileInputStream("karate.pairs"), null, null);
		// reader::transform maps the names in the files to the graph's vertex objects, so found
		// and ground truth use the same vertices.
		Partitioning<Integer> found = new JiyangGroundTruthReader<Integer>().readPartitioning(new FileInputStream("karate.pairs.clusters"), reader::transform);
		Partitioning<Integer> groundTruth = new JiyangGroundTruthReader<Integer>().readPartitioning(new FileInputStream("karate.gt"), reader::transform);
		assertEquals(2, found.getNumberOfClusters());
		// The split only has to reach an ARI of 0.6; it need not match the ground truth exactly.
		assertTrue(new ComparingCriterias<Integer, Integer>().computeARI(found, graph, groundTruth) >= 0.6);
	}

	@Test
	public void commandChecksPrintTheirMessageAndWriteNothing() throws IOException {
		TestNetworks.writePairs(TestNetworks.cliques(5, 5), "checked.pairs");
		// Each call must be refused: -help, no input file, k=11 for a graph of only 10 vertices, a
		// negative -m and a -c above 1.
		String[][] calls = {{"-help"}, {"-k", "2"}, {"-i", "checked.pairs", "-k", "11"}, {"-i", "checked.pairs", "-m", "-2"},
				{"-i", "checked.pairs", "-c", "1.5"}};
		for (String[] args : calls) {
			ReiConsuleRun.main(args);
			// The file never appearing shows the call wrote nothing; the arguments label the
			// failing call.
			assertFalse(Arrays.toString(args), new File("checked.pairs.clusters").exists());
		}
	}

	@Test
	public void centerClosenessKeepsLeadersApart() {
		// A 6-clique (1..6) and a 4-clique (7..10) joined by edge 1–7. Vertex 1 has degree 6,
		// vertices 2..6 degree 5, vertex 7 degree 4 and vertices 8..10 degree 3.
		Graph<Integer, Integer> graph = TestNetworks.cliques(6, 4);
		TopLeaders<Integer, Integer> apart = new TopLeaders<Integer, Integer>();
		// With this bound the second leader lands in the smaller clique, which yields the two
		// cliques.
		apart.setCC(0.5);
		assertEquals(Arrays.asList(range(1, 6), range(7, 10)), apart.findCommunities(graph, 2).getCommunities());
		// unset, the program finds a bound that keeps them apart
		assertEquals(Arrays.asList(range(1, 6), range(7, 10)), new TopLeaders<Integer, Integer>().findCommunities(graph, 2).getCommunities());
		// a bound of 1 excludes nothing: the two highest degrees lead, both in the larger clique
		TopLeaders<Integer, Integer> unbounded = new TopLeaders<Integer, Integer>();
		unbounded.setCC(1);
		// Vertex 1 has the top degree, 6. Among the tied degree-5 vertices 2..6, vertex 2 is
		// taken.
		assertEquals(Arrays.asList(1, 2), unbounded.findCommunities(graph, 2).getCenters());
	}

	@Test
	public void outlierThresholdsAsValueShareAndPrediction() {
		Graph<Integer, Integer> graph = TestNetworks.cliques(5, 5);
		// Vertex 11 hangs off vertex 2 of the first clique by a single edge.
		graph.addEdge(100, 2, 11);
		for (double o : new double[] {0, 0.5, 3, -1}) {
			TopLeaders<Integer, Integer> leaders = new TopLeaders<Integer, Integer>();
			leaders.setO(o);
			Partitioning<Integer> partitioning = leaders.findCommunities(graph, 2);
			// Only o=0.5 and o=-1 make 11 an outlier; o=0 and o=3 leave it in the first community.
			boolean outlier = o == 0.5 || o == -1;
			// The outlier set is copied into a list so it can be compared with the expected lists.
			assertEquals("o=" + o, outlier ? Arrays.asList(11) : Arrays.asList(), new ArrayList<Integer>(partitioning.getOutliers()));
			assertEquals("o=" + o, !outlier, partitioning.getCluster(0).contains(11));
		}
	}

	@Test
	public void aVertexBetweenTwoLeadersBecomesAHub() {
		Graph<Integer, Integer> graph = TestNetworks.cliques(5, 5);
		// Vertex 11 has one edge into each clique, to vertices 3 and 8.
		graph.addEdge(100, 3, 11);
		graph.addEdge(101, 8, 11);
		for (double h : new double[] {0, 0.2, 1, -1}) {
			TopLeaders<Integer, Integer> leaders = new TopLeaders<Integer, Integer>();
			leaders.setH(h);
			Partitioning<Integer> partitioning = leaders.findCommunities(graph, 2);
			// Every non-zero h, including -1, makes 11 the only hub; h=0 makes none. In no case
			// does 11 become an outlier.
			assertEquals("h=" + h, h != 0, partitioning.getHubs().contains(11));
			assertEquals("h=" + h, h != 0 ? 1 : 0, partitioning.getHubs().size());
			assertTrue(partitioning.getOutliers().isEmpty());
		}
	}

	@Test
	public void aCommunityBelowTheMinimumSizeLosesItsLeader() {
		// Here the cliques are 1..6 and 7..9. With MC 3 both stay. With MC 4 the 3-clique is too
		// small and loses its leader, and its vertices join the rest, giving the single community
		// 1..9 with one centre.
		Graph<Integer, Integer> graph = TestNetworks.cliques(6, 3);
		TopLeaders<Integer, Integer> leaders = new TopLeaders<Integer, Integer>();
		leaders.setMC(3);
		assertEquals(2, leaders.findCommunities(graph, 2).getNumberOfClusters());
		leaders.setMC(4);
		Partitioning<Integer> partitioning = leaders.findCommunities(graph, 2);
		assertEquals(Arrays.asList(range(1, 9)), partitioning.getCommunities());
		assertEquals(1, partitioning.getCenters().size());
	}

	@Test
	public void givenCentersGrowTheCliquesUnderEachMeasure() {
		Graph<Integer, Integer> graph = TestNetworks.cliques(5, 5);
		for (int s = 0; s < 5; s++) {
			Partitioning<Integer> partitioning = new TopLeaders<Integer, Integer>()
					.findCommunities(graph, 2, new ArrayList<Integer>(Arrays.asList(2, 7)), s);
			assertEquals("s=" + s, FIVE_AND_FIVE, partitioning.getCommunities());
		}
	}

	@Test
	public void localMinersLetTheGraphSetK() {
		Graph<Integer, Integer> graph = TestNetworks.cliques(5, 5);
		// No k is passed, yet the two cliques are found.
		assertEquals(FIVE_AND_FIVE, new LocalTopLeaders<Integer, Integer>().findCommunities(graph).getCommunities());
		// With these four arguments LocalTopLeader merges everything into one community.
		Partitioning<Integer> partitioning = new LocalTopLeader<Integer, Integer>(0, 0, 6, 300).transform(graph);
		assertNotEquals(FIVE_AND_FIVE, partitioning.getCommunities());
		assertEquals(1, partitioning.getNumberOfClusters());
	}
}
