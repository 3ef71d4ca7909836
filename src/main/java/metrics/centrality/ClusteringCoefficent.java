/*
 * Computes a local clustering coefficient per vertex: the edges among its neighbours, counted over
 * ordered pairs, divided by the number of ordered neighbour pairs. findCentroid resets the score
 * map, runs computeMetric and returns the vertex with the highest coefficient. The weighted
 * overload ignores its transformer.
 */
package metrics.centrality;

import edu.uci.ics.jung.graph.Graph;

import java.util.HashMap;

import org.apache.commons.collections15.Transformer;

public class ClusteringCoefficent<V,E> 
        extends Centrality<V,E>{
    
    @Override
    public V findCentroid(Graph<V, E> graph, Transformer<E, Double> transfomer) {
        return findCentroid(graph);
    }

    @Override
    public V findCentroid(Graph<V, E> graph) {
        this.graph = graph;
        vertexScores = new HashMap<V,Double>();
        computeMetric();
        double maxScore = 0.0;
        V maxVert = null;
        for(V vertex : graph.getVertices()){
            double score = vertexScores.get(vertex);
            // The first vertex seeds the maximum, so ties keep the earliest vertex and an empty
            // graph yields null.
            if(maxVert==null  
                    || score > maxScore){
                maxScore = score;
                maxVert = vertex;
            }
        }
        return maxVert;
    }

    @Override
    public HashMap<V, Double> computeMetric() {
        for(V v : graph.getVertices()){
            double cv = 0;
            for(V n1: graph.getNeighbors(v)){
                for(V n2 : graph.getNeighbors(v)){
                    if(n1!=n2 && graph.findEdge(n1,  n2)!=null){
                        cv++;
                    }
                }
            }
            // Each raw count goes to standard error before it is normalised.
            System.err.println(v + " : " +cv);
            // Divides by the d*(d-1) ordered neighbour pairs. For degree 3 with two edges among
            // the neighbours, cv = 4 and the score is 4/6 ≈ 0.667. Below degree 2 there is no
            // pair and the score stays 0.
            if(graph.degree(v) > 1){
                cv/=graph.degree(v)*(graph.degree(v)-1);
            }
            vertexScores.put(v, cv);
        }
        return vertexScores;
    }

}
