package algorithms;

import data.Partitioning;

import edu.uci.ics.jung.algorithms.filters.VertexPredicateFilter;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.util.EdgeType;
import edu.uci.ics.jung.graph.util.Pair;

import io.HTTPSender;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.collections15.Predicate;
import org.apache.commons.collections15.Transformer;

/**
 * This is a generic class for all community miners wrappers.
 * 
 */
public class CommunityMiner<V,E> {

	/**
	 * Maps the 1-based ids used in the posted graph string back to vertices; filled by
	 * createStringizedGraph, so that must run before sendAndExtractComms.
	 */
	HashMap<Integer, V> idVertHash;
	
	public final String MINER_URL = "http://community-miner.example/toolbox/SupportFiles/utils/mining.php";
	
	/**
	 * Runs the community miner on the given graph.
	 * All specific miners should override this method or the other findCommunities.
	 * 
	 * @param graph
	 * @return a Partitioning found by the community detection algorithm
	 */
	public Partitioning<V> findCommunities(Graph<V,E> graph) {
		return null;
	}

	/**
	 * 
	 * @param vertexTransformer
	 * @param network
	 * @param path
	 * @return a Partitioning found by the community detection algorithm
	 */
	public Partitioning<V> findCommunities(Transformer<String,V>  vertexTransformer, String network, String path) {
		return null;
	}
	
	
	public String toString(){
		return this.getClass().getSimpleName();
	}
	
	/**
	 * Posts the data to the miner and parses the reply. Communities are separated by "@" and ids
	 * inside one by ",", for example "1,2,3@4,5" gives two clusters. Returns null when the reply
	 * is blank; every known vertex that no community mentions becomes an outlier.
	 */
	public Partitioning<V> sendAndExtractComms(HashMap<String,String> data) {
		String [] communities;
		String [] communityList;
			
		//send the parameters to the associated php file
		String results = HTTPSender.sendPostRequest(data,MINER_URL);
		//if no results are generated, return a null
		if (results.trim().equals("")){ 
			return null; 
		}
				
		//if results were generated	
		communities = results.split("@");
		Partitioning<V> part = new Partitioning<V>();
		
		HashMap<V,Boolean> seenVerts = new HashMap<V,Boolean>(); 
				
		//add the communities to the Partitioning
		for (String community : communities){
			HashSet<V> vertVect = new HashSet<V>();
			//extract each node's id from the community
			communityList = community.split(",");	
			
			for (String s : communityList){
				// Ids not in idVertHash yield null here, which is then added to the cluster and
				// marked seen.
				V vert = idVertHash.get(new Integer(s));
				vertVect.add(vert);
				seenVerts.put(vert, true);
			}
			
			//create a cluster with our community
			part.addCluster(vertVect);			
		}
		/*** get any unclustered points ***/
		
		for (V vert : idVertHash.values()) {
			// A vertex listed in several communities is counted once, so overlap does not also
			// make it an outlier.
			if (!seenVerts.containsKey(vert)){
				part.addOutlier(vert);
			}
		}
		
		//return the partitioning with all communities and outliers found
		return part;

	}

	/**
	 * Encodes the graph as "id:adjacent ids@" per vertex, for example "1:2,3@2:1@3:1@". Ids start
	 * at 1 and follow the sorted string form of the vertices, so equal graphs give equal strings.
	 */
	public String createStringizedGraph(Graph<V, E> origGraph, boolean preserveDirectedness) {
		//the vector of all the vertices that are removed from the graph
		Vector<V> disconnectedVertices = new Vector<V>();
		
		//keep only vertices with at least one edge, remember the others
		final Graph<V, E> origGraphFinal = origGraph;
		// Filters out isolated vertices and records them as a side effect of the predicate.
		Predicate<V> vertPred = new Predicate<V>(){
			public boolean evaluate(V vert) {
				if (origGraphFinal.degree(vert) > 0){
					return true;
				}
				disconnectedVertices.add(vert);
				return false;
			}
		};
		
		VertexPredicateFilter<V,E> vertFilter = new VertexPredicateFilter<V,E>(vertPred);
		Graph<V,E> grph = vertFilter.transform(origGraph);
		
		// If every vertex is isolated, the original graph is encoded instead so the string is not
		// empty, and its vertices get their ids there.
		if (grph.getVertexCount() == 0){
			grph = origGraph;
			disconnectedVertices.clear();
		}
			
		//maps vertices to ids
		HashMap<V,Integer> vertToIdHash = new HashMap<V,Integer>();
		idVertHash = new HashMap<Integer, V>();
		
		//get all the edges and vertices of the grph
		Collection<E> graphEdges = grph.getEdges();
		Vector<String> vertexEdges = new Vector<String>();
		//each vertex is represented by the ids of its adjacent vertices
		//a vertex can have multiple edges to the same destination
		int id = 1;
		Iterator<E> edgeIt = graphEdges.iterator();
		
		Vector<V> vertVect = new Vector<V>();
		for (V vert : grph.getVertices()) {
			vertVect.add(vert);
		}
		//make sure that the vertices are added in the order of their string form
		Collections.sort(vertVect,new Comparator<V>(){
			public int compare(V first, V second) {
				return first.toString().compareTo(second.toString());
			}		
		});
		
		//assign an id to the vertex and store the details of that
		vertexEdges.add("FILLER");
		for (V vert : vertVect) {
			vertexEdges.add("");
			idVertHash.put(new Integer(id),vert);
			vertToIdHash.put(vert,new Integer(id));
			id++;
		}		
		
		//for each edge
		while (edgeIt.hasNext()) {
			//get reference to the next edge
			E aEdge = edgeIt.next();
			//get the two verts of the edge
			Pair<V> endpointVerts = grph.getEndpoints(aEdge);
			V sourceVert = endpointVerts.getFirst();
			V destVert = endpointVerts.getSecond();
			
			//if the edge is directed take its source and destination
			if (grph.getEdgeType(aEdge) == EdgeType.DIRECTED){
				sourceVert = grph.getSource(aEdge);
				destVert = grph.getDest(aEdge);
			}
			
			// if the edge is undirected than the order does not matter
			// otherwise, it does 
			
			int sourceId = vertToIdHash.get(sourceVert).intValue();
			int destId = vertToIdHash.get(destVert).intValue();
			
			if (!vertexEdges.get(sourceId).equals("")){
				vertexEdges.setElementAt(vertexEdges.get(sourceId) + ",", sourceId);
			}

			vertexEdges.setElementAt(vertexEdges.get(sourceId) + destId, sourceId);
			
			// The reverse entry is written unless a directed edge must keep its direction;
			// parallel edges repeat an id.
			if ((grph.getEdgeType(aEdge) == EdgeType.UNDIRECTED) || !preserveDirectedness){
				if (!vertexEdges.get(destId).equals("")){
					vertexEdges.setElementAt(vertexEdges.get(destId) + ",", destId);
				}	
				vertexEdges.setElementAt(vertexEdges.get(destId) + sourceId, destId);
			}
			
		}
		
		//create string that can be posted to a community finding algorithm
		String result = "";
		
		int i = 1;
		for (i = 1; i < id; i++) {
			result += i + ":" + vertexEdges.get(i) + "@";			
		}
		
		//give the disconnected vertices ids as well
		for (V vert : disconnectedVertices) {
			i++;
			vertexEdges.add(i + "");
			idVertHash.put(new Integer(i), vert);
			vertToIdHash.put(vert,new Integer(i));
		}

		return result;
	}
}
