/*
 * Reads the karate pair-list graph, then loads the matching ground-truth file through a
 * transformer that maps each label to the vertex the graph reader created for it, and finally runs
 * an algorithm comparison.
 */
package experiments;

import evaluation.AlgorithmComparer;

import io.JiyangGroundTruthReader;
import io.PairsGraphReader;
import io.PartitioningReader;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.collections15.Transformer;

public class ConsuleRun {
	void run() throws IOException{
		final PairsGraphReader<Integer,Integer> graphReader=new PairsGraphReader<Integer, Integer>();
		// The returned graph is not kept; after this call the reader is used only for its
		// label-to-vertex lookup.
		graphReader.readGraph(new FileInputStream("karate.pairs"), null,null);

		// Lookups happen when the partitioning reader calls transform, so readGraph must have run
		// first for labels to resolve.
		Transformer<String,Integer> vertexTransformer=new Transformer<String,Integer>(){
			@Override
			public Integer transform(String vertex) {
				return graphReader.transform(vertex);
			}

		};
		
		PartitioningReader<Integer> partitioningReader=new JiyangGroundTruthReader<Integer>();
		partitioningReader.readPartitioning(new FileInputStream("karate.gt"), vertexTransformer );
		
	}
	public static void main(String[] args) {
		ConsuleRun consuleRun=new ConsuleRun();
		AlgorithmComparer comparer=new AlgorithmComparer();
		try {
			consuleRun.run();
			// Runs only if run() finished without an IOException, since both calls share one try
			// block.
			comparer.compare();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
