/*
 * Finds communities by sending the graph, serialized as undirected and unweighted, with the "MM
 * Modularity" algorithm name to sendAndExtractComms and returning the partitioning it extracts.
 */
package algorithms;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;

public class MaxMinModularity<V,E> extends CommunityMiner<V,E>{

	public Partitioning<V> findCommunities(Graph<V, E> graph) {
		
	
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("graph", createStringizedGraph(graph, false)); 
		data.put("preserveDirectedness","false");
		data.put("weighted", "false");
		data.put("algorithm","MM Modularity");
		
		return sendAndExtractComms(data);
	}
	
	
	public String toString() {
		return "MaxMin_Modularity";
	}

}
