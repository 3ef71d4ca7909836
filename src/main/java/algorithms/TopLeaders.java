package algorithms;

import data.Partitioning;

import edu.uci.ics.jung.algorithms.filters.FilterUtils;
import edu.uci.ics.jung.algorithms.shortestpath.DijkstraDistance;
import edu.uci.ics.jung.algorithms.shortestpath.Distance;
import edu.uci.ics.jung.graph.Graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import metrics.criteria.Modularity;
import metrics.distance.AdjacencyRelationDistance;
import metrics.distance.ICloseness;
import metrics.distance.NeighborOverlapDistance;
import metrics.distance.PearsonCorrelationDistance;

/**
 * TopLeaders: k leaders are picked among the vertices of highest degree, kept apart by the center
 * closeness; every other vertex follows the leader it is closest to, and each community's most
 * central member becomes its new leader, until the leaders no longer change. Vertices too far from
 * their leader become outliers, and vertices almost as close to a second leader become hubs.
 */
public class TopLeaders<V,E> extends CommunityMiner<V,E>{

	/**
	 * Caps the elect-and-reassign rounds of runRounds. When the cap is reached, the last round's
	 * communities are returned even if leaders were still changing.
	 */
	public static final int MAX_ROUNDS = 100;

	// outlier threshold
	double o = 0;
	// hub threshold
	double h = 0;
	// minimum community size
	int mc = 0;
	// center closeness; null lets the program choose it
	Double cc = null;

	/**
	 * Set only through setGraph, which rebuilds iCloseness and clears the cache whenever a
	 * different graph object arrives.
	 */
	Graph<V,E> graph;
	// iCloseness, the measure of leader picking, outliers and hubs
	ICloseness<V,E> iCloseness;
	// each leader candidate's greatest iCloseness to any vertex
	HashMap<V,Double> greatestCloseness;

	public void setO(double o) {
		this.o = o;
	}

	public void setH(double h) {
		this.h = h;
	}

	public void setMC(int mc) {
		this.mc = mc;
	}

	public void setCC(double cc) {
		this.cc = cc;
	}

	/**
	 * The graph sets k: the leaders are the vertices whose degree is at least each neighbour's.
	 */
	@Override
	public Partitioning<V> findCommunities(Graph<V,E> graph) {
		setGraph(graph);
		Vector<V> candidates = new Vector<V>();
		for (V v : sortByDegree(graph)) {
			// A vertex with no neighbours keeps top true, so every isolated vertex is a candidate.
			// Two neighbours of equal degree both pass.
			boolean top = true;
			for (V n : graph.getNeighbors(v))
				top &= graph.degree(v) >= graph.degree(n);
			if (top)
				candidates.add(v);
		}
		// k is the candidate count, but pickLeaders may keep fewer, so the number actually taken
		// is passed on. An unset cc defaults to 2 here.
		ArrayList<V> leaders = pickLeaders(candidates, candidates.size(), cc == null ? 2 : cc);
		return findCommunities(graph, leaders.size(), leaders, 0);
	}

	/**
	 * k leaders in descending degree order, kept apart by the center closeness; unset, each of 0,
	 * 0.1, ..., 1 that yields k leaders is tried and the partitioning of highest modularity kept.
	 */
	public Partitioning<V> findCommunities(Graph<V,E> graph, int k) {
		setGraph(graph);
		Vector<V> candidates = sortByDegree(graph);
		if (cc != null)
			return findCommunities(graph, k, pickLeaders(candidates, k, cc), 0);
		Modularity<V,E> modularity = new Modularity<V,E>();
		Partitioning<V> best = null;
		ArrayList<V> previous = null;
		// Center closeness runs 0, 0.1, ..., 1. A step is skipped when it yields fewer than k
		// leaders (except the last step) or the same leaders as the previous run, so best is never
		// null.
		for (int step = 0; step <= 10; step++) {
			ArrayList<V> leaders = pickLeaders(candidates, k, step / 10d);
			if ((leaders.size() < k && step < 10) || leaders.equals(previous))
				continue;
			previous = leaders;
			Partitioning<V> partitioning = findCommunities(graph, k, leaders, 0);
			partitioning.setCriteriaVal(modularity.evaluate(new Vector<Graph<V,E>>(
					FilterUtils.createAllInducedSubgraphs(partitioning.getCommunities(), graph)), graph));
			// Strictly greater, so on equal modularity the smaller center closeness wins.
			if (best == null || partitioning.getCriteriaVal() > best.getCriteriaVal())
				best = partitioning;
		}
		return best;
	}

