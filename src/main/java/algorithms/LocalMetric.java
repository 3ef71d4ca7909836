/*
 * Partitions a graph into communities by greedy local moves that maximise a pluggable criteria
 * score. The constructor fixes the criteria to Dijkstra distances and degree centrality.
 * findCommunities then starts with every vertex in one community and repeatedly walks the graph
 * breadth-first from a highest-degree vertex. Each visited vertex moves to whichever existing
 * community, or a new singleton, gives the best computeMetric score. Community wraps an induced
 * subgraph of the input graph, and findContainer locates a vertex's community. Passes repeat until
 * the score changes by no more than 0.00001 between passes.
 */
package algorithms;

import data.Partitioning;

import edu.uci.ics.jung.algorithms.filters.FilterUtils;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.SparseMultigraph;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import metrics.criteria.Criteria;

public class LocalMetric<V,E> extends CommunityMiner<V,E>{
	Criteria<V,E> criteria;
	
	public LocalMetric(Criteria<V,E> criteria) {
		this.criteria = criteria;
		// These assignments override whatever variations the caller had set on the shared criteria
		// object.
		this.criteria.distanceVaration = Criteria.DIJKSTRA_DISTANCE;
		this.criteria.centralityVariation = Criteria.DEGREE;
		
		this.criteria.assignCentrality();
	
	}
	public Partitioning<V> findCommunities(Graph<V,E> graph) {
	
		this.criteria.graph = graph;
		// The initial partition is a single community holding the whole graph, so every vertex
		// starts with a container.
		Community startingCommunity = new Community(FilterUtils.<V,E,Graph<V,E>>createInducedSubgraph(graph.getVertices(), graph),graph);
		
		Vector<Community> communities = new Vector<Community>();
		communities.add(startingCommunity);
		
		Vector<V> sortedVertices = new Vector<V>();
		for(V vertex : graph.getVertices()) {
			sortedVertices.add(vertex);
		}

		Collections.sort(sortedVertices, new Comparator<V>() {

			public int compare(V first, V second) {
				return new Integer(graph.degree(first)).compareTo(graph.degree(second));
			}

		});
		
		
		V lastVertex = sortedVertices.lastElement();
	
		Vector<V> initialCom = new Vector<V>();
		
		for(V v : graph.getNeighbors(lastVertex)) {
			initialCom.add(v);
		}
		
		initialCom.add(lastVertex);
		Community secondCommunity = new Community(FilterUtils.<V,E,Graph<V,E>>createInducedSubgraph(initialCom, graph), graph);
		
		
		double existingScore = 0;
		
		int counter = 0;
		// An oldScore of -1 differs from the existingScore of 0, which forces at least one pass;
		// later passes stop once the recorded score is within 0.00001 of the previous pass's.
		double oldScore = -1;
		while(Math.abs(oldScore - existingScore) > 0.00001) {
			counter++;
			Vector<V> vertices = new Vector<V>();
			for(V vertex : graph.getVertices()) {
				vertices.add(vertex);
			}
			
			Collections.sort(vertices, new Comparator<V>() {

				public int compare(V first, V second) {
					return new Integer(graph.degree(first)).compareTo(graph.degree(second));
				}

			});
			
			// The degree sort is ascending, so the last element is a highest-degree vertex, and
			// Collections.sort keeps iteration order among ties; the walk reaches only vertices
			// connected to it.
			V temp = vertices.lastElement();
			vertices.clear();
			vertices.add(temp);
			
			Vector<V> seenVerts = new Vector<V>();
			oldScore = existingScore;

			while(vertices.size() != 0) {
				V vertex = vertices.firstElement();
				vertices.remove(0);
				
				if(seenVerts.contains(vertex)) continue;
				
				
				Vector<V> neighbours = new Vector<V>();
				for(V neighbour : graph.getNeighbors(vertex)) {
					neighbours.add(neighbour);
				}
				
				// Neighbours are queued lowest degree first, so low-degree neighbours are decided
				// before high-degree ones; repeats can be queued, and the seen check above
				// discards them.
				Collections.sort(neighbours, new Comparator<V>() {

					public int compare(V first, V second) {
						return new Integer(graph.degree(first)).compareTo(graph.degree(second));
					}

				});
				
				for(V neighbour : neighbours) {
					if(!seenVerts.contains(vertex)) {
						vertices.add(neighbour);
					}
				}
				
				seenVerts.add(vertex);
				
				Double maxScore = null;
				Community maxComm = null;
				
				
				Community fromComm = findContainer(vertex, communities);
				
				// The score with the vertex left in place is the baseline, and the strict
				// comparisons below mean the vertex moves only when a move raises the score.
				maxScore = computeMetric(communities);
				maxComm = fromComm;
				
				// try moving the vertex into each other community
				for(Community community : communities) {
					
					if(community == fromComm) continue;
					// Each candidate move is applied, scored, then undone; adding the vertex back
					// to fromComm rebuilds its edges from the base graph.
					community.addVertex(vertex);
					if(fromComm != null) {
						fromComm.removeVertex(vertex);
					}
					double metricScore = computeMetric(communities);
					if(metricScore > maxScore) {
						maxScore = metricScore;
						maxComm = community;
					}
					community.removeVertex(vertex);
					if(fromComm != null) {
						fromComm.addVertex(vertex);
					}
				}
				
				
				// A fresh singleton is scored the same way, but it joins the list only if it wins,
				// so the community count grows only then.
				Community singleComm = new Community(new SparseMultigraph<V,E>(), graph);
				singleComm.addVertex(vertex);
				communities.add(singleComm);
				if(fromComm != null) {
					fromComm.removeVertex(vertex);
				}
				
				double metricScore = computeMetric(communities);
				if(maxComm == null || metricScore > maxScore) {
					maxScore = metricScore;
					maxComm = singleComm;
				} 
				
				communities.remove(singleComm);
				if(fromComm != null) {
					fromComm.addVertex(vertex);
				} 		
				
				
				// After a pass this holds the best score for the last vertex processed, which the
				// outer loop compares across passes.
				existingScore = maxScore;
				if(maxComm == fromComm) continue;
				
				
				if(fromComm != null) {
					fromComm.removeVertex(vertex);
				} 
				if(maxComm == singleComm) {
					communities.add(singleComm);
					continue;
				}
				maxComm.addVertex(vertex);				
			}
			
			
		}
		
		Partitioning<V> partition = new Partitioning<V>();
		
		// Communities emptied by earlier moves are still in the list, so the partitioning can
		// contain empty clusters.
		for(Community comm : communities) {
			partition.addCluster(comm.getHashSet());
		}
		return partition;
	}
	
