/*
 * Base for partition-quality scores. It holds the graph, the communities and two strategies: a
 * centrality that picks centroids and a Distance that measures vertex distances. Integer codes
 * pick the implementations. The centrality is built at construction and in setCentroidMetric. The
 * distance is rebuilt over the current graph by the evaluate overloads and setDistanceMetric.
 * Subclasses read these fields in evaluate(), and type tells callers how to read the result.
 */
package metrics.criteria;

import edu.uci.ics.jung.algorithms.shortestpath.DijkstraDistance;
import edu.uci.ics.jung.algorithms.shortestpath.Distance;
import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

import metrics.centrality.Betweenness;
import metrics.centrality.Centrality;
import metrics.centrality.Closeness;
import metrics.centrality.Degree;
import metrics.centrality.DistanceVariance;
import metrics.centrality.EstimatedCloseness;
import metrics.distance.AdjacencyRelationDistance;
import metrics.distance.NeighborOverlapDistance;
import metrics.distance.PearsonCorrelationDistance;

public abstract class Criteria<V,E> {
	/**
	 * Codes for centralityVariation; DISTANCE and any unrecognised code both select
	 * DistanceVariance.
	 */
	public static final int DISTANCE = 1;
	public static final int CLOSENESS = 2;
	public static final int BETWEENNESS = 3;
	public static final int DEGREE = 4;
	public static final int ESTIMATEDCLOSENESS = 5;
	
	/**
	 * Codes for distanceVaration; an unrecognised code leaves distanceMethod as it was.
	 */
	public static final int DIJKSTRA_DISTANCE = 1;
	public static final int ADJACENCY_RELATION_DISTANCE = 2;
	public static final int NEIGHBOR_OVERLAP_DISTANCE = 3;
	public static final int PEARSON_CORRELATION_DISTANCE = 4;
	
	/**
	 * Values for type; BOverW, BallAndHall and McClainAndRao set DIFFERENCE_LIKE in their
	 * no-argument constructors.
	 */
	public static final int OPTIMIZATION_LIKE = 1;
	public static final int DIFFERENCE_LIKE = 2;
	
	public int centralityVariation = Criteria.DEGREE;
	public int distanceVaration = Criteria.DIJKSTRA_DISTANCE;
	
	public int type = Criteria.OPTIMIZATION_LIKE;
	
	protected Centrality<V,E> centrality;
	
	public Graph<V,E> graph;
	protected Vector<Graph<V,E>> communities;
	
	protected Distance<V> distanceMethod;
	
	/**
	 * Only the centrality is ready here; graph, communities and distanceMethod stay null until an
	 * evaluate overload supplies them.
	 */
	public Criteria() {
		this.assignCentrality();
	}
	
	public Criteria(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		// The graph must be assigned before assignDistance, because the distance objects are built
		// over this.graph.
		this();
		
		this.graph = graph;
		this.communities = communities;
		this.assignDistance();
	}
	
	public abstract double evaluate();
	
	/**
	 * Keeps the previously set graph and rebuilds the distance over it, so a graph must already
	 * have been given.
	 */
	public double evaluate(Vector<Graph<V,E>> communities) {
		this.communities = communities;
		this.assignDistance();
		
		return this.evaluate();
	}
	
	public double evaluate(Vector<Graph<V,E>> communities, Graph<V,E> graph) {
		this.graph = graph;
		this.communities = communities;
		this.assignDistance();
		
		return this.evaluate();
	}
	
	/**
	 * The given distance is used as is and distanceVaration is not updated; a later
	 * evaluate(communities) or setDistanceMetric replaces it.
	 */
	public double evaluate(Vector<Graph<V, E>> communities, Graph<V, E> graph, Distance<V> distanceMethod) {
		this.graph = graph;
		this.communities = communities;
		this.distanceMethod = distanceMethod;
		
		return this.evaluate();
	}
	
	/**
	 * Each call builds a new distance object over this.graph.
	 */
	public void assignDistance() {
		switch (this.distanceVaration) {
			case Criteria.DIJKSTRA_DISTANCE: {
				this.distanceMethod = new DijkstraDistance<V, E>(this.graph);
				
				break;
			}
			
			case Criteria.ADJACENCY_RELATION_DISTANCE: {
				this.distanceMethod = new AdjacencyRelationDistance<V,E>(this.graph);
				
				break;
			}
			
			case Criteria.NEIGHBOR_OVERLAP_DISTANCE: {
				this.distanceMethod = new NeighborOverlapDistance<V,E>(this.graph);
				
				break;
			}
			
			case Criteria.PEARSON_CORRELATION_DISTANCE: {
				this.distanceMethod = new PearsonCorrelationDistance<V,E>(this.graph);
				
				break;
			}
		}
	}
	
	/**
	 * Takes one of the centrality codes and swaps the centroid strategy at once.
	 */
	public void setCentroidMetric(int metric) {
		this.centralityVariation = metric;
		this.assignCentrality();
	}
	
	public void setDistanceMetric(int metric) {
		this.distanceVaration = metric;
		this.assignDistance();
	}
	
	public void assignCentrality() {
		switch (this.centralityVariation) {
			case Criteria.DISTANCE: {
				this.centrality = new DistanceVariance<V,E>();
				break;
			}
			
			case Criteria.CLOSENESS: {
				this.centrality = new Closeness<V,E>();
				break;
			}
			
			case Criteria.BETWEENNESS: {
				this.centrality = new Betweenness<V,E>();
				break;
			}
			
			case Criteria.ESTIMATEDCLOSENESS: {
				this.centrality = new EstimatedCloseness<V,E>();
				break;
			}
			
			case Criteria.DEGREE: {
				this.centrality = new Degree<V,E>();
				break;
			}
			
			default: {
				this.centrality = new DistanceVariance<V, E>();
				break;
			}
		}
	}
	
	public Distance<V> getDistanceMethod() {
		return this.distanceMethod;
	}
	
	
	/**
	 * Gives a fixed name for DijkstraDistance and otherwise uses the distance object's own
	 * toString, so distanceMethod must already be set.
	 */
	public String getDistanceStr() {
		if (this.distanceMethod instanceof DijkstraDistance) {
			return "DijkstraDistance";
		}
		
		return this.distanceMethod.toString();
	}
	
	public String getCentralityStr() {
		return this.centrality.toString();
	}
	
	@Override
	public String toString() {
		return "Default Criteria";
	}
}
