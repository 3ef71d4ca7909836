/*
 * Sets up the working directory once for the Infomap and Infomod adapters, then checks that each
 * finds two triangles. The setup links executables named infomap and infomod to the files under
 * stubs/ in the basedir system property's directory. It also deletes earlier x.clu and x.mod
 * results and writes the Pajek network x.net.
 */
package algorithms;

import static org.junit.Assert.assertEquals;

import data.Partitioning;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** Infomap and Infomod on two triangles joined by one edge, through the executables' adapters in stubs/. */
public class InfomapTest {

	@BeforeClass
	public static void linkExecutablesAndWriteNetwork() throws IOException {
		for (String executable : new String[] {"infomap", "infomod"}) {
			File link = new File(executable);
			// createSymbolicLink throws when the path already exists, so a link left from an
			// earlier run is removed first.
			link.delete();
			Files.createSymbolicLink(link.toPath(), new File(System.getProperty("basedir"), "stubs/" + executable).toPath());
		}
		new File("RealNetworks").mkdir();
		new File("RealNetworks/x.clu").delete();
		new File("RealNetworks/x.mod").delete();
		PrintWriter net = new PrintWriter("RealNetworks/x.net");
		net.println("*Vertices 6");
		for (int v = 1; v <= 6; v++)
			net.println(v + " \"" + (char) ('a' + v - 1) + "\"");
		// Seven edges: triangles 1-2-3 and 4-5-6, joined by edge 3-4.
		net.println("*Edges 7\n1 2\n1 3\n2 3\n3 4\n4 5\n4 6\n5 6");
		net.close();
	}

	private static Set<Set<Object>> twoTriangles(Object... vertices) {
		return new HashSet<Set<Object>>(Arrays.asList(new HashSet<Object>(Arrays.asList(vertices).subList(0, 3)),
				new HashSet<Object>(Arrays.asList(vertices).subList(3, 6))));
	}

	@Test
	public void infomapFindsTheTwoTriangles() {
		Partitioning<Integer> partitioning = new Infomap<Integer, Integer>().findCommunities(null, "x", "RealNetworks");
		assertEquals(twoTriangles(1, 2, 3, 4, 5, 6), new HashSet<Set<Integer>>(partitioning.getCommunities()));
	}

	@Test
	public void infomodFindsTheTwoTrianglesByLabel() {
		// Each label a to f is mapped to upper case, so the vertices come out as A to F.
		Partitioning<String> partitioning = new Infomod<String, Integer>().findCommunities(label -> label.toUpperCase(), "x", "RealNetworks");
		assertEquals(twoTriangles("A", "B", "C", "D", "E", "F"), new HashSet<Set<String>>(partitioning.getCommunities()));
	}
}
