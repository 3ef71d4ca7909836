/*
 * Answers HTTP posts by decoding each url-encoded form body into a map, choosing a service by the
 * end of the request path, and sending back plain UTF-8 text, or a 404 for any other path. The
 * miner parses the graph field, runs greedy modularity merging, clique percolation or local
 * growth, and replies with communities joined by "@" and their ids by ",". The generator replies
 * with edges "low,high" joined by "|", then "@", then each vertex's 1-based community numbers, and
 * uses an unseeded Random, so repeated calls differ. The evaluator replies with the decimal NMI of
 * two partitions. Requests share no state.
 */
package services;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in for the three remote web services the toolkit posts to through io.HTTPSender, which
 * can't be had here: the community miner (path ending toolbox/SupportFiles/utils/mining.php), the
 * benchmark generator (binary_networks/interface.php) and the NMI evaluator (mutual/mining.php).
 * It listens on 127.0.0.1 at the port given on its command line and answers by request path;
 * programs reach it through the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), so the URLs in the code stay as written.
 * The generator plants communities and mixes edges by mu, but does not model the power-law
 * exponents t1 and t2: community sizes and degrees are drawn uniformly within their bounds.
 */
public class WebServicesStandIn {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("Web services stand-in listening on 127.0.0.1:" + args[0]);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", WebServicesStandIn::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = new HashMap<String, String>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			String[] pair = field.split("=", 2);
			if (pair.length == 2)
				form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
		}
		String reply;
		int status = 200;
		if (path.endsWith("toolbox/SupportFiles/utils/mining.php"))
			reply = mine(form);
		else if (path.endsWith("binary_networks/interface.php"))
			reply = generate(form);
		else if (path.endsWith("mutual/mining.php"))
			reply = "" + nmi(parsePartition(form.get("partition_1")), parsePartition(form.get("partition_2")));
		else {
			reply = "no service at " + path;
			status = 404;
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	// ------------------------------------------------------------------ miner

	static String mine(Map<String, String> form) {
		Map<Integer, Set<Integer>> graph = parseGraph(form.get("graph"));
		String algorithm = form.get("algorithm");
		List<Set<Integer>> communities;
		if ("Fast Modularity".equals(algorithm) || "MM Modularity".equals(algorithm))
			communities = greedyModularity(graph);
		else if ("Clique Percolation".equals(algorithm))
			communities = cliquePercolation(graph, Integer.parseInt(form.get("cliqueSize")));
		else if ("Local Community".equals(algorithm))
			communities = local(graph, "M".equals(form.get("algorithmType")), "1".equals(form.get("overlap")),
					Integer.parseInt(form.get("startingVertex")), Integer.parseInt(form.get("numberOfCommunities")));
		else
			communities = new ArrayList<Set<Integer>>();
		StringBuilder reply = new StringBuilder();
		for (Set<Integer> community : communities) {
			if (reply.length() > 0)
				reply.append("@");
			StringBuilder ids = new StringBuilder();
			for (int v : community)
				ids.append(ids.length() > 0 ? "," : "").append(v);
			reply.append(ids);
		}
		return reply.toString();
	}

	/** "id:adjacent ids@" a vertex, as an undirected adjacency map. */
	static Map<Integer, Set<Integer>> parseGraph(String text) {
		Map<Integer, Set<Integer>> graph = new TreeMap<Integer, Set<Integer>>();
		for (String entry : text.split("@")) {
			String[] parts = entry.split(":", -1);
			if (parts[0].trim().isEmpty())
				continue;
			int v = Integer.parseInt(parts[0].trim());
			graph.computeIfAbsent(v, x -> new TreeSet<Integer>());
			if (parts.length > 1) {
				for (String u : parts[1].split(",")) {
					if (u.trim().isEmpty())
						continue;
					int w = Integer.parseInt(u.trim());
					if (w != v) {
						graph.get(v).add(w);
						graph.computeIfAbsent(w, x -> new TreeSet<Integer>()).add(v);
					}
				}
			}
		}
		return graph;
	}

	/** Merges the two joined communities of largest modularity gain while the gain is positive. */
	static List<Set<Integer>> greedyModularity(Map<Integer, Set<Integer>> graph) {
		double twoM = 0;
		for (Set<Integer> neighbours : graph.values())
			twoM += neighbours.size();
		Map<Integer, Set<Integer>> members = new TreeMap<Integer, Set<Integer>>();
		Map<Integer, Double> degreeShare = new HashMap<Integer, Double>();
		// links.get(a).get(b): the edges between communities a and b
		Map<Integer, Map<Integer, Integer>> links = new HashMap<Integer, Map<Integer, Integer>>();
		for (int v : graph.keySet()) {
			members.put(v, new TreeSet<Integer>(Collections.singleton(v)));
			degreeShare.put(v, graph.get(v).size() / twoM);
			links.put(v, new HashMap<Integer, Integer>());
			for (int u : graph.get(v))
				links.get(v).put(u, 1);
		}
		while (true) {
			double bestGain = 0;
			int bestA = -1, bestB = -1;
			for (int a : links.keySet()) {
				for (Map.Entry<Integer, Integer> link : links.get(a).entrySet()) {
					int b = link.getKey();
					double gain = 2 * (link.getValue() / twoM - degreeShare.get(a) * degreeShare.get(b));
					if (a < b && gain > bestGain) {
						bestGain = gain;
						bestA = a;
						bestB = b;
					}
				}
			}
			if (bestA == -1)
				break;
			members.get(bestA).addAll(members.remove(bestB));
			degreeShare.put(bestA, degreeShare.get(bestA) + degreeShare.remove(bestB));
			for (Map.Entry<Integer, Integer> link : links.remove(bestB).entrySet()) {
				int c = link.getKey();
				links.get(c).remove(bestB);
				if (c != bestA) {
					links.get(bestA).merge(c, link.getValue(), Integer::sum);
					links.get(c).merge(bestA, link.getValue(), Integer::sum);
				}
			}
		}
		return new ArrayList<Set<Integer>>(members.values());
	}

	/** The k-clique communities: maximal cliques of k or more that share k-1 vertices join. */
	static List<Set<Integer>> cliquePercolation(Map<Integer, Set<Integer>> graph, int k) {
		List<Set<Integer>> cliques = new ArrayList<Set<Integer>>();
		maximalCliques(graph, new TreeSet<Integer>(), new TreeSet<Integer>(graph.keySet()), new TreeSet<Integer>(), cliques);
		cliques.removeIf(clique -> clique.size() < k);
		int[] component = new int[cliques.size()];
		for (int i = 0; i < component.length; i++)
			component[i] = i;
		for (int i = 0; i < cliques.size(); i++) {
			for (int j = i + 1; j < cliques.size(); j++) {
				Set<Integer> shared = new HashSet<Integer>(cliques.get(i));
				shared.retainAll(cliques.get(j));
				if (shared.size() >= k - 1) {
					int from = component[j], to = component[i];
					for (int c = 0; c < component.length; c++)
						if (component[c] == from)
							component[c] = to;
				}
			}
		}
		Map<Integer, Set<Integer>> communities = new TreeMap<Integer, Set<Integer>>();
		for (int i = 0; i < cliques.size(); i++)
			communities.computeIfAbsent(component[i], c -> new TreeSet<Integer>()).addAll(cliques.get(i));
		return new ArrayList<Set<Integer>>(communities.values());
	}

	// Bron-Kerbosch with pivot
	private static void maximalCliques(Map<Integer, Set<Integer>> graph, Set<Integer> clique, Set<Integer> candidates,
			Set<Integer> excluded, List<Set<Integer>> cliques) {
		if (candidates.isEmpty() && excluded.isEmpty()) {
			cliques.add(new TreeSet<Integer>(clique));
			return;
		}
		int pivot = candidates.isEmpty() ? excluded.iterator().next() : candidates.iterator().next();
		for (int v : new ArrayList<Integer>(candidates)) {
			if (graph.get(pivot).contains(v))
				continue;
			clique.add(v);
			Set<Integer> nextCandidates = new TreeSet<Integer>(candidates);
			nextCandidates.retainAll(graph.get(v));
			Set<Integer> nextExcluded = new TreeSet<Integer>(excluded);
			nextExcluded.retainAll(graph.get(v));
			maximalCliques(graph, clique, nextCandidates, nextExcluded, cliques);
			clique.remove(v);
			candidates.remove(v);
			excluded.add(v);
		}
	}

	/**
	 * Grows a community from the starting vertex by the neighbour that most raises the L metric
	 * (or M), until no addition raises it; with a count of -1, again from the lowest id not yet
	 * placed until every vertex is placed. Without overlap placed vertices join no later community.
	 */
	static List<Set<Integer>> local(Map<Integer, Set<Integer>> graph, boolean metricM, boolean overlap, int start,
			int count) {
		List<Set<Integer>> communities = new ArrayList<Set<Integer>>();
		Set<Integer> placed = new HashSet<Integer>();
		while (start != -1 && (count == -1 || communities.size() < count)) {
			Set<Integer> community = new LinkedHashSet<Integer>(Collections.singleton(start));
			double score = localMetric(graph, community, metricM);
			while (true) {
				int best = -1;
				double bestScore = score;
				for (int v : new ArrayList<Integer>(community)) {
					for (int u : graph.get(v)) {
						if (community.contains(u) || (!overlap && placed.contains(u)))
							continue;
						community.add(u);
						double s = localMetric(graph, community, metricM);
						community.remove(u);
						if (s > bestScore) {
							bestScore = s;
							best = u;
						}
					}
				}
				if (best == -1)
					break;
				community.add(best);
				score = bestScore;
			}
			communities.add(community);
			placed.addAll(community);
			start = -1;
			for (int v : graph.keySet()) {
				if (!placed.contains(v)) {
					start = v;
					break;
				}
			}
		}
		return communities;
	}

	// L: internal edges a member over outgoing edges a boundary member; M: internal over outgoing
	private static double localMetric(Map<Integer, Set<Integer>> graph, Set<Integer> community, boolean metricM) {
		double inside = 0, outside = 0, boundary = 0;
		for (int v : community) {
			boolean onBoundary = false;
			for (int u : graph.get(v)) {
				if (community.contains(u))
					inside += 0.5;
				else {
					outside++;
					onBoundary = true;
				}
			}
			if (onBoundary)
				boundary++;
		}
		if (outside == 0)
			return inside > 0 ? Double.POSITIVE_INFINITY : 0;
		return metricM ? inside / outside : (inside / community.size()) / (outside / boundary);
	}

	// ------------------------------------------------------------------ generator

	static String generate(Map<String, String> form) {
		Random random = new Random();
		int n = (int) Double.parseDouble(form.get("N"));
		int k = (int) Double.parseDouble(form.get("k"));
		int maxk = (int) Double.parseDouble(form.get("maxk"));
		double mu = Double.parseDouble(form.get("mu"));
		int minc = (int) Double.parseDouble(form.get("minc"));
		int maxc = (int) Double.parseDouble(form.get("maxc"));
		int on = (int) Double.parseDouble(form.get("on"));
		int om = Math.max(1, (int) Double.parseDouble(form.get("om")));
		int lo = Math.min(n, Math.max(2, minc));
		int hi = Math.min(n, Math.max(lo, maxc));
		int degree = Math.max(1, Math.min(k, maxk));

		// community sizes covering every membership
		List<Integer> sizes = new ArrayList<Integer>();
		for (int remaining = n + on * (om - 1); remaining > 0;) {
			int size = lo + random.nextInt(hi - lo + 1);
			if (remaining - size < lo)
				size = remaining;
			sizes.add(size);
			remaining -= size;
		}
		List<Integer> vertices = new ArrayList<Integer>();
		for (int v = 1; v <= n; v++)
			vertices.add(v);
		Collections.shuffle(vertices, random);
		List<Set<Integer>> communities = new ArrayList<Set<Integer>>();
		for (int i = 0; i < sizes.size(); i++)
			communities.add(new TreeSet<Integer>());
		Map<Integer, List<Integer>> memberships = new TreeMap<Integer, List<Integer>>();
		for (int i = 0; i < n; i++) {
			int v = vertices.get(i);
			memberships.put(v, new ArrayList<Integer>());
			int wanted = i < on ? om : 1;
			List<Integer> order = new ArrayList<Integer>();
			for (int c = 0; c < communities.size(); c++)
				order.add(c);
			Collections.shuffle(order, random);
			for (int c : order) {
				if (memberships.get(v).size() < wanted && communities.get(c).size() < sizes.get(c)) {
					communities.get(c).add(v);
					memberships.get(v).add(c);
				}
			}
			if (memberships.get(v).isEmpty()) {
				communities.get(order.get(0)).add(v);
				memberships.get(v).add(order.get(0));
			}
		}

		// edge ends: a share 1 - mu inside the vertex's communities, the rest leaving them
		Set<String> edges = new LinkedHashSet<String>();
		Map<Integer, Integer> degrees = new HashMap<Integer, Integer>();
		List<Integer> outsideEnds = new ArrayList<Integer>();
		for (int c = 0; c < communities.size(); c++) {
			List<Integer> ends = new ArrayList<Integer>();
			for (int v : communities.get(c)) {
				int inside = (int) Math.round((1 - mu) * degree / memberships.get(v).size());
				for (int i = 0; i < Math.min(inside, communities.get(c).size() - 1); i++)
					ends.add(v);
			}
			pairEnds(ends, edges, degrees, memberships, maxk, random, false);
		}
		for (int v : memberships.keySet()) {
			for (int i = 0; i < degree - (int) Math.round((1 - mu) * degree); i++)
				outsideEnds.add(v);
		}
		pairEnds(outsideEnds, edges, degrees, memberships, maxk, random, true);
		// every vertex gets at least one edge, inside its first community where it can
		for (int v : memberships.keySet()) {
			if (!degrees.containsKey(v)) {
				List<Integer> others = new ArrayList<Integer>(communities.get(memberships.get(v).get(0)));
				others.remove((Integer) v);
				int u = others.isEmpty() ? (v % n) + 1 : others.get(random.nextInt(others.size()));
				addEdge(v, u, edges, degrees);
			}
		}

		StringBuilder reply = new StringBuilder();
		for (String edge : edges)
			reply.append(reply.length() > 0 ? "|" : "").append(edge);
		reply.append("@");
		boolean first = true;
		for (Map.Entry<Integer, List<Integer>> membership : memberships.entrySet()) {
			reply.append(first ? "" : "|").append(membership.getKey()).append(",");
			for (int i = 0; i < membership.getValue().size(); i++)
				reply.append(i > 0 ? " " : "").append(membership.getValue().get(i) + 1);
			first = false;
		}
		return reply.toString();
	}

	// pairs the ends at random into new edges, skipping loops, vertices at maxk and, for leaving
	// ends, pairs that share a community; addEdge skips repeats
	private static void pairEnds(List<Integer> ends, Set<String> edges, Map<Integer, Integer> degrees,
			Map<Integer, List<Integer>> memberships, int maxk, Random random, boolean leaving) {
		Collections.shuffle(ends, random);
		for (int i = 0; i + 1 < ends.size(); i += 2) {
			int v = ends.get(i), u = ends.get(i + 1);
			boolean shared = !Collections.disjoint(memberships.get(v), memberships.get(u));
			if (v == u || (leaving && shared) || degrees.getOrDefault(v, 0) >= maxk || degrees.getOrDefault(u, 0) >= maxk)
				continue;
			addEdge(v, u, edges, degrees);
		}
	}

	private static void addEdge(int v, int u, Set<String> edges, Map<Integer, Integer> degrees) {
		if (edges.add(Math.min(v, u) + "," + Math.max(v, u))) {
			degrees.merge(v, 1, Integer::sum);
			degrees.merge(u, 1, Integer::sum);
		}
	}

	// ------------------------------------------------------------------ NMI

	static List<Set<String>> parsePartition(String text) {
		List<Set<String>> partition = new ArrayList<Set<String>>();
		for (String community : text.split("@")) {
			Set<String> members = new HashSet<String>();
			for (String v : community.trim().split(" "))
				if (!v.isEmpty())
					members.add(v);
			if (!members.isEmpty())
				partition.add(members);
		}
		return partition;
	}

	/**
	 * 2 I(X;Y) / (H(X) + H(Y)) over the vertices of either partition; each vertex counts in the
	 * first community that holds it, and a vertex in no community of one side is a community of
	 * its own there.
	 */
	static double nmi(List<Set<String>> x, List<Set<String>> y) {
		Set<String> vertices = new HashSet<String>();
		for (Set<String> community : x)
			vertices.addAll(community);
		for (Set<String> community : y)
			vertices.addAll(community);
		double n = vertices.size();
		Map<String, Integer> joint = new HashMap<String, Integer>();
		Map<String, Integer> countX = new HashMap<String, Integer>();
		Map<String, Integer> countY = new HashMap<String, Integer>();
		for (String v : vertices) {
			String labelX = label(x, v), labelY = label(y, v);
			countX.merge(labelX, 1, Integer::sum);
			countY.merge(labelY, 1, Integer::sum);
			joint.merge(labelX + "\t" + labelY, 1, Integer::sum);
		}
		double hX = entropy(countX, n), hY = entropy(countY, n), mutual = 0;
		for (Map.Entry<String, Integer> cell : joint.entrySet()) {
			String[] labels = cell.getKey().split("\t");
			double pxy = cell.getValue() / n;
			mutual += pxy * Math.log(pxy / (countX.get(labels[0]) / n * (countY.get(labels[1]) / n)));
		}
		return hX + hY == 0 ? 1 : 2 * mutual / (hX + hY);
	}

	private static String label(List<Set<String>> partition, String v) {
		for (int i = 0; i < partition.size(); i++)
			if (partition.get(i).contains(v))
				return "" + i;
		return "alone " + v;
	}

	private static double entropy(Map<String, Integer> counts, double n) {
		double h = 0;
		for (int count : counts.values())
			h -= count / n * Math.log(count / n);
		return h;
	}
}
