/*
 * Runs each listed community mining algorithm over benchmark networks grouped by mixing parameter
 * and writes averaged quality scores for each algorithm and mixing level. For each mu folder from
 * 0.1 to 0.7 it reads ten networks and their ground-truth partitions, times the miner, scores the
 * miner's partitioning with ComparingCriterias and sums the scores. The graphReader field links
 * the two reads: vertexTransformer delegates to whichever reader is current, so ground-truth
 * labels are mapped through the same reader that just read that network. Means are written to one
 * file per algorithm and mu under Experiment_Results.
 */
package evaluation;

import algorithms.CommunityMiner;
import algorithms.TopLeaders;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import io.LFRbenchmarckGroundThrouthReader;
import io.PairsGraphReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.collections15.Transformer;

public class CommunityMiningComparer<V,E> {
	
	/**
	 * Delegates to the current graphReader. It is usable only after graphReader has been assigned
	 * and has read the matching graph, because the field is null before the first network is read.
	 */
	public Transformer<String, Integer> vertexTransformer = new Transformer<String, Integer>() {
		public Integer transform(String vertex){
			return graphReader.transform(vertex);
		};
	};
	public PairsGraphReader<Integer,Integer> graphReader;
	
	public void compare() throws IOException
	{
		String[] fileNames=new String[100];
		for (int i=0;i<100;i++)
			fileNames[i]="network"+i+".dat";
		
		String[] groundTruthNames=new String[100];
		for (int i=0;i<100;i++)
			groundTruthNames[i]="community"+i+".dat";
		
		
		String networkFolder = "GN Networks";
		
		CommunityMiner[] miningAlgos=new CommunityMiner[] {

				new TopLeaders<Integer,Integer>()
			};
		
		ComparingCriterias<Integer,Integer> crit = new ComparingCriterias();
		
		File resultsDir = new File("Experiment_Results/"+networkFolder);
		resultsDir.mkdirs();
		
		for(CommunityMiner miner: miningAlgos)
		{
			/*Criterias*/
			double ari=0;
			double nmi=0;
			double originalNmi=0;
			double jaccard=0;
			long minerTimeMs=0;
			
			File minerDir = new File(resultsDir.getPath()+File.separatorChar+miner.toString());
			minerDir.mkdir();
			
			// m picks the folder suffix, so folders mu=0.1 through mu=0.7 are processed, and every
			// sum is reset for each folder.
			for (int m=1;m<8;m++)
			{	
				ari=0;
				nmi=0;
				jaccard=0;
				originalNmi=0;
				minerTimeMs=0;
				int networksRead=0;
				// Only the first ten of the hundred generated names are used for each mu.
				for(int i=0;i<10;i++)
				{
					// A fresh reader is made for each network. It must read the graph before the
					// ground truth below, because vertexTransformer maps the ground-truth labels
					// through this reader.
					graphReader=new PairsGraphReader<Integer,Integer>();
					
					// For example, m=3 and i=4 open "GN Networks/mu=0.3/network4.dat", and the
					// matching community4.dat is read next.
					Graph<Integer,Integer> graph = graphReader.readGraph(new FileInputStream(networkFolder+"/mu=0."+m+"/"+fileNames[i]), null, null);
					LFRbenchmarckGroundThrouthReader<Integer> gtReader = new LFRbenchmarckGroundThrouthReader<Integer>();
					Partitioning<Integer> groundTruth = gtReader.readPartitioning(new FileInputStream(networkFolder+"/mu=0."+m+"/"+groundTruthNames[i]), vertexTransformer);
					networksRead++;
					
					System.out.println("================ "+fileNames[i]+" =================");
					/*Mining*/
					long startTimeMs = System.currentTimeMillis();
					Partitioning<Integer> communities = miner.findCommunities(graph);
					// Only the findCommunities call is timed; reading the files and scoring are
					// excluded.
					minerTimeMs+=System.currentTimeMillis()-startTimeMs;
					
					/*Checking*/
					if(communities==null||communities.getNumberOfClusters()==0)
					{
						System.out.println(miner+" failed on this network.");
						// A failed network adds nothing to the sums but is still counted in
						// networksRead, so it pulls the means down.
						continue;
					}
					/*Computing ARI*/
					double stepAri=crit.computeARI(communities, graph,groundTruth);
					ari+=stepAri;
					System.out.println("ARI :"+stepAri);
					
					/*Computing NMI*/
					double stepNmi=crit.computeNMI(communities, groundTruth);
					nmi+=stepNmi;
					System.out.println("NMI :"+stepNmi);
					
					/*Computing original NMI*/
					double stepONmi=crit.computeOriginalNMI(communities, graph, groundTruth);
					originalNmi +=stepONmi;
					System.out.println("Original NMI :"+stepONmi);
					
					/*Jaccard is not computed*/
					jaccard+=0;
				}
				
				String criteriaStr="";
				// The sums are divided by the number of networks read, so each printed value is the
				// mean over the networks of this mu.
				criteriaStr+="NMI\t"+(nmi/networksRead)+"\n";
				criteriaStr+="Original NMI\t"+(originalNmi/networksRead)+"\n";
				criteriaStr+="ARI\t"+(ari/networksRead)+"\n";
				// This is integer division of longs: a total of 25 ms over 10 networks is written
				// as 2.
				criteriaStr+="TimeToRunMS\t"+(minerTimeMs/networksRead)+"\n";
				
				// The file is named like criteriaMu=0.3 and is overwritten on each run.
				File critFile = new File(minerDir.getPath()+File.separatorChar+"criteriaMu=0."+m);
				FileOutputStream fos = new FileOutputStream(critFile);
				fos.write(criteriaStr.getBytes());
				fos.close();
			}
		}
	}
}
