/*
 * Parses a GML-style text stream line by line into a JUNG multigraph, recording each vertex label
 * in the inherited label maps so later lookups can turn labels back into vertices. Node blocks
 * that carry a value line also feed a ground-truth partitioning held in a public field, one
 * cluster per distinct value. The pairs writer emits each edge once as a tab-separated line,
 * ordered by a caller-given comparison. The main method chains both to turn one GML file into a
 * pairs file and a ground-truth file.
 */
package io;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.SparseMultigraph;
import edu.uci.ics.jung.graph.util.Pair;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org.apache.commons.collections15.Factory;
import org.apache.commons.collections15.Transformer;

/**
 * This class implements graph reader for GML format file
 * 
 * @param <V>
 *            the class of vertix.
 * @param <E>
 *            the class of edge.
 */
public class GMLGraphReader<V, E> extends GraphReader<V, E> {
	/**
	 * Stays null until a node with a value line is read; the same partitioning keeps growing
	 * across calls on one reader.
	 */
	public Partitioning<V> groundTruth;
	/**
	 * read graph information from given stream in GML format, and translate
	 * information in the stream to a graph; node values, if present, are
	 * collected as ground truth
	 */

	@Override
    public Graph<V, E> readGraph(InputStream inputStream,
			Factory<V> nodeFactory, Factory<E> edgeFactory) throws IOException {

		Graph<V, E> graph = new SparseMultigraph<V, E>();
		BufferedReader br = new BufferedReader(new InputStreamReader(
				inputStream));
		boolean directed = false;
		int edgeIds=1;
		String tmp = br.readLine();
		// Maps each distinct value string to the cluster index it was given in groundTruth.
		HashMap<String, Integer> communityIds=new HashMap<String, Integer>();
		while (tmp != null)
		{
			// Checks use substring matching in this order, so a line mentioning "directed" is
			// never treated as an edge or node line.
			if (tmp.contains("directed")) {
				directed = tmp.contains("1");
			}
			else if (tmp.contains("edge")) {
				// start read an edge
				if(!tmp.contains("["))
					tmp = br.readLine(); // read label
				tmp=br.readLine();// read first endpoint
				// Offset 7 skips "source" plus one space, so "    source 12" gives "12"; trailing
				// spaces would stay in the label.
				String l1=tmp.substring(tmp.indexOf("source")+7);
				tmp=br.readLine();// read second endpoint
				String l2=tmp.substring(tmp.indexOf("target")+7);
				V  v1 = this.labels_vertices.get(l1);
				V  v2 =  this.labels_vertices.get(l2);
				// An endpoint not yet seen as a node is created here; without a factory its label
				// must parse as an integer, which becomes the vertex itself.
				if(v1==null){
					if(nodeFactory!=null)
						v1=nodeFactory.create();
					else
						v1=(V)new Integer(Integer.parseInt(l1));
					graph.addVertex(v1);
					this.vertex_labels.put(v1, l1);
					this.labels_vertices.put(l1,v1);
				}
				if(v2==null){
					if(nodeFactory!=null)
						v2=nodeFactory.create();
					else
						v2=(V)new Integer(Integer.parseInt(l2));
					graph.addVertex(v2);
					this.vertex_labels.put(v2, l2);
					this.labels_vertices.put(l2,v2);
				}
				// The neighbour check keeps at most one edge per vertex pair even in a multigraph;
				// getNeighbors is non-null because v1 is in the graph by now.
				if(graph.getNeighbors(v1)!=null &&!graph.getNeighbors(v1).contains(v2) ){

					if(edgeFactory!=null)
						graph.addEdge(edgeFactory.create(), v1, v2);
					else{
					graph.addEdge((E)new Integer(edgeIds++), v1, v2);
					}
				}
				// The line after the target is consumed without being inspected.
				tmp=br.readLine();// read directed
				if(graph.getNeighbors(v1)!= null && !graph.getNeighbors(v1).contains(v2) ){
					if(edgeFactory!=null)
						graph.addEdge(edgeFactory.create(), v1, v2);
					else
						graph.addEdge((E)new Integer(edgeIds++), v1, v2);
				}

			} else if (tmp.contains("node")) {
				// start read a node
				if(!tmp.contains("["))
					tmp = br.readLine(); // read label
				tmp = br.readLine();
				// Offset 3 skips "id" and one space, so "id 5" gives the label "5".
				String l1=tmp.substring(tmp.indexOf("id")+3);
				V v1 = this.labels_vertices.get(l1);
				if(v1==null){
					if(nodeFactory!=null)
						v1=nodeFactory.create();
					else
						v1=(V)new Integer(Integer.parseInt(l1));
					graph.addVertex(v1);
					this.vertex_labels.put(v1, l1);
					this.labels_vertices.put(l1,v1);

				}
				// A value line is looked for only when the line after id is a label line.
				tmp = br.readLine(); // read vertex label
				if(tmp.contains("label")){
					tmp = br.readLine(); 
					if(tmp.contains("value")){
						//read ground truth
						//==============
						if(groundTruth==null)
							groundTruth=new Partitioning<V>();
						String value=tmp.substring(tmp.indexOf("value")+6);
						// Each new value gets the next cluster index before its cluster is added,
						// so values "a", "b", "a" map to clusters 0, 1, 0.
						if(!communityIds.containsKey(value)){
							communityIds.put(value,groundTruth.getNumberOfClusters());
							groundTruth.addCluster(new HashSet<V>());
						}
						groundTruth.getCluster(communityIds.get(value)).add(labels_vertices.get(l1));
						//==============
						tmp = br.readLine();
					}
					if(tmp.contains("source")){
						tmp = br.readLine();
					}
				}
			} 
			// Lines matching no keyword, such as closing brackets, are passed over here.
			tmp=br.readLine();

		}
		br.close();
		System.err.println("#of nodes: "+graph.getVertexCount());
		return graph;
	}
	
