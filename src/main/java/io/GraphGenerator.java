package io;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.SparseMultigraph;
import edu.uci.ics.jung.graph.util.EdgeType;

import java.util.HashMap;
import java.util.HashSet;

/**
 * This class Generates graph for Binary network Benchmark with given parameters

 */
public class GraphGenerator<V,E> {
/**
 * Number of vertices in the network
 */
	public int N;
/**
 * Average node degree
 */
	public int k;
/**
 * Maximal node degree
 */
	public int maxK;
/**
 * Mixing parameter, each node shares a fraction of its edges with nodes of other communities
 */
	public double mu;
/**
* The community sizes are distributed accoring to a power law with this exponent 
*/
	public double t1;
/**
 * The community degrees are distributed accoring to a power law with this exponent 
 */
	public double t2;
/**
 * minimal community size
 */
	public int minC;
/**
 * Maximal community size
 */
	public int maxC;
/**
 * Number of overlapping nodes
 */
	public int on;
/**
 * Number of memberships of the overlapping nodes
 */
	public int om;

/**
 * Mapping from vertex name used to vertex object 
 */
	public HashMap<String,V> vertMap;

	/**
	 * Defaults for 100 vertices: k=4, maxK=4, minC=20, maxC=33, all by integer division.
	 */
	public GraphGenerator(){
		N = 100;
		k = N/100+3;
		maxK = N/70+3;
		mu = 0.05;
		t1 = 2;
		t2 = 1;
		minC = N/5;
		maxC = N/3;
		on = 0;
		om=0;
		vertMap = new HashMap<String,V>();
	}
	/**
	 * Parameters take the form "name=value"; each value is parsed as a double and truncated for
	 * integer fields. An entry lacking "=" throws, and unknown names are ignored.
	 */
	public GraphGenerator(String[] parameters)
	{
		N = 100;
		k = N/100+3;
		maxK = N/70+3;
		mu = 0.05;
		t1 = 2;
		t2 = 1;
		minC = N/5;
		maxC = N/3;
		on = 0;
		om=0;
		vertMap = new HashMap<String,V>();
		for(String parameter: parameters)
		{
			Double value = new Double(parameter.split("=")[1].trim());
			
			// Dependent defaults were computed from N=100 and are not recomputed when N is given.
			if(parameter.startsWith("N="))
			{
				N = value.intValue();
			}
			else if(parameter.startsWith("k="))
			{
				k = value.intValue();
			}
			else if(parameter.startsWith("maxK="))
			{
				maxK = value.intValue();
			}
			else if(parameter.startsWith("mu="))
			{
				mu = value.doubleValue();
			}
			else if(parameter.startsWith("t1="))
			{
				t1 = value.doubleValue();
			}
			else if(parameter.startsWith("t2="))
			{
				t2 = value.doubleValue();
			}
			else if(parameter.startsWith("minC="))
			{
				minC = value.intValue();
			}
			else if(parameter.startsWith("maxC="))
			{
				maxC = value.intValue();
			}
			else if(parameter.startsWith("on="))
			{
				on = value.intValue();
			}
			else if(parameter.startsWith("om="))
			{
				om = value.intValue();
			}
		}
	}
	public GraphGenerator(int _N, int _k, int _maxK, double _mu, double _t1, double _t2, int minc, int maxc, int on, int om)
	{
		N = _N;
		k = _k;
		maxK = _maxK;
		mu = _mu;
		t1 = _t1;
		t2 = _t2;
		minC = minc;
		maxC = maxc;
		this.on = on;
		this.om = om;
		vertMap = new HashMap<String,V>();
	}
	
	/**
	 * Randomises k, maxK, minC and maxC from N and returns them as a label such as
	 * "k=3_maxK=9_minC=12_maxC=20".
	 */
	public String randomizeDegreeAndSize()
	{
		String returnVal = "";
		
		// For N=1000 the divisor lies between 50 and 250, so k lies between 6 and 22.
		double kDivisor = (Math.random()*(N/500.0))*100 + 50;
		k = (int) ((N / kDivisor) + 2);
		returnVal += "k="+k;
		
		// The random factor can be close to 0, making maxKDivisor huge and maxK close to 2; maxK
		// may therefore be smaller than k.
		double maxKDivisor = kDivisor / (Math.random()*10);
		maxK = (int) ((N / maxKDivisor) + 2);
		returnVal += "_maxK="+maxK;
		
		minC = (int) (Math.random()*(N/4));
		returnVal += "_minC="+minC;
		
		// maxC is drawn between minC and N/4, so minC <= maxC.
		maxC = (int) (minC + (Math.random()*((N/4) - minC)));
		returnVal += "_maxC="+maxC;
	
		return returnVal;
	}
	
	/**
	 * Sends the parameters to the benchmark service and adds every returned community to
	 * groundTruth, which must not be null.
	 */
	public Graph<V,E> generateGraph(Partitioning<V> groundTruth) 
	{
		Graph<V,E> graph = new SparseMultigraph<V,E>();
		
		HashMap<String,String> data = new HashMap<String,String>();
		
		data.put("N", N+"");
		data.put("k", k+"");
		data.put("maxk", maxK+"");
    
		data.put("mu", mu+"");
		data.put("t1", t1+"");
		data.put("t2", t2+"");
		data.put("minc", minC+"");
		data.put("maxc", maxC+"");
    
		data.put("on", on+"");
		data.put("om", om+"");
		
		// the response holds the edge list and the community memberships, separated by '@'
		String response = HTTPSender.sendPostRequest(data, "http://benchmark-server.example/evaluation/binary_networks/interface.php");
		String[] responseSplit = response.split("@");
		
		String networkStr = responseSplit[0];
		// Throws ArrayIndexOutOfBoundsException if the response has no '@'.
		String groundTruthStr = responseSplit[1];
		
		String[] edges = networkStr.split("\\|");
		int edgeCount = 0;
		for(String edge: edges)
		{
			String[] nodes = edge.split(",");
			if(nodes.length>=2)
			{
				// Edge ids are Integers 0,1,2,...; entries with fewer than two fields are skipped.
				graph.addEdge((E) new Integer(edgeCount+""), getVertexFromString(nodes[0]), getVertexFromString(nodes[1]), EdgeType.UNDIRECTED);
				edgeCount++;
			}
		}
		
		HashMap<String,HashSet<V>> comMembers = new HashMap<String,HashSet<V>>();
		String[] nodeComs = groundTruthStr.split("\\|");
		for(String comMembership: nodeComs)
		{
			String[] membership = comMembership.split(",");
			if(membership.length>=2)
			{
				String node = membership[0];
				// A vertex may list several space-separated communities, so overlapping
				// memberships end up in more than one cluster.
				String[] coms = membership[1].split(" ");
				for(String com: coms)
				{
					HashSet<V> members = comMembers.get(com);
					if(members == null)
						members = new HashSet<V>();
					
					members.add(getVertexFromString(node));
					comMembers.put(com, members);
				}
			}
		}
		
		for(HashSet<V> community: comMembers.values())
			groundTruth.addCluster(community);
		
		return graph;
	}
	
	/**
	 * Returns one shared vertex per trimmed id, creating an Integer on first sight; a non-numeric
	 * id throws NumberFormatException.
	 */
	public V getVertexFromString(String vertID)
	{
		vertID = vertID.trim();
		
		V vert = vertMap.get(vertID);
		
		if(vert == null)
			vert = (V) new Integer(vertID);
		
		vertMap.put(vertID, vert);
		
		return vert;
	}
}
