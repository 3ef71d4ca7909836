/*
 * Checks community criteria, centrality measures and the Pearson correlation distance on small
 * graphs whose values can be worked by hand: joined cliques, a star, short paths and two triangles
 * sharing a vertex. Criteria receive the communities as induced subgraphs built by split, together
 * with the whole graph.
 */
package metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import edu.uci.ics.jung.algorithms.filters.FilterUtils;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.SparseMultigraph;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import metrics.centrality.BiasedDegree;
import metrics.centrality.Closeness;
import metrics.centrality.ClusteringCoefficent;
import metrics.centrality.DistanceVariance;
import metrics.centrality.EstimatedCloseness;
import metrics.criteria.BOverW;
import metrics.criteria.BallAndHall;
import metrics.criteria.CIndex;
import metrics.criteria.CSquareK;
import metrics.criteria.Criteria;
import metrics.criteria.DaviesBouldin;
import metrics.criteria.Dunn;
import metrics.criteria.Gamma;
import metrics.criteria.McClainAndRao;
import metrics.criteria.Modularity;
import metrics.criteria.PBM;
import metrics.criteria.PointBiserial;
import metrics.criteria.SSBOverSSW;
import metrics.criteria.Silhouette;
import metrics.criteria.VarianceRatio;
import metrics.criteria.WG;
import metrics.criteria.covWG;
import metrics.distance.PearsonCorrelationDistance;

import org.junit.Test;

import support.TestNetworks;

public class MetricsTest {

	private static Vector<Graph<Integer, Integer>> split(Graph<Integer, Integer> graph, Set<Integer>... communities) {
		// Each community becomes the subgraph induced on its vertices, in argument order. An edge
		// joining two communities belongs to neither.
		return new Vector<Graph<Integer, Integer>>(FilterUtils.createAllInducedSubgraphs(Arrays.asList(communities), graph));
	}

	private static Set<Integer> set(Integer... vertices) {
		return new HashSet<Integer>(Arrays.asList(vertices));
	}

	// a star: vertex 1 joined to 2..8
	private static Graph<Integer, Integer> star() {
		// Edge ids equal the leaf's number, 2 to 8.
		Graph<Integer, Integer> graph = new SparseMultigraph<Integer, Integer>();
		for (int i = 2; i <= 8; i++)
			graph.addEdge(i, 1, i);
		return graph;
	}

	@Test
	public void modularityOfTwoJoinedCliques() {
		Graph<Integer, Integer> graph = TestNetworks.cliques(4, 4);
		// 13 edges: each clique holds 6 inside and a degree sum of 13
		double expected = 2 * (6 / 13d - 0.25);
		assertEquals(expected, new Modularity<Integer, Integer>().evaluate(split(graph, set(1, 2, 3, 4), set(5, 6, 7, 8)), graph), 1e-9);
		// As one community: 13 inside edges over 13 total and a degree sum of 26 give 1 − (26/26)²
		// = 0.
		assertEquals(0, new Modularity<Integer, Integer>().evaluate(split(graph, set(1, 2, 3, 4, 5, 6, 7, 8)), graph), 1e-9);
	}

	@Test
	public void everyCriterionEvaluatesWithEveryCentralityAndDistance() {
		Graph<Integer, Integer> graph = TestNetworks.cliques(4, 4);
		// Built with raw types into a generic array, so one loop can drive all sixteen criteria.
		Criteria<Integer, Integer>[] criterion = new Criteria[] {new Silhouette(), new BallAndHall(), new BOverW(), new CIndex(),
				new covWG(), new CSquareK(), new DaviesBouldin(), new Dunn(), new Gamma(), new McClainAndRao(), new Modularity(),
				new PBM(), new PointBiserial(), new SSBOverSSW(), new VarianceRatio(), new WG()};
		int evaluated = 0;
		for (Criteria<Integer, Integer> criteria : criterion) {
			// Covers every centrality constant from DISTANCE to ESTIMATEDCLOSENESS and every
			// distance from DIJKSTRA_DISTANCE to PEARSON_CORRELATION_DISTANCE. The expected count
			// shows these span five and four values.
			for (int centrality = Criteria.DISTANCE; centrality <= Criteria.ESTIMATEDCLOSENESS; centrality++) {
				for (int distance = Criteria.DIJKSTRA_DISTANCE; distance <= Criteria.PEARSON_CORRELATION_DISTANCE; distance++) {
					criteria.setCentroidMetric(centrality);
					// The distance is a public field set directly; the centrality goes through its
					// setter.
					criteria.distanceVaration = distance;
					// Only the absence of an exception is checked; the values are not compared.
					criteria.evaluate(split(graph, set(1, 2, 3, 4), set(5, 6, 7, 8)), graph);
					evaluated++;
				}
			}
		}
		// 16 criteria × 5 centralities × 4 distances = 320 evaluations.
		assertEquals(16 * 5 * 4, evaluated);
	}

