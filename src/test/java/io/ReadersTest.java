/*
 * Checks the readers and writers that move graphs and partitionings through files. These are the
 * pairs edge list, the Jiyang ground-truth format, the LFR, Infomap and Infomod community files,
 * and the GML converter. Inputs are built in memory through text() or written to the working
 * directory. The pairs reader's transform maps file names to graph vertices, so ground truths land
 * on the same vertex objects.
 */
package io;

import static org.junit.Assert.assertEquals;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import evaluation.ComparingCriterias;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;
import java.util.Set;

import org.junit.Test;

import support.TestNetworks;

public class ReadersTest {

	private static InputStream text(String s) {
		// Uses the platform default charset; every input here is ASCII.
		return new ByteArrayInputStream(s.getBytes());
	}

	private static Set<Integer> set(Integer... vertices) {
		return new HashSet<Integer>(Arrays.asList(vertices));
	}

	@Test
	public void pairsFileAndGroundTruthGiveAnARI() throws IOException {
		TestNetworks.copyKarate("karate");
		final PairsGraphReader<Integer, Integer> reader = new PairsGraphReader<Integer, Integer>();
		Graph<Integer, Integer> graph = reader.readGraph(new FileInputStream("karate.pairs"), null, null);
		Partitioning<Integer> groundTruth = new JiyangGroundTruthReader<Integer>()
				.readPartitioning(new FileInputStream("karate.gt"), reader::transform);
		assertEquals(34, graph.getVertexCount());
		// Karate has 34 vertices and 78 edges.
		assertEquals(78, graph.getEdgeCount());
		assertEquals(2, groundTruth.getNumberOfClusters());
		ComparingCriterias<Integer, Integer> criterias = new ComparingCriterias<Integer, Integer>();
		assertEquals(1.0, criterias.computeARI(groundTruth, graph, groundTruth), 1e-9);
		Partitioning<Integer> whole = new Partitioning<Integer>();
		whole.addCluster(new HashSet<Integer>(graph.getVertices()));
		// A single community against the two-faction ground truth scores an ARI of 0.
		assertEquals(0.0, criterias.computeARI(whole, graph, groundTruth), 1e-9);
	}

	@Test
	public void pairsReaderSkipsRepeatedPairsBlankLinesAndFurtherFields() throws IOException {
		PairsGraphReader<Integer, Integer> reader = new PairsGraphReader<Integer, Integer>();
		// Four lines: 1–2 with an extra field, 2–1 repeating that pair, a blank, and 3–1 with
		// extra spaces. Only edges 1–2 and 3–1 remain, over vertices 1, 2 and 3.
		Graph<Integer, Integer> graph = reader.readGraph(text("1 2 0.5\n2\t1\n\n  3   1\n"), null, null);
		assertEquals(3, graph.getVertexCount());
		assertEquals(2, graph.getEdgeCount());
		// transform works both ways: from a name to its Integer vertex, and from a vertex back to
		// its name.
		assertEquals(Integer.valueOf(3), reader.transform("3"));
		assertEquals("3", reader.transform(Integer.valueOf(3)));
	}

	@Test
	public void savedPartitioningReadsBackWithHubsAndOutliers() throws IOException {
		Partitioning<Integer> partitioning = new Partitioning<Integer>(
				new Vector<Set<Integer>>(Arrays.asList(set(1, 2, 3), set(4, 5))));
		partitioning.addOutlier(6);
		// The hub is added straight into the set getHubs returns, and it reads back from the file
		// below.
		partitioning.getHubs().add(7);
		partitioning.saveToFile("saved.gt");
		// Read without a transform, so the vertices come back as Strings.
		Partitioning<String> read = new JiyangGroundTruthReader<String>().readPartitioning(new FileInputStream("saved.gt"));
		assertEquals(Arrays.asList(new HashSet<String>(Arrays.asList("1", "2", "3")), new HashSet<String>(Arrays.asList("4", "5"))),
				read.getCommunities());
		// Compared through toString because the read sets hold Strings while set() builds
		// Integers.
		assertEquals(set(6).toString(), read.getOutliers().toString());
		assertEquals(set(7).toString(), read.getHubs().toString());
		// a vertex in no community is paired as a community of its own
		assertEquals(set(6), partitioning.getCommunity(6));
	}

	@Test
	public void lfrInfomapAndInfomodReadersNumberClustersFromOne() throws IOException {
		Partitioning<Integer> lfr = new LFRbenchmarckGroundThrouthReader<Integer>()
				.readPartitioning(text("1\t2\n2\t2 \n3\t1\n"), Integer::valueOf);
		assertEquals(Arrays.asList(set(3), set(1, 2)), lfr.getCommunities());
		// After the *Vertices header, line i gives vertex i's cluster: 1→2, 2→1, 3→2. So cluster 1
		// is {2} and cluster 2 is {1, 3}, with Integer vertices even without a transform.
		Partitioning<Integer> clu = new InfomapCommunityReader<Integer>().readPartitioning(text("*Vertices 3\n2\n1\n2\n"), null);
		assertEquals(Arrays.asList(set(2), set(1, 3)), clu.getCommunities());
		Partitioning<Integer> mod = new InfomodCommunityReader<Integer>()
				.readPartitioning(text("# header\n1 \"10\"\n2 20\n1 30\n"), Integer::valueOf);
		assertEquals(Arrays.asList(set(10, 30), set(20)), mod.getCommunities());
	}

	@Test
	public void gmlConverterWritesPairsAndGroundTruth() throws IOException {
		// Three nodes, 0 to 2, whose value fields are l, l and c.
		PrintWriter gml = new PrintWriter("polbooks.gml");
		gml.println("graph\n[\n  directed 0");
		String[] values = {"\"l\"", "\"l\"", "\"c\""};
		for (int i = 0; i < 3; i++)
			gml.println("  node\n  [\n    id " + i + "\n    label \"b" + i + "\"\n    value " + values[i] + "\n  ]");
		// 1–0 and 0–1 are the same undirected pair, so the pairs file holds two edges.
		int[][] edges = {{1, 0}, {2, 1}, {0, 1}};
		for (int[] e : edges)
			gml.println("  edge\n  [\n    source " + e[0] + "\n    target " + e[1] + "\n  ]");
		gml.println("]");
		gml.close();
		GMLGraphReader.main(null);
		PairsGraphReader<Integer, Integer> reader = new PairsGraphReader<Integer, Integer>();
		Graph<Integer, Integer> graph = reader.readGraph(new FileInputStream("polboks.pairs"), null, null);
		assertEquals(2, graph.getEdgeCount());
		Partitioning<Integer> groundTruth = new JiyangGroundTruthReader<Integer>()
				.readPartitioning(new FileInputStream("polboks.gt"), reader::transform);
		// Nodes group by value: 0 and 1 share l, and 2 has c.
		assertEquals(Arrays.asList(set(0, 1), set(2)), groundTruth.getCommunities());
	}
}
