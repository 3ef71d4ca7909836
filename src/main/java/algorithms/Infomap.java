/*
 * Runs the external infomap program on a Pajek network file found in the given directory, then
 * reads the .clu output into a Partitioning through InfomapCommunityReader, turning vertex names
 * into vertices with the given transformer; helper files are deleted along the way.
 */
package algorithms;

import data.Partitioning;

import io.InfomapCommunityReader;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.collections15.Transformer;

public class Infomap<V,E> extends CommunityMiner<V,E>{

	@Override
	public Partitioning<V> findCommunities(Transformer<String,V> vertexTransformer, String network, String path) {
		InfomapCommunityReader<V> infoReader = new InfomapCommunityReader<V>();
		Partitioning<V> communities = null;
		boolean pajekFound = false;
		File directory=new File(path);
		String[] files = directory.list();
		// A path that is not a readable directory gives a null list, treated as empty, so the
		// method then returns null.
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
			/*** get infomap results ***/
			String[] command = {"./infomap", "345234", prefix + ".net", "10"};
			Process child = Runtime.getRuntime().exec(command);
			// Each waitFor blocks until the process ends, so the outputs exist before rm and the
			// read; exit codes are not checked.
			child.waitFor();
			/*** remove extra files ***/
			command = new String[] {"rm", "--", prefix + ".map", prefix + ".tree", prefix + "_map.net", prefix + "_map.vec"};
			child = Runtime.getRuntime().exec(command);
			child.waitFor();
			FileInputStream clu = new FileInputStream(prefix+".clu");
			communities = infoReader.readPartitioning(clu, vertexTransformer);
			command = new String[] {"rm", "--", prefix + ".clu"};
			child = Runtime.getRuntime().exec(command);
			child.waitFor();
			
			
		}catch (Exception e) {
			// If a step fails, communities stays null unless the read already finished.
			e.printStackTrace();
		}
		return communities;
	}
	
	public String toString(){
		return "InfoMap";
	}
}
