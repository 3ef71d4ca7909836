package io;

import edu.uci.ics.jung.graph.Graph;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections15.Factory;

/**
 * This is abstract class to represent graph readers from streams
 * 
 * 
 * @param <V>
 *            class of vertix
 * @param <E>
 *            class of edge
 */
public abstract class GraphReader<V, E> {
	/**
	 * The two maps are inverse lookups between vertices and their labels; subclasses must update
	 * both together.
	 */
	protected Map<V, String> vertex_labels = new HashMap<V, String>();

	public String transform(V vertex) {
		return vertex_labels.get(vertex);
	}

	protected Map<String,V> labels_vertices=new HashMap<String,V>();

	/**
	 * Returns null for labels not yet read.
	 */
	public V transform(String vertex) {
		return labels_vertices.get(vertex);
	}

	/**
	 * read graph from given stream and translate it to specified graph
	 * 
	 * @param is
	 *            stream to read from it
	 * @param nodeFactory
	 *            factory to create vertices
	 * @param edgeFactory
	 *            factory to create edges
	 */

	public abstract Graph<V, E> readGraph(InputStream is,
			Factory<V> nodeFactory,Factory<E> edgeFactory) throws IOException;

}
