/*
 * Builds a Swing viewer that lays the graph out with JUNG's force-directed FRLayout in an 800 by
 * 600 area, so the partitioning's colours and the ground truth's labels can be compared by eye.
 */
package ui;

import data.Partitioning;

import edu.uci.ics.jung.algorithms.layout.FRLayout;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

/**
 * Draws a graph with each vertex filled with the colour of its community in the partitioning
 * (outliers gray, hubs black) and labelled with its ground-truth community, numbered from 1.
 */
public class PartitionView<V,E> extends VisualizationViewer<V,E> {

	public PartitionView(Graph<V,E> graph, final Partitioning<V> groundTruth, final Partitioning<V> partitioning) {
		super(new FRLayout<V,E>(graph), new Dimension(800, 600));
		setBackground(Color.WHITE);
		getRenderContext().setVertexFillPaintTransformer(new Transformer<V, Paint>() {
			public Paint transform(V v) {
				if (partitioning.getOutliers().contains(v))
					return Color.GRAY;
				if (partitioning.getHubs().contains(v))
					return Color.BLACK;
				// getCommunity returns a fresh singleton for a vertex in no community, which
				// indexOf does not find (-1); getHSBColor keeps only the fraction of the hue, so
				// indices 0, 1 and 2 give hues 0, 0.618 and 0.236.
				int i = partitioning.getCommunities().indexOf(partitioning.getCommunity(v));
				return Color.getHSBColor(i * 0.618f, 0.7f, 0.95f);
			}
		});
		getRenderContext().setVertexLabelTransformer(new Transformer<V, String>() {
			public String transform(V v) {
				int i = groundTruth.getCommunities().indexOf(groundTruth.getCommunity(v));
				return i == -1 ? "-" : "" + (i + 1);
			}
		});
		// CNTR draws each label inside its vertex.
		getRenderer().getVertexLabelRenderer().setPosition(Renderer.VertexLabel.Position.CNTR);
	}
}
