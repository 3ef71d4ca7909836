/*
 * Scores community partitionings in three ways: it evaluates quality criteria on a partitioning's
 * induced subgraphs, picks one level of a hierarchy of partitionings for each criteria, and
 * compares a found partitioning to a ground truth with ARI and two NMI variants. pickLevel calls
 * computeCriteria on each level and stores the chosen score with setCriteriaVal. The two
 * comparison drivers read that score back with getCriteriaVal and pair it with computeARI.
 * computeNMI sends both partitionings to a remote service over HTTP, while computeARI and
 * computeOriginalNMI work locally from community memberships.
 */
package evaluation;

import algorithms.HierarchicalCommunityExtractor;

import data.CriteriaComparator;
import data.Partitioning;
import data.Tuple;

import edu.uci.ics.jung.algorithms.filters.FilterUtils;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.util.Pair;

import io.HTTPSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import metrics.criteria.CSquareK;
import metrics.criteria.Criteria;

/**
 * This class contains the list of criteria that will be compared.
 * It also contains a method responsible for passing through the different levels of
 * the hierarchy and picking a level for a criteria.
 *
 * @param <V>
 * @param <E>
 */
public class ComparingCriterias<V, E> {
    /**
     * Both comparison drivers iterate this list; as built it holds only CSquareK.
     */
    Vector<Criteria<V, E>> criterias = new Vector<Criteria<V, E>>();
    
    public ComparingCriterias() {
        criterias.add(new CSquareK());
    }
    
    
    public double computeCriteria(Partitioning<V> partitioning, Graph<V,E> graph, Criteria<V, E> criteria)
    {
    	// Each community becomes its vertex-induced subgraph of graph, and the criteria receives
    	// these subgraphs together with the whole graph.
    	return criteria.evaluate(new Vector(FilterUtils.createAllInducedSubgraphs(partitioning.getCommunities(), graph)), graph);
    }
    
    public Partitioning<V> pickLevel(Graph<V, E> graph,Vector<Partitioning<V>> partitionings,Criteria<V, E> criteria)
    {
    	Partitioning<V> answer=null;
        // Because best starts at -1, on the optimization path a level scoring -1 or less is never
        // chosen and answer can stay null. On the transfer path the first level is chosen when
        // every coefficient is 0.
        double best=-1;
    	
    	// OPTIMIZATION_LIKE criteria pick the level with the highest raw score; ties keep the
    	// earlier level because the test is strict.
    	if(criteria.type==Criteria.OPTIMIZATION_LIKE)
        {
    		System.out.println(": ");
    		for(Partitioning<V> partitioning:partitionings)
            {
    			double tmp=computeCriteria(partitioning, graph, criteria);
    			System.out.println(", "+tmp);
                if(tmp>best)
                {
                    answer=partitioning;
                    // setCriteriaVal runs on every new best, so levels that were passed over later
                    // still keep the value stored when they led.
                    answer.setCriteriaVal(tmp);
                    best=tmp;
                }
            }
    		System.out.println("\n");
    		return answer;
        }
    	
    	Vector<Double> originalVals=new Vector<Double>();
    	Vector<Double> transferVals=new Vector<Double>();
    	
    	/*Calculando os valores originais dos critérios*/
    	for(Partitioning<V> partitioning:partitionings)
    	{
    		originalVals.add(computeCriteria(partitioning, graph, criteria));
    	}
    	
    	/*Calculando os coeficientes de transferência*/
    	transferVals.add(0d);
    	// For an inner level i the value is |(o[i-1]-o[i]) / (o[i]-o[i+1])|, or 0 when the
    	// denominator is 0; the first and last levels get 0. Example: scores [10, 6, 5, 4] give
    	// [0, 4, 1, 0], so level 1 is chosen.
    	for(int i=1;i<originalVals.size()-1;i++)
    	{
    		double val=originalVals.get(i)-originalVals.get(i+1);
    		if(val==0)
    			val=0;
    		else
    			val=Math.abs((originalVals.get(i-1)-originalVals.get(i))/val);
    		
    		transferVals.add(val);
    	}
    	transferVals.add(0d);
    	
    	/*Pegando o máximo*/
    	System.out.println(": ");
    	// With a single level, transferVals holds two zeros; the first is picked and the second
    	// fails the strict test. With no levels, get(0) on partitionings throws, so at least one
    	// level is required.
    	for(int i=0;i<transferVals.size();i++)
		{
			double tmp=transferVals.get(i);
			System.out.println(", "+tmp);
			if(tmp>best)
            {
                answer=partitionings.get(i);
                answer.setCriteriaVal(tmp);
                best=tmp;
            }
		}
		System.out.println("\n");
		return answer;
    }
    
