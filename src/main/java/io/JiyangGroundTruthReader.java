/*
 * Reads a ground-truth file arranged in sections: a #Community header starts a new cluster,
 * #Outlier and #Hub headers start the outlier and hub sets, and every other non-empty line is a
 * vertex label added to the section opened last. One variant resolves labels through a transformer
 * and prints statistics; the other stores the raw label strings as vertices.
 */
package io;

import data.Partitioning;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections15.Transformer;

public class JiyangGroundTruthReader<V> extends PartitioningReader<V> {

	@Override
    public Partitioning<V> readPartitioning(InputStream is, Transformer<String, V> vertexTransformer) throws IOException{
		Partitioning<V> groundTruth=new Partitioning<V>();
		
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
		
		String tmp;
		int nn=0;
		// Labels before any header go into this initial set, which is never attached to the
		// partitioning, so they are dropped.
		Set<V> cc=new HashSet<V>();
		while ((tmp=bufferedReader.readLine())!=null){
			if(tmp.length()>0){
				if(tmp.startsWith("#Community",0)){
					// a new cluster 
					cc=new HashSet<V>();
					// The set is registered before it is filled, so labels added later still reach
					// the partitioning through the same reference.
					groundTruth.addCluster(cc);
				}
				else if(tmp.startsWith("#Outlier",0)){
					// the set of outliers 
					cc=new HashSet<V>();
					groundTruth.setOutliers(cc);
				}
				else if(tmp.startsWith("#Hub",0)){
					// the set of hubs 
					cc=new HashSet<V>();
					groundTruth.setHubs(cc);
				}
				else{
					// Whole lines, untrimmed, are passed to the transformer.
					cc.add(vertexTransformer.transform(tmp));
					nn++;
				}
			}
		}
		// Statistics go to stderr.
		System.err.println(groundTruth.getStatistics());
		return groundTruth;
	}
	
	/**
	 * Same section rules as the transformer variant, but without printing statistics.
	 */
	public Partitioning<V> readPartitioning(InputStream is) throws IOException{
		Partitioning<V> groundTruth=new Partitioning<V>();
		
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
		
		String tmp;
		int nn=0;
		Set<V> cc=new HashSet<V>();
		while ((tmp=bufferedReader.readLine())!=null){
			if(tmp.length()>0){
				if(tmp.startsWith("#Community",0)){
					// a new cluster 
					cc=new HashSet<V>();
					groundTruth.addCluster(cc);
				}
				else if(tmp.startsWith("#Outlier",0)){
					// the set of outliers 
					cc=new HashSet<V>();
					groundTruth.setOutliers(cc);
				}
				else if(tmp.startsWith("#Hub",0)){
					// the set of hubs 
					cc=new HashSet<V>();
					groundTruth.setHubs(cc);
				}
				else{
					// The label string itself becomes the vertex, so callers must use String for
					// V.
					cc.add((V)tmp);
					nn++;
				}
			}
		}
		return groundTruth;
	}

}