	/**
	 * Scores a partition by passing every community's subgraph to the criteria; findCommunities
	 * treats higher values as better.
	 */
	public double computeMetric(Vector<Community> communities) {
		Vector<Graph<V,E>> comGraphs = new Vector<Graph<V,E>>();
		for(Community comm : communities) {
			comGraphs.add(comm.comGraph);
		}
		return criteria.evaluate(comGraphs);
	}
	
	/**
	 * Returns the first community whose subgraph holds the vertex, or null when none does.
	 */
	public Community findContainer(V vertex, Vector<Community> communities) {
		for(Community c : communities) {
			if(c.comGraph.containsVertex(vertex)) {
				return c;
			}
		}
		return null;
	}

	public class Community {
		public Graph<V,E> comGraph;
		public Graph<V,E> baseGraph;
		
		public Community(Graph<V, E> comGraph, Graph<V, E> baseGraph) {
			super();
			this.comGraph = comGraph;
			this.baseGraph = baseGraph;
		}
		
		/**
		 * The subgraph is rebuilt as an induced subgraph of the base graph, so edges between the
		 * new vertex and existing members appear; comGraph becomes a new object.
		 */
		public void addVertex(V vertex) {
			comGraph.addVertex(vertex);
			comGraph = FilterUtils.<V,E,Graph<V,E>>createInducedSubgraph(comGraph.getVertices(), baseGraph);
		}
		
		/**
		 * No rebuild is needed here, since removing a vertex from the graph also drops its
		 * incident edges.
		 */
		public void removeVertex(V vertex) {
			comGraph.removeVertex(vertex);
		}	
		
		public String toString() {
			Vector<V> vertices = new Vector<V>();
			for(V vertex : comGraph.getVertices()) {
				vertices.add(vertex);
			}
			return vertices.toString() + " numEdges " + this.comGraph.getEdgeCount();
		}
		
		public HashSet<V> getHashSet() {
			HashSet<V> comSet = new HashSet<V>();
			for(V vertex : comGraph.getVertices()) {
				comSet.add(vertex);
			}
			
			return comSet;
		}
	}
}
