/*
 * Reads a community file where, after a skipped header, each non-empty line holds a 1-based
 * cluster number and a vertex label separated by a space. The label, with surrounding quotes
 * removed, is mapped through the given transformer and added to that cluster.
 */
package io;

import data.Partitioning;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

import org.apache.commons.collections15.Transformer;

public class InfomodCommunityReader<V> extends PartitioningReader<V> {

	@Override
    public Partitioning<V> readPartitioning(InputStream is, Transformer<String, V> vertexTransformer)
			throws IOException {

		Partitioning<V> partitioning = new Partitioning<V>();
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(is));

		String tmp;
		
		V n=null;
		
		int clusterId = -1;
		
		// first line describe name of partitioning
		bufferedReader.readLine();

		while ((tmp = bufferedReader.readLine()) != null) {
			if(tmp.length()>0){
				clusterId = Integer.parseInt(tmp.split(" ")[0]);
				tmp = tmp.split(" ")[1];
				String sNode;
				// Any quote present drops the first and last characters of the label.
				if (tmp.indexOf("\"") > -1)
					sNode = tmp.substring(1, tmp.length() - 1);
				else
					sNode = tmp;

				// Grows the cluster list so a cluster number skipped so far still gets an empty
				// cluster.
				while ((clusterId > partitioning.getNumberOfClusters()))
					partitioning.addCluster(new HashSet<V>());
				
				// read vertex
				n = vertexTransformer
						.transform( sNode);
				partitioning.getCluster(clusterId - 1).add(n);
			}
			
		}
		bufferedReader.close();
		return partitioning;
	}
}
