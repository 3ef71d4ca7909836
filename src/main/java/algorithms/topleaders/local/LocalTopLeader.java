package algorithms.topleaders.local;

import algorithms.TopLeaders;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import org.apache.commons.collections15.Transformer;

/**
 * Partitions a graph with TopLeaders under the given outlier, hub, minimum community size and
 * center closeness thresholds, the graph setting the number of communities.
 */
public class LocalTopLeader<V,E> implements Transformer<Graph<V,E>, Partitioning<V>> {

	private double o, h, mc, cc;

	public LocalTopLeader(double o, double h, double mc, double cc) {
		this.o = o;
		this.h = h;
		this.mc = mc;
		this.cc = cc;
	}

	public Partitioning<V> transform(Graph<V,E> graph) {
		// A fresh miner per graph, and cc is always set, so the program never chooses it.
		TopLeaders<V,E> leaders = new TopLeaders<V,E>();
		leaders.setO(o);
		leaders.setH(h);
		// Truncated toward zero: 2.7 becomes 2.
		leaders.setMC((int) mc);
		leaders.setCC(cc);
		return leaders.findCommunities(graph);
	}
}
