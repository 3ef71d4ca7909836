package metrics.centrality;

import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;

import org.apache.commons.collections15.Transformer;

/**
 * Base class for centrality metrics. 
 * In addition to a findental method, centraility provides several public methods.
 * In particular, user can setGraph and can access the scores; the class
 * deals with lazy updates (that is, scores are cleared when the graph is reset
 * and computed when the score method is called).
 * 
 */
public abstract class Centrality<V,E> {
    
    /** the graph
     */
    protected Graph<V, E> graph;
    
    /** transformer for the metric
     */
    protected Transformer<E,Double> transfomer;
    
    /** scores for each vertex
     */
    protected HashMap<V,Double> vertexScores;
    

    /**
     * 
     * @param graph
     * @param transfomer, if null, then use a default transformer 
     * where every edge has equal weight
     * @return the vertex with the highest centrality score
     */
    public abstract V findCentroid(Graph<V, E> graph, Transformer<E,Double> transfomer);
    
        
    /**
     * @param graph
     * @return the vertex with the highest centrality score
     */
    public abstract V findCentroid(Graph<V, E> graph);
    
    /** have subclass compute actual metric 
     */
    public abstract HashMap<V,Double> computeMetric();  
    
    /**
     * sets the graph; if it differs from the current one the stored scores are cleared
     * @param graph
     */
    public void setGraph(Graph<V, E> graph){
        // Scores are dropped only when a different graph instance is given, so getVertexScore
        // computes them again. Passing the same graph keeps the cached scores.
        if(this.graph == null || graph != this.graph){
            vertexScores = null;
            this.graph = graph;
        }
    }
    
    /**
     * Scores are computed on demand only when no score map exists yet. Otherwise the stored value
     * is returned, or null for an unknown vertex.
     */
    public Double getVertexScore(V v){
        if(vertexScores == null){
            vertexScores = new HashMap<V,Double>();
            computeMetric();
        }
        return vertexScores.get(v);
    }
    
    public String toString(){
        return "DefaultCentrality";
    }
}