	@Test
	public void pearsonCorrelationDistanceOfAdjacencyRows() {
		Graph<Integer, Integer> graph = star();
		// Vertex 9 is added with no edges.
		graph.addVertex(9);
		PearsonCorrelationDistance<Integer, Integer> distance = new PearsonCorrelationDistance<Integer, Integer>(graph);
		// Leaves 2 and 3 have the same adjacency row, a single 1 at vertex 1, so they correlate
		// fully and their distance is 0.
		assertEquals(0, distance.getDistance(2, 3).doubleValue(), 1e-9);
		// The centre's row, ones at 2..8, is opposite to leaf 2's row, a one at 1, so they
		// correlate negatively and the distance exceeds 1.
		assertTrue(distance.getDistance(1, 2).doubleValue() > 1);
		// an isolated vertex's row has no variance
		assertEquals(1, distance.getDistance(9, 2).doubleValue(), 1e-9);
		// One entry for each of the 9 vertices, the isolated one included.
		assertEquals(9, distance.getDistanceMap(1).size());
		assertEquals("PearsonCorrelationDistance", distance.toString());
	}

	@Test
	public void estimatedClosenessScoresLikeCloseness() {
		Graph<Integer, Integer> graph = star();
		EstimatedCloseness<Integer, Integer> estimated = new EstimatedCloseness<Integer, Integer>();
		Closeness<Integer, Integer> closeness = new Closeness<Integer, Integer>();
		// findCentroid is called on both measures before their scores are read.
		Integer centroid = estimated.findCentroid(graph);
		closeness.findCentroid(graph);
		// the centre is at distance 1 from every sampled vertex, as from all
		assertEquals(1, closeness.getVertexScore(1), 1e-9);
		assertEquals(closeness.getVertexScore(1), estimated.getVertexScore(1), 1e-9);
		// the centre scores highest, as with Closeness
		assertEquals(Integer.valueOf(1), centroid);
		assertEquals(Integer.valueOf(1), closeness.findCentroid(graph));
	}

	@Test
	public void distanceVarianceWeighsTheEdges() {
		// the path 1-2-3, its first edge of length 10
		Graph<Integer, Integer> graph = new SparseMultigraph<Integer, Integer>();
		graph.addEdge(0, 1, 2);
		graph.addEdge(1, 2, 3);
		// Unweighted, the middle vertex 2 is the centroid.
		assertEquals(Integer.valueOf(2), new DistanceVariance<Integer, Integer>().findCentroid(graph));
		// Edge weights come from the edge id. Vertex 1's distances to the others become 10 and 11,
		// and vertex 2's become 10 and 1.
		assertEquals(Integer.valueOf(1), new DistanceVariance<Integer, Integer>().findCentroid(graph, e -> e == 0 ? 10.0 : 1.0));
	}

	@Test
	public void mcClainAndRaoAndPointBiserialOnAPath() {
		// the path 1-2-3-4 split in two: within distances 1, 1; between 2, 3, 1, 2
		Graph<Integer, Integer> graph = new SparseMultigraph<Integer, Integer>();
		// Edge v joins v and v + 1: 1–2, 2–3 and 3–4.
		for (int v = 1; v < 4; v++)
			graph.addEdge(v, v, v + 1);
		// For point-biserial the six distances 1, 1, 2, 3, 1, 2 pair with between flags 0, 0, 1,
		// 1, 1, 1. Covariance 2/9 over √(5/9 × 2/9) gives 2/√10 = √0.4.
		Vector<Graph<Integer, Integer>> halves = split(graph, set(1, 2), set(3, 4));
		// mean between distance 2 over mean within distance 1
		assertEquals(2, new McClainAndRao<Integer, Integer>().evaluate(halves, graph), 1e-9);
		// the correlation of distance with being a between pair
		assertEquals(Math.sqrt(0.4), new PointBiserial<Integer, Integer>().evaluate(halves, graph), 1e-9);
	}

	@Test
	public void biasedDegreeAndClusteringCoefficientFindTheirCentroids() {
		// two triangles sharing vertex 1
		Graph<Integer, Integer> graph = new SparseMultigraph<Integer, Integer>();
		// and a leaf 0, visited first, with no coefficient
		int[][] edges = {{1, 2}, {2, 3}, {1, 3}, {1, 4}, {4, 5}, {1, 5}, {0, 2}};
		// Edge ids follow the array index, 0 to 6.
		for (int e = 0; e < edges.length; e++)
			graph.addEdge(e, edges[e][0], edges[e][1]);
		BiasedDegree<Integer, Integer> biased = new BiasedDegree<Integer, Integer>();
		// Vertex 1 has the highest degree, 4, and scores 4.0.
		assertEquals(Integer.valueOf(1), biased.findCentroid(graph));
		assertEquals(4.0, biased.getVertexScore(1), 1e-9);
		// a new graph's scores are computed anew
		biased.setGraph(TestNetworks.cliques(3));
		// In a triangle every vertex has degree 2.
		assertEquals(2.0, biased.getVertexScore(1), 1e-9);
		ClusteringCoefficent<Integer, Integer> coefficient = new ClusteringCoefficent<Integer, Integer>();
		Integer centroid = coefficient.findCentroid(graph);
		// Vertices 3, 4 and 5 have coefficient 1. Vertex 1 has 2 of its 6 neighbour pairs joined,
		// and vertex 2, with leaf 0 as a neighbour, 1 of 3.
		assertNotEquals(Integer.valueOf(1), centroid);
		assertEquals(1.0, coefficient.getVertexScore(centroid), 1e-9);
	}
}