	/**
	 * greater.transform(pair) is read as "first ranks above second". For each vertex, only
	 * neighbours ranking above it are written, so each undirected edge appears once.
	 */
	public void saveInPairsFormat(Graph<V, E> graph,String file,Transformer<Pair<V>, Boolean> greater) throws IOException{
		FileOutputStream fileOutputStream=new FileOutputStream(file);
		Collection<V> verts=graph.getVertices();
		for(V v:verts){
			
			Vector<V> neighbors=new Vector<V>();
			for( E e:graph.getIncidentEdges(v)){
				V v2=graph.getOpposite(v, e);
				if(greater.transform(new Pair<V>(v2,v))&&!neighbors.contains(v2)){
					int i=0;
					while( (i<neighbors.size())&& greater.transform(new Pair<V>(v2,neighbors.get(i))))
						i++;
					neighbors.insertElementAt(v2, i);
				}
			}
			
			for(int i=0;i<neighbors.size();i++){
				
				// Uses each vertex's toString and the platform default charset.
				fileOutputStream.write((
				v+"\t"+
				neighbors.get(i)+
				"\n").getBytes()
				);
				
			}
		}
		fileOutputStream.close();
	}

	public static void main(String[] args) {
		
		
		GMLGraphReader<Integer, Integer> gmlGraphReader=new GMLGraphReader<Integer, Integer>();
		try {
			final Graph<Integer, Integer> graph=gmlGraphReader.readGraph(new FileInputStream("polbooks.gml"), null, null);
			System.err.println(graph.getEdgeCount());
			
			// Prints isolated vertices to stderr.
			for(Integer v:graph.getVertices()){
				if(graph.degree(v)==0)
					System.err.println(v);
			}
			
		
			
			// Plain integer order makes each line go from the smaller id to the larger.
			gmlGraphReader.saveInPairsFormat(graph,"polboks.pairs", new Transformer<Pair<Integer>, Boolean>() {
				
				@Override
				public Boolean transform(Pair<Integer> pair) {
					if(pair.getFirst()>pair.getSecond())
						return true;
					else
						return false;
				}
			});
			
			// Throws NullPointerException if no node carried a value line, since groundTruth is
			// then still null.
			gmlGraphReader.groundTruth.saveToFile("polboks.gt");
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}

	}

}
