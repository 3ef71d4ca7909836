/*
 * Runs the external infomod program on a Pajek network file found in the given directory, then
 * reads its .mod output into a Partitioning through InfomodCommunityReader, mapping vertex names
 * with the given transformer, and deletes the .clu and .mod files.
 */
package algorithms;

import data.Partitioning;

import io.InfomodCommunityReader;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.collections15.Transformer;

public class Infomod<V,E> extends CommunityMiner<V,E>{

	@Override
	public Partitioning<V> findCommunities(Transformer<String,V> vertexTransformer, String network, String path) {
		InfomodCommunityReader<V> infoReader = new InfomodCommunityReader<V>();
		Partitioning<V> communities = null;
		boolean pajekFound = false;
		File directory=new File(path);
		String[] files = directory.list();
		// A path that is not a readable directory lists as null, treated as empty, so the method
		// returns null.
		for (String file : files == null ? new String[0] : files) {
			if (file.contains(network+".net")) {
				pajekFound = true;
				break;
			}
		}
		if (!pajekFound) {
			System.out.println("no pajak file found for " + network);
			return null;
		}
		// the network's files, input and outputs, all lie in path
		String prefix = path + "/" + network;
		try {
			/*** get infomod results ***/
			String[] command = {"./infomod", "345234", prefix + ".net", "10"};
			Process child = Runtime.getRuntime().exec(command);
			// Waiting for each process keeps the order: infomod finishes, the .clu is removed,
			// then the .mod is read.
			child.waitFor();
			/*** remove extra files ***/
			command = new String[] {"rm", "--", prefix + ".clu"};
			child = Runtime.getRuntime().exec(command);
			child.waitFor();
			FileInputStream mod = new FileInputStream(prefix+".mod");
			communities = infoReader.readPartitioning(mod, vertexTransformer);
			command = new String[] {"rm", "--", prefix + ".mod"};
			child = Runtime.getRuntime().exec(command);
			child.waitFor();
			
			
		}catch (Exception e) {
			// Any failure leaves communities null unless the read already completed.
			e.printStackTrace();
		}
		return communities;
	}
	
	public String toString(){
		return "InfoMod";
	}
}
