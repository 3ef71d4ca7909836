/*
 * Reads a community assignment where, after one skipped header line, each non-empty line gives the
 * 1-based cluster number of the next vertex. Vertices are Integers numbered from 1 in line order,
 * and the transformer argument is not consulted.
 */
package io;

import data.Partitioning;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

import org.apache.commons.collections15.Factory;
import org.apache.commons.collections15.Transformer;

public class InfomapCommunityReader<V> extends PartitioningReader<V> {

	@Override
    public Partitioning<V> readPartitioning(InputStream is, Transformer<String, V> vertexTransformer)
			throws IOException {

		Partitioning<V> partitioning = new Partitioning<V>();
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(is));

		String tmp;
		
		V n;
		
		Factory<V> nodeFactory = null;

		int clusterId = -1;
		
		// first line describe name of partitioning
		bufferedReader.readLine();

		int vertexNumber = 1;
		while ((tmp = bufferedReader.readLine()) != null) {
			if(tmp.length()>0){
				clusterId = Integer.parseInt(tmp);
				// Clusters are added until index clusterId-1 exists; a first line of 3 creates
				// three clusters, the first two empty until later lines fill them.
				while (clusterId > partitioning.getNumberOfClusters())
					partitioning.addCluster(new HashSet<V>());
				
				// each line holds the cluster of the next vertex, numbered from 1
				n=null;
				if(nodeFactory!=null)
					n=nodeFactory.create();
				else
					n=(V)new Integer(vertexNumber);
				partitioning.getCluster(clusterId - 1).add(n);
				// Counts only non-empty lines, so blank lines do not shift vertex numbers.
				vertexNumber++;
			}
			
		}
		bufferedReader.close();
		return partitioning;
	}
}
