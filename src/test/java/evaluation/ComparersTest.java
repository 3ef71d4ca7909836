/*
 * Runs both comparers end to end in the working directory and checks the tables they write under
 * Experiment_Results. AlgorithmComparer gets the karate network and one named GEN_GRAPH_N=40.
 * CommunityMiningComparer reads folders GN Networks/mu=0.1 to mu=0.7, which the test fills with
 * clique-pair networks. A local HTTP server is set up once for the class.
 */
package evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;

import support.TestNetworks;

/** AlgorithmComparer and CommunityMiningComparer, with the web-services stand-in. */
public class ComparersTest {

	@BeforeClass
	public static void startStandIn() throws IOException {
		TestNetworks.useStandIn();
	}

	private static List<String> lines(String file) throws IOException {
		// A missing file makes Files.readAllLines throw, which fails the test.
		return Files.readAllLines(new File(file).toPath());
	}

	@Test
	public void algorithmComparerWritesTheSummaryTables() throws IOException {
		TestNetworks.copyKarate("karate");
		AlgorithmComparer comparer = new AlgorithmComparer();
		// compare() takes no arguments and reads the networks from this field, so the field is set
		// first.
		comparer.fileNames = new String[] {"karate", "GEN_GRAPH_N=40"};
		comparer.compare();
		for (String table : new String[] {"ARI_Scores.txt", "NMI_Scores.txt", "Jaccard_Scores.txt", "RunTimeValues.txt"}) {
			List<String> rows = lines("Experiment_Results/" + table);
			// the miners' header, then a row a network with a column a miner
			assertEquals(table, 3, rows.size());
			// Three rows: the header plus one row for each of the two networks, each eight
			// tab-separated fields wide.
			assertEquals(table, 8, rows.get(0).split("\t").length);
			assertEquals(table, 8, rows.get(1).split("\t").length);
		}
		// FastModularity's ARI on karate, as in its own criteria file
		String ari = null;
		for (String line : lines("Experiment_Results/karate/FastModularity/criteria"))
			if (line.startsWith("ARI\t"))
				ari = line.split("\t")[1];
		List<String> rows = lines("Experiment_Results/ARI_Scores.txt");
		// The karate row may be either data row, so it is picked by its first field. Field 5 must
		// match the criteria file's text exactly.
		assertEquals(ari, (rows.get(1).startsWith("karate") ? rows.get(1) : rows.get(2)).split("\t")[5]);
		for (String table : new String[] {"CritByAri_Scores.txt", "CritByNMI_Scores.txt", "CritByJaccard_Scores.txt"}) {
			// a row a pair of miners that both found communities, with each criterion's difference
			List<String> pairs = lines("Experiment_Results/" + table);
			// The header must name this combined criterion, with a tab on both sides.
			assertTrue(table, pairs.get(0).contains("\tModularity&&DistanceVariance&&DijkstraDistance Indicator\t"));
			// More than the header and one row.
			assertTrue(table, pairs.size() > 2);
		}
	}

	@Test
	public void communityMiningComparerWritesTheMeansOfEachMu() throws IOException {
		int[] sizes = {5, 5};
		// m from 1 to 7 gives folders mu=0.1 to mu=0.7. Each holds ten networks, numbered 0 to 9,
		// of two 5-cliques with their ground truth.
		for (int m = 1; m < 8; m++) {
			File folder = new File("GN Networks/mu=0." + m);
			folder.mkdirs();
			for (int i = 0; i < 10; i++) {
				TestNetworks.writePairs(TestNetworks.cliques(sizes), folder + "/network" + i + ".dat");
				TestNetworks.writeLFRGroundTruth(sizes, folder + "/community" + i + ".dat");
			}
		}
		// the results folder is made with its parents
		try (Stream<Path> old = Files.walk(Paths.get("Experiment_Results"))) {
			// Deepest paths first, since File.delete removes a directory only once it is empty.
			old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		} catch (NoSuchFileException none) {
		}
		new CommunityMiningComparer<Integer, Integer>().compare();
		for (int m = 1; m < 8; m++) {
			List<String> means = lines("Experiment_Results/GN Networks/TopLeaders/criteriaMu=0." + m);
			// Each network's found communities match its ground truth, so every mean is exactly
			// 1.0.
			assertEquals("NMI\t1.0", means.get(0));
			assertEquals("Original NMI\t1.0", means.get(1));
			assertEquals("ARI\t1.0", means.get(2));
		}
	}
}
