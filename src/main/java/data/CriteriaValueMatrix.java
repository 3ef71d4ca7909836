/*
 * Scores every possible merge of two communities in a graph partition and keeps the scores in a
 * triangular matrix for agglomerative merging. The constructor evaluates the criteria on each
 * partition made by merging one pair, findMaximumCommunityPair picks the best pair, and update
 * folds that pair into the surviving index. Between calls the caller must apply the same merge to
 * its community vector, setting i and removing j, so indexes stay aligned.
 */
package data;

import edu.uci.ics.jung.algorithms.filters.FilterUtils;
import edu.uci.ics.jung.graph.Graph;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import metrics.criteria.Criteria;

import org.apache.commons.collections15.Transformer;

public class CriteriaValueMatrix<V,E> {

    /**
     * Upper triangle stored by rows: row i holds the score of pair (i, j), j > i, at column j - i
     * - 1, giving numInst - 1 rows.
     */
    protected Vector<Vector<Double>> valMatrix = new Vector();
    protected int numInst = 0;
    private Graph<V,E> graph;
    private Criteria<V,E> criteria;

    /**
     * For subclasses that fill valMatrix and numInst with values of their own.
     */
    protected CriteriaValueMatrix() {
    }

    public CriteriaValueMatrix(Graph<V,E> graph, Vector<Set<V>> communities, Criteria<V,E> criteria) {
        this(graph, communities, null, criteria);
    }

    public CriteriaValueMatrix(Graph<V,E>graph, Vector<Set<V>> communities, Transformer<E,Double> wtTransformer, Criteria<V,E> criteria) {
       
        this.graph = graph;
        this.criteria = criteria;
        numInst = communities.size();
        if (wtTransformer == null)
        	wtTransformer = new Transformer<E, Double>() {
				public Double transform(E edge) {
					return new Double(1);
				}
        	};
      
        valMatrix = new Vector();
        for (int i = 0; i < numInst - 1; i++) {
            Vector<Double> v = new Vector();

            for (int j = i + 1; j < numInst; j++) {
                Set<V> c = merge(communities.get(i),communities.get(j));
                // The clone is shallow, but the merged set is new, so the caller's vector and its
                // sets stay unchanged.
                Vector<Set<V>> newCommunities = (Vector<Set<V>>) communities.clone();
                newCommunities.set(i, c);
                newCommunities.remove(j);
                double val = criteria.evaluate(new Vector<Graph<V,E>>(FilterUtils.createAllInducedSubgraphs(newCommunities, graph)), graph);
                v.add(val);
                
            }
            valMatrix.add(v);
            System.out.println(i + " is done ");
        }
        
    }

    /**
     * Returns the highest-scoring pair with i < j; on an empty matrix it returns (-1, -1, negative
     * infinity).
     */
    public CommunityIndexPair findMaximumCommunityPair(Vector<Set<V>> communities) {

        CommunityIndexPair p = new CommunityIndexPair(-1, -1, Double.NEGATIVE_INFINITY);
        Vector<Set<V>> selectedCommunities = null;
        double selectedVal = 0d;

        for (int k = 0; k < valMatrix.size(); k++) {
            for (int l = 0; l < valMatrix.get(k).size(); l++) {
                double v = valMatrix.get(k).get(l);
                // On a new maximum the criteria is evaluated on the merged partition so later ties
                // have a value to compare with.
                if (v > p.dist ) {
                	Set<V> prec = merge(communities.get(k),communities.get(l + k + 1));
                	Vector<Set<V>> newCommunities = (Vector<Set<V>>) communities.clone();
                	newCommunities.set(k, prec);
                	newCommunities.remove(l + k + 1);
                    selectedCommunities = newCommunities;
                    selectedVal = criteria.evaluate(new Vector<Graph<V,E>>(FilterUtils.createAllInducedSubgraphs(selectedCommunities, graph)), graph);
                    p.i = k;
                    p.j = l + k + 1;
                    p.dist = v;
                    
                }
                else  if ( v == p.dist) {
                	Set<V> newc = merge(communities.get(k), communities.get(l + k + 1));
                	Vector<Set<V>> newCommunities = (Vector<Set<V>>) communities.clone();
                	newCommunities.set(k, newc);
                	newCommunities.remove(l + k + 1);
                	double newVal = criteria.evaluate(new Vector<Graph<V,E>>(FilterUtils.createAllInducedSubgraphs(newCommunities, graph)), graph);
                	if (newVal > selectedVal){
                		selectedCommunities = newCommunities;
                        selectedVal = newVal;
                        p.i = k;
                        p.j = l + k + 1;
                        p.dist = v;
                	}
                }

            }
        }
        return p;
    }

