package algorithms;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;

/**
 * Wrapper for the remote local community algorithm; algorithm and overlap are sent to the miner
 * unchecked.
 */
public class Local<V,E> extends CommunityMiner<V,E>{

	//which algorithm to use for this call
	public String algorithm = "L";
	public static final String METRIC_L = "L";
	public static final String METRIC_M = "M";
	//should community assignments across communities be allowed
	public String overlap = "0";
	public static final String NO_OVERLAP = "0";
	public static final String OVERLAP = "1";

	/**
	 * Uses algorithm l, no overlap and default number of communities
	 */
	public Local(){}
	
	/**	
	 * @param metric	algorithm to use for this call(L or M)
	 * @param overlap	indicates if community assignment across communities is allowed(1 or 0)
	 */
	public Local(String metric, String overlap) {
		this.algorithm = metric;
		this.overlap = overlap;
	}

	@Override
	public Partitioning<V> findCommunities(Graph<V,E> graph) {
		//the hash that will hold information that will be passed to the php file
		HashMap<String,String> data = new HashMap<String,String>();
		//stringize the graph
		data.put("graph",createStringizedGraph(graph,false));
		data.put("preserveDirectedness","false");
		data.put("weighted","false");
		
		// Ids start at 1, so the search starts from the first vertex in sorted string order.
		String startingVertexId = "1";
		
		data.put("algorithm","Local Community");
		data.put("algorithmType",algorithm);
		// A count of -1 is sent to leave the number of communities unset.
		data.put("numberOfCommunities",new Integer(-1).toString());
		data.put("startingVertex",startingVertexId);
		data.put("overlap", overlap);

		return sendAndExtractComms(data);
	}

	public String toString(){
		// Encodes both settings, for example "Local_Algorithm=L_overlap=0".
		return "Local_Algorithm=" + algorithm + "_overlap=" + overlap;
	}
}