	/**
	 * Runs the rounds from the first k of the given centers under closeness measure s: 0
	 * iCloseness, 1 shortest path, 2 adjacency relation, 3 neighbour overlap, 4 Pearson
	 * correlation.
	 */
	public Partitioning<V> findCommunities(Graph<V,E> graph, int k, ArrayList<V> centers, int s) {
		setGraph(graph);
		Distance<V> measure = s == 0 ? iCloseness
				: s == 1 ? new DijkstraDistance<V,E>(graph)
				: s == 2 ? new AdjacencyRelationDistance<V,E>(graph)
				: s == 3 ? new NeighborOverlapDistance<V,E>(graph)
				: new PearsonCorrelationDistance<V,E>(graph);
		// Copied, so removing leaders below leaves centers untouched. Fewer than k centers give
		// fewer communities.
		ArrayList<V> leaders = new ArrayList<V>(centers.subList(0, Math.min(k, centers.size())));
		Partitioning<V> partitioning = new Partitioning<V>();
		if (leaders.isEmpty())
			return partitioning;

		Vector<Set<V>> communities = runRounds(leaders, measure, s);
		// drop the leader of a community smaller than mc and run again with the others
		for (int i = 0; i < communities.size() && leaders.size() > 1; i++) {
			if (communities.get(i).size() < mc) {
				leaders.remove(i);
				communities = runRounds(leaders, measure, s);
				i = -1;
			}
		}
		for (Set<V> community : communities)
			partitioning.addCluster(community);
		partitioning.getCenters().addAll(leaders);
		findOutliersAndHubs(partitioning);
		return partitioning;
	}

	// every other vertex follows its closest leader, then each community elects its most central
	// member, until the leaders no longer change; leaders is updated in place
	private Vector<Set<V>> runRounds(ArrayList<V> leaders, Distance<V> measure, int s) {
		Vector<Set<V>> communities = null;
		boolean changed = true;
		for (int round = 0; round < MAX_ROUNDS && changed; round++) {
			communities = new Vector<Set<V>>();
			for (V leader : leaders) {
				Set<V> community = new HashSet<V>();
				community.add(leader);
				communities.add(community);
			}
			for (V v : graph.getVertices()) {
				if (!leaders.contains(v))
					communities.get(closestLeaders(v, leaders, measure, s)[0]).add(v);
			}
			changed = false;
			for (int i = 0; i < leaders.size(); i++) {
				V best = leaders.get(i);
				double bestSum = summedCloseness(best, communities.get(i), measure, s);
				for (V v : communities.get(i)) {
					double sum = summedCloseness(v, communities.get(i), measure, s);
					// Strictly greater: on a tie the current leader stays, which lets the rounds
					// settle.
					if (sum > bestSum) {
						best = v;
						bestSum = sum;
					}
				}
				// Reference comparison. Each elected leader is a member of the community returned
				// for it.
				changed |= best != leaders.get(i);
				leaders.set(i, best);
			}
		}
		return communities;
	}

	/**
	 * One member with no distance makes the sum negative infinity.
	 */
	private double summedCloseness(V v, Set<V> community, Distance<V> measure, int s) {
		double sum = 0;
		for (V u : community) {
			if (u != v)
				sum += closeness(v, u, measure, s);
		}
		return sum;
	}

	/**
	 * Larger is closer: iCloseness as it is, the distances negated; no distance or NaN is
	 * farthest.
	 */
	private double closeness(V v, V u, Distance<V> measure, int s) {
		Number value = measure.getDistance(v, u);
		if (value == null || Double.isNaN(value.doubleValue()))
			return Double.NEGATIVE_INFINITY;
		// For example, distance 3 becomes -3, which ranks closer than -5.
		return s == 0 ? value.doubleValue() : -value.doubleValue();
	}

	// the indices of the closest and the second closest leader; ties go to the earlier leader
	private int[] closestLeaders(V v, ArrayList<V> leaders, Distance<V> measure, int s) {
		// Needs at least one leader. With only one, second stays -1.
		int first = 0, second = -1;
		double firstVal = closeness(v, leaders.get(0), measure, s), secondVal = Double.NEGATIVE_INFINITY;
		for (int i = 1; i < leaders.size(); i++) {
			double val = closeness(v, leaders.get(i), measure, s);
			if (val > firstVal) {
				second = first;
				secondVal = firstVal;
				first = i;
				firstVal = val;
			} else if (second == -1 || val > secondVal) {
				second = i;
				secondVal = val;
			}
		}
		return new int[] {first, second};
	}

