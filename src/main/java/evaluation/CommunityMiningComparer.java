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

/**
 * Runs each listed community miner on the benchmark networks for mu=0.1 through mu=0.7 and writes
 * averaged criteria per miner and mu into Experiment_Results.
 */
public class CommunityMiningComparer<V,E> {
	
	/**
	 * Maps vertex labels in the ground-truth file to the ids the current graphReader assigned, so
	 * the partitions share vertex ids with the graph.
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
		resultsDir.mkdir();
		
		for(CommunityMiner miner: miningAlgos)
		{
			/*Criterias*/
			double ari=0;
			double nmi=0;
			double originlaNmi=0;
			double jaccard=0;
			long minerTimeMs=0;
			
			File minerDir = new File(resultsDir.getPath()+File.separatorChar+miner.toString());
			minerDir.mkdir();
			
			// m runs 1..7, giving folders "mu=0.1" through "mu=0.7".
			for (int m=1;m<8;m++)
			{	
				ari=0;
				nmi=0;
				jaccard=0;
				originlaNmi=0;
				// Only the first 10 of the 100 file names are read for each mu.
				for(int i=0;i<10;i++)
				{
					// A fresh reader per network keeps the label-to-id mapping specific to that
					// file; vertexTransformer reads this field when the ground truth is parsed.
					graphReader=new PairsGraphReader<Integer,Integer>();
					
					Graph<Integer,Integer> graph = graphReader.readGraph(new FileInputStream(networkFolder+"/mu=0."+m+"/"+fileNames[i]), null, null);
					LFRbenchmarckGroundThrouthReader<Integer> gtReader = new LFRbenchmarckGroundThrouthReader<Integer>();
					Partitioning<Integer> groundTruth = gtReader.readPartitioning(new FileInputStream(networkFolder+"/mu=0."+m+"/"+groundTruthNames[i]), vertexTransformer);
					
					System.out.println("================ "+fileNames[i]+" =================");
					/*Mining*/
					long startTimeMs = System.currentTimeMillis();
					Partitioning<Integer> communities = miner.findCommunities(graph);
					minerTimeMs+=System.currentTimeMillis()-startTimeMs;
					
					/*Checking*/
					if(communities==null||communities.getNumberOfClusters()==0)
					{
						System.out.println(miner+" failed on this network.");
						// A failed network adds nothing to the sums but still counts in the
						// divisors below.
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
					originlaNmi +=stepONmi;
					System.out.println("Original NMI :"+stepONmi);
					
					/*Jaccard is not computed*/
					jaccard+=0;
				}
				
				String criteriaStr="";
				// Sums cover 10 networks but are divided by 100, so each printed value is one
				// tenth of the mean over those networks.
				criteriaStr+="NMI\t"+(nmi/100)+"\n";
				criteriaStr+="Original NMI\t"+(originlaNmi/100)+"\n";
				criteriaStr+="ARI\t"+(ari/100)+"\n";
				// minerTimeMs is never reset between mu values, so this figure accumulates across
				// all earlier mu levels of the same miner.
				criteriaStr+="TimeToRunMS\t"+(minerTimeMs/100)+"\n";
				
				File critFile = new File(minerDir.getPath()+File.separatorChar+"criteriaMu=0."+m);
				FileOutputStream fos = new FileOutputStream(critFile);
				fos.write(criteriaStr.getBytes());
				fos.close();
			}
		}
	}
}