    /**
     * Computes the NMI of the two partitionings by posting them to a remote evaluation service.
     */
    public double computeNMI(Partitioning<V> part1, Partitioning<V> groundTruth){
    	
    	/*getTablePart1Str*/
		String part1Str = "";
		String gtStr = "";
		// Vertices are joined by spaces and communities by '@'; for example {{1,2},{3}} becomes "1
		// 2@3", in set iteration order. Each partitioning needs at least one community, or the
		// final substring call throws.
		for(Set<V> comm:part1.getCommunities())
		{
			for(V vert:comm)
			{
				part1Str+=vert+" ";
			}
			part1Str=part1Str.substring(0, part1Str.length()-1);
			part1Str+="@";
		}
		part1Str=part1Str.substring(0, part1Str.length()-1);
		for(Set<V> comm:groundTruth.getCommunities())
		{
			for(V vert:comm)
			{
				gtStr+=vert+" ";
			}
			gtStr=gtStr.substring(0, gtStr.length()-1);
			gtStr+="@";
		}
		gtStr=gtStr.substring(0, gtStr.length()-1);
		
		/*Create parameters*/
		HashMap<String, String> dataMap = new HashMap<String,String>(); 
		dataMap.put("partition_1", part1Str);
		dataMap.put("partition_2", gtStr);
		// The reply body is parsed as a double, so a non-numeric reply throws
		// NumberFormatException.
		String results = HTTPSender.sendPostRequest(dataMap,"http://evaluation.example/evaluation/mutual/mining.php");
		
		/*PROCESS RESULTS*/
		return new Double(results);
    }
    
    public double computeARI (Partitioning<V> partitioning, Graph<V, E> graph, Partitioning<V> groundTruth)
    {
        double ARI=0;
        int a=0,b=0,c=0,d=0;
        double n=0;
        
        // The loops count ordered pairs of distinct vertices, so each unordered pair is counted
        // twice and n ends as N(N-1). a means together in both partitionings, b apart only in
        // partitioning, c apart only in the ground truth, d apart in both. Communities are
        // compared by set equality.
        for (V v1 : graph.getVertices())
        {
            Set<V> cc1=partitioning.getCommunity(v1);
            Set<V> cg1=groundTruth.getCommunity(v1);
            
            for (V v2 : graph.getVertices())
            {
                if(v1.equals(v2))
                    continue;
                
                n++;
                
                Set<V> cc2=partitioning.getCommunity(v2);
                Set<V> cg2=groundTruth.getCommunity(v2);
               
                if(cc2.equals(cc1) && cg2.equals(cg1)) {
                    a++;
                }else if ( !cc2.equals(cc1) && cg2.equals(cg1))
                    b++;
                else if(cc2.equals(cc1) && !cg2.equals(cg1))
                    c++;
                else if( !cc1.equals(cc2) && !cg1.equals(cg2))
                    d++;
            }
        }
        
        // tmp is the expected-agreement term. Example: 3 vertices with both partitionings
        // {1,2},{3} give n=6, a=2, d=4, b=c=0, tmp=2*2+4*4=20, and ARI=(6*6-20)/(36-20)=1.
        double tmp=(double)(a+b)*(a+c)+(double)(c+d)*(b+d);
        ARI=n*(a+d)-tmp;
        ARI/=n*n-tmp;
        
        return ARI;
    }
    
    public double computeOriginalNMI (Partitioning<V> partitioning, Graph<V, E> graph, Partitioning<V> groundTruth)
    {
    	// Each probability is a community size over the graph's vertex count, and the logs are
    	// natural logs.
    	int n=graph.getVertexCount();
        /*Calculating Entropy*/
        double hX=0, hY=0;
        boolean first=true;
        
        double IXY=0;
        for (Set<V> x : partitioning.getCommunities()) {
            int nx=x.size();
            double px=(double)nx/n;
            hX-=px*Math.log(px);
            for (Set<V> y: groundTruth.getCommunities()) {
                int ny=y.size();
                double py=(double)ny/n;
                // hY grows only while the first x is processed, so each ground-truth community
                // enters the entropy once.
                if(first)
                    hY-=py*Math.log(py);
                
                Set<V> overlap = new HashSet<V>();
                overlap.addAll(x);
                overlap.retainAll(y);
            	int nxy=overlap.size();
            	double pxy=(double)nxy/n;
            	// An empty overlap adds 0, which keeps log(0) out of the sum.
            	IXY+=pxy==0?0:pxy*Math.log(pxy/(px*py));
            }
            first=false;
        }
        
        return 2*IXY/(hX+hY);
    }
    
