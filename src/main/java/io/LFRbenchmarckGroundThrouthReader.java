package io;

import data.Partitioning;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

import org.apache.commons.collections15.Transformer;

/**
 * This class implements a reader to read ground truth for networks generated
 * by the LFR benchmark. Each line of the stream contains two fields separated
 * by a tab, where the first field is the vertex, and the second field is the
 * community of the vertex.
 * 
 */
public class LFRbenchmarckGroundThrouthReader<V> extends PartitioningReader<V> {

	@Override
	public Partitioning<V> readPartitioning(InputStream is, Transformer<String, V> vertexTransformer)
			throws IOException {

		Partitioning<V> partitioning = new Partitioning<V>();
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(is));

		String tmp = "";
		V n;
		int clusterId = -1;
		while ((tmp = bufferedReader.readLine()) != null) {
			if(tmp.length()>0){
				// The first field is the vertex label; a line with no tab makes substring throw.
				String vertexLabel = tmp
						.substring(0, tmp.indexOf("\t"));
				n = vertexTransformer.transform(vertexLabel);
				tmp = tmp
						.substring(tmp.indexOf("\t") + 1);
				// The cluster field ends at the next tab or, if none, the next space; for "5\t2 3"
				// the vertex is 5 and only cluster 2 is kept.
				int ind = tmp.indexOf('\t');
				if (ind == -1)
					ind = tmp.indexOf(' ');
				clusterId = Integer.parseInt((ind != -1) ? tmp
						.substring(0, ind) : tmp);
				// Cluster ids start at 1; intermediate empty clusters are created as needed.
				while (clusterId > partitioning.getNumberOfClusters())
					partitioning.addCluster(new HashSet<V>());
				partitioning.getCluster(clusterId - 1).add(n);
			}
		}
		bufferedReader.close();
		return partitioning;
	}
}
