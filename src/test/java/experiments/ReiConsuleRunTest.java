/*
 * Calls ReiConsuleRun's experiment methods directly and checks what they leave behind: a
 * partition-view window, PNG charts under img and result files under lfr/results. The img folder
 * is made once before any test because the charts are written into it. A local HTTP server is set
 * up once for the class.
 */
package experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

import support.TestNetworks;

import ui.PartitionView;

/** The experiments of ReiConsuleRun that are called directly, with the web-services stand-in. */
public class ReiConsuleRunTest {

	private final ReiConsuleRun run = new ReiConsuleRun();

	@BeforeClass
	public static void startStandIn() throws IOException {
		TestNetworks.useStandIn();
		new File("img").mkdir();
	}

	@Test
	public void testLocalTopLeaderShowsThePartitionView() throws IOException {
		// Skipped, not failed, on a machine without a display.
		assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		// two 5-cliques and a lone edge, which the parameter row's minimum community size of 3
		// leaves as outliers, painted gray
		Graph<Integer, Integer> graph = TestNetworks.cliques(5, 5);
		// Edge id -1 stays clear of the clique edges, which are numbered from 0.
		graph.addEdge(-1, 11, 12);
		TestNetworks.writePairs(graph, "lone.pairs");
		Partitioning<Integer> groundTruth = new Partitioning<Integer>();
		groundTruth.addCluster(new HashSet<Integer>(Arrays.asList(1, 2, 3, 4, 5)));
		groundTruth.addCluster(new HashSet<Integer>(Arrays.asList(6, 7, 8, 9, 10)));
		groundTruth.addCluster(new HashSet<Integer>(Arrays.asList(11, 12)));
		groundTruth.saveToFile("lone.gt");
		run.TestLocalTopLeader("lone.pairs", "lone.gt");
		boolean shown = false;
		// Each visible frame is cast to JFrame and checked for a PartitionView as its first
		// content component.
		for (Frame frame : Frame.getFrames()) {
			if (frame.isVisible() && ((JFrame) frame).getContentPane().getComponent(0) instanceof PartitionView) {
				shown = true;
				PartitionView<Integer, Integer> view = (PartitionView<Integer, Integer>) ((JFrame) frame).getContentPane().getComponent(0);
				// Outlier vertex 11 must be filled gray.
				assertEquals(Color.GRAY, view.getRenderContext().getVertexFillPaintTransformer().transform(11));
				// Disposed so the window does not outlive the test.
				frame.dispose();
			}
		}
		assertTrue(shown);
	}

	@Test
	public void testParamsChartsTheARIOfEachThreshold() throws IOException {
		TestNetworks.copyKarate("karate");
		// The file name carries the network name twice, then the o, h and cc values, then four
		// more settings. With h and cc not given, those two appear as 0.0 and 300.0.
		run.testParams(new String[] {"-i", "karate", "-o", "0:0.5:1"});
		assertTrue(new File("img/karate.v.s.karate_0:0.5:1_0.0_300.0_3_5_3_2.png").exists());
		// a network name with a hyphen, and fractional fixed thresholds
		TestNetworks.copyKarate("my-karate");
		// The hyphen and the fixed 0.5 values must reach the file name unchanged.
		run.testParams(new String[] {"-i", "my-karate", "-o", "0.5", "-h", "0.5", "-cc", "0:0.5:1"});
		assertTrue(new File("img/my-karate.v.s.my-karate_0.5_0.5_0:0.5:1_3_5_3_2.png").exists());
	}

	@Test
	public void compareDifferentMesuaresChartsEachMeasure() throws IOException {
		int[] sizes = {5, 5, 5};
		new File("lfr/results").mkdirs();
		// Nine networks, numbered 1 to 9, each of three 5-cliques with matching ground truth.
		for (int i = 1; i < 10; i++) {
			TestNetworks.writePairs(TestNetworks.cliques(sizes), "lfr/network" + i + ".dat");
			TestNetworks.writeLFRGroundTruth(sizes, "lfr/community" + i + ".dat");
		}
		run.compareDifferentMesuares(new String[] {"lfr/"});
		assertTrue(new File("lfr/comparingMeasures.png").exists());
		// Five result files per network: 9 × 5 = 45.
		assertEquals(9 * 5, new File("lfr/results").list().length);
	}

	@Test
	public void compareDifferentMethodsChartsTheStackedBars() throws IOException {
		// The karate data is copied under each of the four names compareDifferentMethods reads.
		for (String network : new String[] {"karate", "strike", "polboks", "footbal"})
			TestNetworks.copyKarate(network);
		// Removed first, so the check below sees a file made by this run.
		new File("img/comparingMethods.png").delete();
		run.compareDifferentMethods(null);
		assertTrue(new File("img/comparingMethods.png").exists());
	}
}