    /**
     * Merges j into i: each score of i with another community becomes the mean of its scores with
     * i and j, then every entry involving j is removed. For 4 communities merging (1, 3), (0,1)
     * becomes the mean of (0,1) and (0,3), (1,2) the mean of (1,2) and (2,3), and rows shrink to
     * sizes 2 and 1.
     */
    public void update(CommunityIndexPair pair) {
        for (int m = 0; m < pair.i; m++) {
            IndexPair p1 = translateCoordinates(m, pair.i);
            IndexPair p2 = translateCoordinates(m, pair.j);
            double a = valMatrix.get(p1.n).get(p1.m);
            double b = valMatrix.get(p2.n).get(p2.m);
            double val = 0.5d * a + 0.5d * b;
            valMatrix.get(p1.n).set(p1.m, val);
            // Removing (m, j) cannot shift (m, i), because column j - m - 1 lies after column i -
            // m - 1.
            valMatrix.get(p2.n).remove(p2.m);
        }

        // Read before the decrement at the end, so h still reaches the old last index.
        int numInst = getNumInstances();
        for (int h = pair.i + 1; h < numInst; h++) {
            if (h!=pair.j){
                IndexPair p1 = translateCoordinates(pair.i, h);
                IndexPair p2 = translateCoordinates(pair.j, h);
                
                double a = valMatrix.get(p1.n).get(p1.m);
                double b = valMatrix.get(p2.n).get(p2.m);
                double val = 0.5d * a + 0.5d * b;
                valMatrix.get(p1.n).set(p1.m, val);
            }
        }

        // Dropped only after the averages, because removing it earlier would shift the later
        // columns of row i that those steps index.
        IndexPair p = translateCoordinates(pair.i, pair.j);
        valMatrix.get(p.n).remove(p.m);

        for (int m = pair.i + 1; m < pair.j; m++) {
            IndexPair p1 = translateCoordinates(m, pair.j);
            valMatrix.get(p1.n).remove(p1.m);
        }

        // When j is the last community it has no row of its own; row j - 1 is then empty after the
        // removals above and is dropped instead.
        if (pair.j < valMatrix.size()) {
            valMatrix.remove(pair.j);
        } else {
            valMatrix.remove(pair.j - 1);
        }


        this.decrementNumInstances();
    }

    /**
     * Maps an unordered pair to row and column, e.g. (3, 1) gives row 1, column 1.
     */
    private IndexPair translateCoordinates(int i, int j) {
        if (i > j) {
            int tmp = i;
            i = j;
            j = tmp;
        }
        return new IndexPair(i, (j - i - 1));
    }

    /**
     * Prints x for diagonal and lower cells, plus a final all-x row for the last community.
     */
    public String toString() {
        String matrix = "";
        for (int i = 0; i < valMatrix.size() + 1; i++) {
            for (int h = 0; h < i + 1; h++) {
                matrix += "x\t";
            }
            if (i < valMatrix.size()) {
                for (int j = 0; j < valMatrix.get(i).size(); j++) {
                    matrix += String.format("%.2f\t", valMatrix.get(i).get(j));
                }
            }
            matrix += "\n";
        }
        return matrix;
    }

    private int getNumInstances() {
        return numInst;
    }

    private void decrementNumInstances() {
        numInst--;
    }
    
    /**
     * Returns a new union set, leaving both inputs unchanged.
     */
    private Set<V> merge(Set<V> c1, Set<V> c2) {
        HashSet<V> c = new HashSet<V>();
        c.addAll(c1);
        c.addAll(c2);
        return c;
    }
}
