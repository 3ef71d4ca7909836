package algorithms;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;

/**
 * Wrapper that asks the remote miner for clique percolation communities, which may overlap.
 */
public class CliquePercolation<V,E> extends CommunityMiner<V,E>{
	
	public int cliqueSize = 3;

	public CliquePercolation(){	}
	
	/**
	 * @param cliqueSize clique size used by the clique percolation
	 */
	public CliquePercolation(int cliqueSize) {
		this.cliqueSize = cliqueSize;
	}
	
	@Override
	public Partitioning<V> findCommunities(Graph<V, E> graph) {
		//the hash that will hold information that will be passed to the php file
		HashMap<String,String> data = new HashMap<String,String>();
		//stringize the graph
		boolean weighted = false;
		// Edges are always flattened to undirected adjacency for this algorithm.
		data.put("graph", createStringizedGraph(graph,false));
		data.put("preserveDirectedness","false");
		data.put("weighted",new Boolean(weighted).toString());
		data.put("algorithm","Clique Percolation");
		data.put("overlap","true");
		// Sent as text; the default clique size is 3.
		data.put("cliqueSize",new Integer(cliqueSize).toString());	
		return sendAndExtractComms(data);
	}
	
	public String toString(){
		return "Clique_Percolation_k=" + cliqueSize;
	}
}
