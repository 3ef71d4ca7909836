package io;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.SparseMultigraph;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.collections15.Factory;

/**
 * Reads a graph in pairs format: each non-blank line holds two vertex labels separated by tabs or
 * spaces; further fields are ignored. A pair already joined is not added again.
 *
 * @param <V>
 *            the class of vertix.
 * @param <E>
 *            the class of edge.
 */
public class PairsGraphReader<V, E> extends GraphReader<V, E> {

	@Override
	public Graph<V, E> readGraph(InputStream inputStream,
			Factory<V> nodeFactory, Factory<E> edgeFactory) throws IOException {

		Graph<V, E> graph = new SparseMultigraph<V, E>();
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
		int edgeIds = 1;
		String tmp;
		while ((tmp = br.readLine()) != null) {
			// A blank line splits to one empty field and is skipped, as is a line with a single
			// label.
			String[] fields = tmp.trim().split("\\s+");
			if (fields.length < 2)
				continue;
			V v1 = getVertex(graph, fields[0], nodeFactory);
			V v2 = getVertex(graph, fields[1], nodeFactory);
			// SparseMultigraph adds these edges undirected, so "2 1" after "1 2" finds the edge
			// and adds nothing.
			if (graph.findEdge(v1, v2) == null) {
				if (edgeFactory != null)
					graph.addEdge(edgeFactory.create(), v1, v2);
				else
					graph.addEdge((E) new Integer(edgeIds++), v1, v2);
			}
		}
		br.close();
		return graph;
	}

	// the vertex of the label, made on first sight from nodeFactory or, without one, the label's Integer
	private V getVertex(Graph<V, E> graph, String label, Factory<V> nodeFactory) {
		V v = this.labels_vertices.get(label);
		if (v == null) {
			if (nodeFactory != null)
				v = nodeFactory.create();
			else
				v = (V) new Integer(Integer.parseInt(label));
			graph.addVertex(v);
			this.vertex_labels.put(v, label);
			this.labels_vertices.put(label, v);
		}
		return v;
	}
}