    public double round (double x)
    {
        // The value is truncated toward zero at three decimals, not rounded: 0.12389 gives 0.123
        // and -0.0019 gives -0.001.
        return ((int)(x*1000))/1000d;
    }
    
    /**
     * For each listed criteria, picks a level of the distance-based hierarchical partitioning,
     * computes its ARI against the ground truth and prints the results, sorted with
     * CriteriaComparator at the end.
     * 
     * @param graph
     * @param groundTruth
     */
    public void compareCriteriasRicardoVersion(Graph<V, E> graph, Partitioning<V> groundTruth) 
    {
    	HierarchicalCommunityExtractor<V, E> hierarchicalCommunityExtractor = new HierarchicalCommunityExtractor<V, E>();
        // Each element is one level of the distance-based hierarchy, and pickLevel chooses among
        // these levels for each criteria.
        Vector<Partitioning<V>> partitionings = hierarchicalCommunityExtractor.partitionBasedOnDistance(graph);
       
            Vector<Pair<Double>> values = new Vector<Pair<Double>>();
            ArrayList<Tuple<V, E>> caPairs = new ArrayList<Tuple<V, E>>();
            for (Criteria<V, E> criteria : criterias) 
            {
                // An exception from one criteria is printed, and the loop goes on with the next
                // criteria.
                try {
                	Partitioning<V> partitioning=pickLevel(graph, partitionings, criteria);
                    double criteriaVal = partitioning.getCriteriaVal();

                    double ARIval = computeARI(partitioning, graph, groundTruth);
                    values.add(new Pair(criteriaVal, ARIval));
                    
                    caPairs.add(new Tuple<V, E>(criteria, ARIval, partitioning));
                    
                    System.out.println(criteria.getClass() + " K: "+partitioning.getNumberOfClusters()+"  ,  criteriaVal: " 
                    		+ round( criteriaVal ) + "  ,  ARIval: " + round( ARIval ));
                    System.out.println(partitioning);
                } catch (Exception exception) {
                    System.out.println(criteria.getClass() + " EXCEPTION occured: ");
                    exception.printStackTrace();
                }
                System.out.println("\n\n\n\n");
            }
            
            
            Object[] pairsInArray = caPairs.toArray();
            // The order comes from CriteriaComparator over the collected tuples; only criteria
            // that finished without an exception appear.
            Arrays.sort(pairsInArray, new CriteriaComparator());

            //Print the criteria and ARI
            for (Object t : pairsInArray) 
            {
                System.out.println(((Tuple) t).criteria.getClass().getSimpleName() + "  "+
                ((Tuple) t).partitioning+"  ,  ARIval: " + round( ((Tuple) t).ARIVal ));
            }
        
    }
    
    /**
     * For each listed criteria, partitions the graph with partitionBasedOnCriteriSmallNetwork,
     * computes the ARI against the ground truth and prints the results.
     * 
     * @param graph
     * @param groundTruth
     */
    public void compareCriteriasOurVersion(Graph<V, E> graph, Partitioning<V> groundTruth) 
    {
    	HierarchicalCommunityExtractor<V, E> hierarchicalCommunityExtractor = new HierarchicalCommunityExtractor<V, E>();
       
            Vector<Pair<Double>> values = new Vector<Pair<Double>>();
            ArrayList<Tuple<V, E>> caPairs = new ArrayList<Tuple<V, E>>();
            for (Criteria<V, E> criteria : criterias) 
            {
                try {
                	// Here the extractor itself chooses the partitioning for each criteria, so no
                	// pickLevel call and no sorted summary follow.
                	Partitioning<V> partitioning=hierarchicalCommunityExtractor.partitionBasedOnCriteriSmallNetwork(graph,criteria);
                    double criteriaVal = partitioning.getCriteriaVal();

                    double ARIval = computeARI(partitioning, graph, groundTruth);
                    values.add(new Pair(criteriaVal, ARIval));
                    
                    caPairs.add(new Tuple<V, E>(criteria, ARIval, partitioning));
                    
                    System.out.println(criteria.getClass() + " K: "+partitioning.getNumberOfClusters()+"  ,  criteriaVal: " 
                    		+ round( criteriaVal ) + "  ,  ARIval: " + round( ARIval ));
                    System.out.println(partitioning);
                } catch (Exception exception) {
                    System.out.println(criteria.getClass() + " EXCEPTION occured: ");
                    exception.printStackTrace();
                }
                System.out.println("\n\n\n\n");
            }
    }
}
