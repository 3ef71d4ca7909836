package support;

import com.sun.net.httpserver.HttpServer;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.SparseMultigraph;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import services.WebServicesStandIn;

/**
 * Networks and files the tests share. Tests run in target/test-run, the programs' working
 * directory.
 */
public class TestNetworks {

	private static HttpServer standIn;

	/** Cliques of the given sizes, vertices numbered from 1, each joined to the next by one edge between their first vertices. */
	public static Graph<Integer, Integer> cliques(int... sizes) {
		Graph<Integer, Integer> graph = new SparseMultigraph<Integer, Integer>();
		// Edge ids run from 0 without gaps: cliques(5, 5) uses 0 to 20.
		int first = 1, edge = 0;
		for (int c = 0; c < sizes.length; c++) {
			for (int i = first; i < first + sizes[c]; i++)
				for (int j = i + 1; j < first + sizes[c]; j++)
					graph.addEdge(edge++, i, j);
			if (c > 0)
				graph.addEdge(edge++, first - sizes[c - 1], first);
			first += sizes[c];
		}
		return graph;
	}

	/** Writes the graph in pairs format. */
	public static void writePairs(Graph<Integer, Integer> graph, String file) throws IOException {
		PrintWriter out = new PrintWriter(file);
		for (Integer e : graph.getEdges())
			out.println(graph.getEndpoints(e).getFirst() + "\t" + graph.getEndpoints(e).getSecond());
		out.close();
	}

	/** Writes one line a vertex, "vertex<TAB>community", numbering the cliques from 1. */
	public static void writeLFRGroundTruth(int[] sizes, String file) throws IOException {
		PrintWriter out = new PrintWriter(file);
		int v = 1;
		for (int c = 0; c < sizes.length; c++)
			for (int i = 0; i < sizes[c]; i++)
				out.println((v++) + "\t" + (c + 1));
		out.close();
	}

	/** Copies examples/karate.pairs and .gt into the working directory under the given name. */
	public static void copyKarate(String name) throws IOException {
		for (String extension : new String[] {".pairs", ".gt"})
			Files.copy(new File(System.getProperty("basedir"), "examples/karate" + extension).toPath(),
					new File(name + extension).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Starts the web-services stand-in once and points the JVM's proxy settings at it. */
	public static synchronized void useStandIn() throws IOException {
		if (standIn == null) {
			standIn = WebServicesStandIn.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + standIn.getAddress().getPort());
		}
	}
}
