package algorithms;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;

/**
 * Wrapper that asks the remote miner for Fast Modularity communities on the undirected, unweighted
 * graph.
 */
public class FastModularity<V,E> extends CommunityMiner<V,E>{

	@Override
	public Partitioning<V> findCommunities(Graph<V,E> graph) {
		//the hash that will hold information that will be passed to the php file
		HashMap<String,String> data = new HashMap<String,String>();
		//stringize the graph
		data.put("graph",createStringizedGraph(graph,false));
		// Directedness and weights are both dropped before posting.
		data.put("preserveDirectedness","false");
		data.put("weighted","false");
		data.put("algorithm","Fast Modularity");	
		return sendAndExtractComms(data);
	}
	
	public String toString(){
		return "FastModularity";
	}
}
