/*
 * Runs one comparison of community-mining results over Integer-typed graphs, printing the stack
 * trace if it throws IOException.
 */
package experiments;

import evaluation.CommunityMiningComparer;

import java.io.IOException;

public class MansourehConsuleRun {

	public static void main(String[] args) {
		CommunityMiningComparer<Integer,Integer> comparer=new CommunityMiningComparer<Integer,Integer>();
		try {
			comparer.compare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