	/**
	 * Under iCloseness, moves the vertices too far from their leader to the outliers and those
	 * almost as close to a second leader to the hubs; leaders stay.
	 */
	private void findOutliersAndHubs(Partitioning<V> partitioning) {
		ArrayList<V> leaders = partitioning.getCenters();
		ArrayList<V> members = new ArrayList<V>();
		ArrayList<Double> toLeader = new ArrayList<Double>();
		ArrayList<Double> toClosest = new ArrayList<Double>();
		ArrayList<Double> margin = new ArrayList<Double>();
		for (int i = 0; i < leaders.size(); i++) {
			for (V v : partitioning.getCluster(i)) {
				if (v == leaders.get(i))
					continue;
				// Always measured by iCloseness, whatever s built the communities, so a vertex's
				// own leader need not be its closest here.
				int[] closest = closestLeaders(v, leaders, iCloseness, 0);
				double first = closeness(v, leaders.get(closest[0]), iCloseness, 0);
				// With one leader there is no second, the margin is infinite, and no vertex
				// becomes a hub.
				double second = closest[1] == -1 ? Double.NEGATIVE_INFINITY : closeness(v, leaders.get(closest[1]), iCloseness, 0);
				members.add(v);
				toLeader.add(closeness(v, leaders.get(i), iCloseness, 0));
				toClosest.add(first);
				margin.add(first - second);
			}
		}
		// Outliers compare closeness to their own leader with one threshold from all members. Hubs
		// compare each margin with a share of that vertex's own closest closeness.
		double outlierThreshold = threshold(o, predicted(toLeader), mean(toLeader));
		double hubPrediction = predicted(margin);
		for (int j = 0; j < members.size(); j++) {
			V v = members.get(j);
			// o or h at 0 turns that test off. Outliers are tested first, so no vertex is both.
			if (o != 0 && toLeader.get(j) < outlierThreshold) {
				partitioning.getCommunity(v).remove(v);
				partitioning.addOutlier(v);
			} else if (h != 0 && margin.get(j) < threshold(h, hubPrediction, toClosest.get(j))) {
				partitioning.getCommunity(v).remove(v);
				partitioning.getHubs().add(v);
			}
		}
	}

	/**
	 * A threshold of 1 or more as it is; between 0 and 1 that share of base; negative, the
	 * predicted one.
	 */
	private double threshold(double t, double predicted, double base) {
		// t 0.5 with base 4 gives 2, t 3 gives 3, and t -1 gives predicted.
		return t >= 1 ? t : t > 0 ? t * base : predicted;
	}

	// the mean of the values less one standard deviation
	private double predicted(ArrayList<Double> values) {
		double mean = mean(values);
		double variance = 0;
		for (double value : values)
			variance += (value - mean) * (value - mean);
		// Divides by the count: values 1 and 3 give mean 2, deviation 1, result 1. An empty list
		// gives NaN.
		return mean - Math.sqrt(variance / values.size());
	}

	private double mean(ArrayList<Double> values) {
		double sum = 0;
		for (double value : values)
			sum += value;
		return sum / values.size();
	}

	private void setGraph(Graph<V,E> graph) {
		// Identity check: the same graph object keeps its iCloseness and cached greatest closeness
		// across calls.
		if (this.graph != graph) {
			this.graph = graph;
			iCloseness = new ICloseness<V,E>(graph);
			greatestCloseness = new HashMap<V,Double>();
		}
	}

	private Vector<V> sortByDegree(final Graph<V,E> graph) {
		Vector<V> vertices = new Vector<V>(graph.getVertices());
		Collections.sort(vertices, new Comparator<V>() {
			public int compare(V first, V second) {
				// Descending degree. Collections.sort is stable, so equal degrees keep getVertices
				// order.
				return new Integer(graph.degree(second)).compareTo(graph.degree(first));
			}
		});
		return vertices;
	}

	/**
	 * Takes the candidates in order, each unless its closeness to a leader already taken is more
	 * than cc times that leader's greatest closeness to any vertex, until k are taken.
	 */
	private ArrayList<V> pickLeaders(Vector<V> candidates, int k, double cc) {
		ArrayList<V> leaders = new ArrayList<V>();
		ArrayList<Double> greatest = new ArrayList<Double>();
		for (V candidate : candidates) {
			// Earlier candidates take precedence and are never displaced.
			if (leaders.size() >= k)
				break;
			boolean apart = true;
			for (int i = 0; i < leaders.size() && apart; i++)
				apart = closeness(candidate, leaders.get(i), iCloseness, 0) <= cc * greatest.get(i);
			if (apart) {
				leaders.add(candidate);
				// Cached per graph, so each candidate's scan over all vertices runs once until
				// another graph is set. In a one-vertex graph it is negative infinity.
				greatest.add(greatestCloseness.computeIfAbsent(candidate, c -> {
					double max = Double.NEGATIVE_INFINITY;
					for (V v : graph.getVertices()) {
						if (v != c)
							max = Math.max(max, closeness(c, v, iCloseness, 0));
					}
					return max;
				}));
			}
		}
		return leaders;
	}

	public String toString(){
		return "TopLeaders";
	}
}
