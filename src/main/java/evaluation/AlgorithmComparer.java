/*
 * Runs a set of community-mining algorithms over a fixed list of networks and scores what each one
 * finds. Each network is either read from ".pairs" and ".gt" files or generated from parameters
 * coded in its name. compare() loads each network and writes its edges and ground truth under
 * Experiment_Results. It then times each miner and evaluates every criterion against a cached
 * distance, adds ARI and NMI against the ground truth, and stores everything in networkToScores.
 * Once all networks are done, outputAccuracyValues and outputCriteriaEvaluation turn that map and
 * criteriaNames into tab-separated tables, so compare() must run before either output method.
 */
package evaluation;

import algorithms.CliquePercolation;
import algorithms.CommunityMiner;
import algorithms.FastModularity;
import algorithms.Local;
import algorithms.MaxMinModularity;

import data.Partitioning;

import edu.uci.ics.jung.algorithms.filters.FilterUtils;
import edu.uci.ics.jung.algorithms.shortestpath.Distance;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.util.EdgeType;
import edu.uci.ics.jung.graph.util.Pair;

import io.GraphGenerator;
import io.JiyangGroundTruthReader;
import io.PairsGraphReader;
import io.PartitioningReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import metrics.criteria.BOverW;
import metrics.criteria.BallAndHall;
import metrics.criteria.CIndex;
import metrics.criteria.CSquareK;
import metrics.criteria.Criteria;
import metrics.criteria.DaviesBouldin;
import metrics.criteria.Dunn;
import metrics.criteria.McClainAndRao;
import metrics.criteria.Modularity;
import metrics.criteria.PBM;
import metrics.criteria.PointBiserial;
import metrics.criteria.SSBOverSSW;
import metrics.criteria.Silhouette;
import metrics.criteria.VarianceRatio;
import metrics.criteria.WG;
import metrics.criteria.covWG;

import org.apache.commons.collections15.Transformer;

public class AlgorithmComparer {

	//we'll convert the vertex names that are read in from the file to Integers:
	public Transformer<String,Integer> vertexTransformer;
	/**
	 * One reader is kept for all networks. loadNetwork reads the graph before the ground truth, so
	 * the transformer resolves ground-truth names through the same reader that has just handled
	 * the graph's names.
	 */
	public final PairsGraphReader<Integer, Integer> graphReader;
	
	/**
	 * loadNetwork generates a graph for names starting with this prefix and reads files for every
	 * other name.
	 */
	private static final String GEN_GRAPH = "GEN_GRAPH_";
	/**
	 * These four keys sit beside the criterion names in each miner's score map and also label the
	 * rows and columns of the output files.
	 */
	private static final String ARI_STRING = "ARI";
	private static final String NMI_STRING = "NMI";
	private static final String JACCARD_STRING = "Jaccard";
	private static final String TIME_TO_RUN_STRING = "TimeToRunMS";
	
	/**
	 * For a generated name, the text after the prefix is split on "_" into generator parameters,
	 * so "GEN_GRAPH_N=100_mu=0.2" gives {"N=100", "mu=0.2"}. Other names are file prefixes, so
	 * "karate" is read from karate.pairs and karate.gt.
	 */
	String[] fileNames = {
    		"karate","footbal",    		
    		"GEN_GRAPH_N=100","GEN_GRAPH_N=500",
    		"GEN_GRAPH_N=100_mu=0.2","GEN_GRAPH_N=500_mu=0.2",
    		"GEN_GRAPH_N=100_mu=0.3","GEN_GRAPH_N=500_mu=0.3",
    		"GEN_GRAPH_N=100_mu=0.4","GEN_GRAPH_N=500_mu=0.4",
    		"GEN_GRAPH_N=100_mu=0.5","GEN_GRAPH_N=500_mu=0.5",
    		"GEN_GRAPH_N=100_mu=0.6","GEN_GRAPH_N=500_mu=0.6",
    		"GEN_GRAPH_N=100_mu=0.7","GEN_GRAPH_N=500_mu=0.7",
    		"GEN_GRAPH_N=100_mu=0.8","GEN_GRAPH_N=500_mu=0.8",
    		"GEN_GRAPH_N=100_mu=0.9","GEN_GRAPH_N=500_mu=0.9"};
    		
	/**
	 * The same instances run on every network in this order. Their toString() names the output
	 * directory and keys the score map, so two miners with equal strings would overwrite each
	 * other's results.
	 */
	CommunityMiner[] miningAlgos = {
			new MaxMinModularity<Integer,Integer>(),
			new CliquePercolation<Integer,Integer>(3),
			new CliquePercolation<Integer,Integer>(4),
			new CliquePercolation<Integer,Integer>(5),
			new FastModularity<Integer,Integer>(),
			new Local<Integer,Integer>(Local.METRIC_L, Local.NO_OVERLAP),
			new Local<Integer,Integer>(Local.METRIC_M, Local.NO_OVERLAP)
	};
	
	//all criterion
	Criteria[] criterion = {
			new Silhouette<Integer, Integer>(),
			new BallAndHall<Integer, Integer>(),
			new BOverW<Integer,Integer>(),
			new CIndex<Integer,Integer>(),
			new covWG<Integer,Integer>(),
			new CSquareK<Integer,Integer>(),
			new DaviesBouldin<Integer,Integer>(),
			new Dunn<Integer,Integer>(),
			new McClainAndRao<Integer,Integer>(),
			new Modularity<Integer,Integer>(),
			new PBM<Integer,Integer>(),
			new PointBiserial<Integer,Integer>(),
			new SSBOverSSW<Integer,Integer>(),
			new VarianceRatio<Integer,Integer>(),
			new WG<Integer,Integer>()
			};
			
	//criterion parameters
	Integer[] criteriaCentralityType = {Criteria.DISTANCE};
	/**
	 * Each distance type is built once per network and shared by all criteria. With one entry here
	 * and one centrality type, each criterion runs once per miner.
	 */
	Integer[] criteriaDistanceType = {Criteria.DIJKSTRA_DISTANCE};
	
	/**
	 * Filled only while the first successful miner is scored; outputCriteriaEvaluation uses it as
	 * its column list for every network.
	 */
	Vector<String> criteriaNames;
	//network name -> miner name -> score name -> value
	public HashMap<String, HashMap<String,HashMap<String,Double>>> networkToScores;
	
	/**
	 * The anonymous transformer captures graphReader, so the reader must be assigned before it is
	 * created.
	 */
	public AlgorithmComparer(){
		graphReader = new PairsGraphReader<Integer, Integer>();
		//we'll use the Integer value that the reader assigns to each name:
		vertexTransformer = new Transformer<String,Integer>() {
			public Integer transform(String vertex) {
				return graphReader.transform(vertex);
			}
		};
	}
	
	/**
	 * Compare algorithms, check accuracy
	 * and write metrics, read algorithms, etc to file
	 * */
	public void compare() throws IOException{

		ComparingCriterias<Integer,Integer> crit = new ComparingCriterias<Integer,Integer>();
		File resultsDir = new File("Experiment_Results");
		// If the directory already exists, mkdir just returns false and any earlier files in it
		// are overwritten.
		resultsDir.mkdir();
		
		networkToScores = new HashMap<String,HashMap<String,HashMap<String,Double>>>();
		criteriaNames = new Vector<String>();
		boolean firstCriteria = true;
		
		
		for(String fileName: fileNames){
			//Load / generate graph and ground truth and compare
			Network testNetwork= loadNetwork(fileName);
			
			//put the testNetwork graph on the directory
			File networkDir = new File(resultsDir.getPath()+File.separatorChar+testNetwork.networkName);
			networkDir.mkdir();
			
			/**
			 * Criterias
			 * */
			//get the  distance metrics.
			Silhouette<Integer,Integer> dummyCrit = new Silhouette<Integer,Integer>();
			// This Silhouette only serves to build distance objects; it needs the graph set before
			// setDistanceMetric so that getDistanceMethod works on this network.
			dummyCrit.graph = testNetwork.graph;
			HashMap<Integer,Distance<Integer>> typeToDistanceMethod = new HashMap<Integer,Distance<Integer>>();
			for(int distanceType: criteriaDistanceType){
				dummyCrit.setDistanceMetric(distanceType);
				typeToDistanceMethod.put(distanceType, dummyCrit.getDistanceMethod());
			}
			
			
			//write the graph
			File networkFile = new File(networkDir.getPath()+File.separatorChar+testNetwork.networkName+"_network");
			testNetwork.writeNetworkToFile(networkFile);

			//write the ground truth
			File groundTruthFile = new File(networkDir.getPath()+File.separatorChar+testNetwork.networkName+"_groundTruth");
			testNetwork.writeGroundTruthToFile(groundTruthFile);
			
			System.out.println("================ "+testNetwork.networkName+" =================");
			HashMap<String,HashMap<String,Double>> minerToScores = new HashMap<String,HashMap<String,Double>>();
			// The entry is added before any miner runs, so a network on which every miner fails
			// still gets a row, filled with zeros by outputAccuracyValues.
			networkToScores.put(testNetwork.networkName, minerToScores);
			//Load up the results
			for(CommunityMiner miner: miningAlgos){
				// The wall-clock time covers only findCommunities, not the criteria or file
				// writing that follow.
				long startTimeMs = System.currentTimeMillis();
				Partitioning<Integer> communities= miner.findCommunities(testNetwork.graph);
				long minerTimeMs = System.currentTimeMillis() - startTimeMs;

				//Write to file
				File minerDir = new File(networkDir.getPath()+File.separatorChar+miner.toString());
				minerDir.mkdir();
				

				// A null partitioning counts as a failure: no score map is stored, so the output
				// steps treat this miner as missing on this network.
				if(communities!= null){
					
				
					communities.saveToFile(minerDir.getPath()+File.separatorChar+"communities");
					
					String criteriaStr = "";
					HashMap<String,Double> resultValues = new HashMap<String,Double>();
					
					/**
					 * CRITERIA
					 * */
					
					//go through each criteria
					for(int distanceType: criteriaDistanceType)
						for(int centroidType : criteriaCentralityType)
						{
							// The cached distance is shared by every criterion and miner on this
							// network, which avoids recomputing shortest paths each time.
							Distance<Integer> cachedDistance = typeToDistanceMethod.get(distanceType);
							for (Criteria criteria : criterion) {
								
								// Criteria objects persist across miners and networks, so the
								// centroid metric has to be set again before each evaluation.
								criteria.setCentroidMetric(centroidType);


								double result = criteria.evaluate(getCommunityVector(communities,testNetwork.graph), testNetwork.graph,cachedDistance);
								// The name joins three parts with "&&", such as the criterion
								// string, its centrality string and its distance string. It is the
								// key used for both resultValues and criteriaNames.
								String critName  = criteria.toString() + "&&" + criteria.getCentralityStr() + "&&" + criteria.getDistanceStr();
								resultValues.put(critName, result);
								
								// Names are recorded only on the first scored miner. Every later
								// miner and network is assumed to produce the same keys, because
								// outputCriteriaEvaluation looks each one up.
								if(firstCriteria){
									criteriaNames.add(critName);
								}
								criteriaStr += critName + "\t" + result +"\n";
							}
						}
						// This stays inside the null check, so a miner that fails first does not
						// stop the next successful one from recording the names.
						firstCriteria = false;
					
					
					// ARI uses the graph along with both partitionings, while NMI compares only
					// the two partitionings.
					double ari = crit.computeARI(communities, testNetwork.graph,testNetwork.groundTruth);
					resultValues.put(ARI_STRING, ari);
					double nmi = crit.computeNMI(communities,testNetwork.groundTruth);
					resultValues.put(NMI_STRING, nmi);
					double jaccard =  0;
					resultValues.put(JACCARD_STRING,jaccard);
					resultValues.put(TIME_TO_RUN_STRING, (double)minerTimeMs);
					
					
					criteriaStr += NMI_STRING + "\t" + (nmi) +"\n";
					criteriaStr += ARI_STRING +  "\t" + (ari) +"\n";
					criteriaStr += JACCARD_STRING +  "\t" + (jaccard) +"\n";
					criteriaStr += TIME_TO_RUN_STRING +  "\t" + (minerTimeMs) +"\n";


					// The per-miner file lists one "name<TAB>value" line per criterion, followed
					// by NMI, ARI, Jaccard and run time.
					writeToFile(minerDir.getPath()+File.separatorChar+"criteria", criteriaStr);
					minerToScores.put(miner.toString(), resultValues);
				}
				else{
					System.out.println(miner + " failed on this network.");
				}
				
			}
			
		}
		System.out.println("Outputting accuracy values...");
		// Both outputs read networkToScores and criteriaNames, which are only complete once the
		// loop above has finished.
		outputAccuracyValues(resultsDir.getPath());
		System.out.println("Outputting criteria values...");
		outputCriteriaEvaluation(resultsDir.getPath());
	
	}

	/**
	 * For each network, compares every unordered pair of miners (i before u) that both succeeded,
	 * giving up to 21 rows for 7 miners. A row holds the ARI, NMI or Jaccard difference, then each
	 * criterion's difference and an indicator. For example, ariDiff = 0.2 with critDiff = 0.05
	 * gives 1, while critDiff = -0.1 or exactly 0 gives 0.
	 */
	public void outputCriteriaEvaluation(String resultsDirectory){
		String valuesCols = "";
		String ariValues = "";
		String nmiValues = "";
		String jaccardValues="";
		
	
		// The header columns are built from the first row written only, which depends on every row
		// using the same criteriaNames order.
		boolean firstCriteria = true;
		
		//For each network
		for(String networkName: networkToScores.keySet()){
			// The network name appears once. Rows for later pairs start with a tab, leaving that
			// column empty under it.
			ariValues += networkName;
			nmiValues += networkName;
			jaccardValues += networkName;
			
			//For each miner
			//Is it faster to reverse the for loops? (i vs. u?)
			for (int i = 0; i < miningAlgos.length; i++)
			{
				for (int u = i+1; u < miningAlgos.length; u++) 
				{ 
					String iMining = miningAlgos[i].toString();
					String uMining = miningAlgos[u].toString();
					String relationName  = iMining+"|-|"+uMining;
					HashMap<String,Double> iScores = networkToScores.get(networkName).get(iMining);
					HashMap<String,Double> uScores = networkToScores.get(networkName).get(uMining);
					// Skipping pairs where a miner failed prevents a null map lookup.
					if(iScores == null || uScores == null){
						continue;
					}
					//take the difference between ari and criteria.
					ariValues += "\t"+relationName +"\t";
					nmiValues += "\t"+relationName +"\t";
					jaccardValues += "\t"+relationName +"\t";
					
					
					// The doubles are unboxed here, so a missing key would throw
					// NullPointerException.
					double ariDiff = iScores.get(ARI_STRING)-uScores.get(ARI_STRING);
					double nmiDiff = iScores.get(NMI_STRING)-uScores.get(NMI_STRING);
					double jaccDiff = iScores.get(JACCARD_STRING)-uScores.get(JACCARD_STRING);
					
					ariValues += ariDiff + "\t";
					
					nmiValues += nmiDiff+  "\t";
					jaccardValues += jaccDiff + "\t";
					
					//For each criteria.
					for(String critName : criteriaNames){
						if(firstCriteria){
							valuesCols += critName +"\t"+critName +" Indicator\t" ;
						}
						double critDiff = (iScores.get(critName) - uScores.get(critName));
						
						//Take difference
						//Check if there's positive covariance
						
						//each indicator is 1 when both differences have the same sign
						double ariIndicator = 0;
						// Zero on either side counts as disagreement, since only strictly matching
						// signs set the indicator.
						if((ariDiff > 0 && critDiff > 0) || (ariDiff < 0 && critDiff < 0))
							ariIndicator =  1;
						double nmiIndicator = 0;
						if((nmiDiff > 0 && critDiff > 0) || (nmiDiff < 0 && critDiff < 0))
							nmiIndicator =  1;
						double jaccIndicator = 0;
						if((jaccDiff > 0 && critDiff > 0) || (jaccDiff < 0 && critDiff < 0))
							jaccIndicator =  1;
						
						ariValues += critDiff +"\t"+ ariIndicator+"\t";
						nmiValues += critDiff +"\t"+ nmiIndicator+"\t";
						jaccardValues += critDiff +"\t"+ jaccIndicator+"\t";
					
					}
					firstCriteria = false;
					
					ariValues += "\n";					
					nmiValues += "\n";
					jaccardValues += "\n";

				}
			}
		}
		// The two leading tabs cover the network and pair columns; the accuracy label then heads
		// the column of accuracy differences.
		String ariString = "\t\t"+ARI_STRING+"\t"+valuesCols+"\n"+ariValues;
		String nmiString = "\t\t"+NMI_STRING+"\t"+valuesCols+"\n"+nmiValues;
		String jaccardString = "\t\t"+JACCARD_STRING+"\t"+valuesCols+"\n"+jaccardValues;
		
		
		writeToFile(resultsDirectory+File.separatorChar+"CritByAri_Scores.txt", ariString);
		writeToFile(resultsDirectory+File.separatorChar+"CritByNMI_Scores.txt", nmiString);	
		writeToFile(resultsDirectory+File.separatorChar+"CritByJaccard_Scores.txt", jaccardString);	
	}
	/**
	 * Writes one table per measure, with one row per network and one column per miner in
	 * miningAlgos order. A miner with no score map on a network is written as 0.
	 */
	public void outputAccuracyValues(String resultsDirectory){
		
		// "TOPLEFT" fills the corner cell above the network-name column.
		String minerCols = "TOPLEFT"+"\t";
		String ariValues = "";
		String nmiValues = "";
		String jaccardValues = "";
		String runtimeValues ="";
		
		
		boolean first = true;
		for(String networkName: networkToScores.keySet()){
			ariValues += networkName + "\t";
			nmiValues += networkName + "\t";
			jaccardValues += networkName +"\t";
			runtimeValues += networkName +"\t";
			
			for(CommunityMiner miner : miningAlgos){
				String minerName = miner.toString();
				// Miner columns are added only during the first network's pass; every later row
				// lists the miners in the same array order.
				if(first){
					minerCols += minerName + "\t";
				}
				HashMap<String,Double> scores = networkToScores.get(networkName).get(minerName);
				if(scores == null){
					ariValues += "0\t";
					nmiValues += "0\t";
					jaccardValues += "0\t";
					runtimeValues += "0\t";
				}
				else{
					ariValues += scores.get(ARI_STRING) +"\t";
					nmiValues += scores.get(NMI_STRING) +"\t";
					jaccardValues += scores.get(JACCARD_STRING) +"\t";
					runtimeValues += scores.get(TIME_TO_RUN_STRING) +"\t";
				}
				
			}
			ariValues += "\n";
			nmiValues += "\n";
			jaccardValues += "\n";
			runtimeValues += "\n";
			first = false;
		}
		writeToFile(resultsDirectory+File.separatorChar+"ARI_Scores.txt", (minerCols + "\n" + ariValues));
		writeToFile(resultsDirectory+File.separatorChar+"NMI_Scores.txt", (minerCols + "\n" + nmiValues));
		writeToFile(resultsDirectory+File.separatorChar+"Jaccard_Scores.txt", (minerCols + "\n" + jaccardValues));
		writeToFile(resultsDirectory+File.separatorChar+"RunTimeValues.txt", (minerCols + "\n" + runtimeValues));
	}
	
	/**
	 * Replaces any existing file with the text encoded in the platform default charset. Errors are
	 * printed rather than thrown, so a failed write does not stop the run.
	 */
	public void writeToFile(String fileName, String fileText){
		File fileToWrite = new File(fileName);
		try {
			FileOutputStream fos = new FileOutputStream(fileToWrite);
			fos.write(fileText.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Turns each community into the subgraph it induces on the full graph, in the order
	 * getCommunities returns them. This is the form Criteria.evaluate takes.
	 */
	public Vector<Graph<Integer, Integer>> getCommunityVector(Partitioning<Integer> communities,Graph<Integer, Integer> graph){
		Vector<Graph<Integer, Integer>> comVect = new Vector<Graph<Integer,Integer>>();
		for(Set<Integer> community : communities.getCommunities())
		{
			comVect.add(FilterUtils.createInducedSubgraph(community, graph));
		}
		return comVect;
	}
	
	public Network loadNetwork(String filePrefix) throws FileNotFoundException, IOException{
		if(!filePrefix.startsWith(GEN_GRAPH)){
			//Read in the graph file
			Graph<Integer,Integer> graph = graphReader.readGraph(new FileInputStream(filePrefix+".pairs"), null, null);
			
			//Read in the ground truth file
			PartitioningReader<Integer> partitioningReader = new JiyangGroundTruthReader<Integer>();
			// The ".gt" names go through vertexTransformer, so ground-truth vertices end up with
			// the same Integer ids as the graph just read.
			Partitioning<Integer> gt = partitioningReader.readPartitioning(new FileInputStream(filePrefix+".gt"), vertexTransformer);
		
			return new Network(graph,gt,filePrefix);
		}
		else{
			// With "GEN_GRAPH_N=500_mu=0.9", substring gives "N=500_mu=0.9" and split gives
			// {"N=500", "mu=0.9"}.
			String[] parameters = filePrefix.substring(GEN_GRAPH.length()).split("_");

			GraphGenerator<Integer,Integer> gen = new GraphGenerator<Integer, Integer>(parameters);
			// This runs before generateGraph, and its returned string is appended to the network
			// name. As a result, the result directory name reflects the randomized settings.
			String randomResults= gen.randomizeDegreeAndSize();
			
			Partitioning<Integer> genGroundTruth = new Partitioning<Integer>();
			// The generator fills the empty partitioning passed in as the ground truth while it
			// builds the graph.
			Graph<Integer,Integer> grph = gen.generateGraph(genGroundTruth);
		
			
			return new Network(grph,genGroundTruth, filePrefix+"_"+randomResults);
		}
	}
	/**
	 * Holds a graph, its ground-truth partitioning and the name used for its result directory and
	 * files.
	 */
	public class Network{
		public String networkName;
		public Graph<Integer, Integer> graph;
		public  Partitioning<Integer> groundTruth;
		public Network(Graph<Integer,Integer> graph, Partitioning<Integer> gt, String networkName){
			this.graph= graph;
			groundTruth = gt;
			this.networkName = networkName;
		}
		
		/**
		 * Writes one "source<TAB>dest" line per edge. Any exception is reported on stderr and
		 * stops the writing, leaving the file partial.
		 */
		public void writeNetworkToFile(File file){
			try{
				// Create file 
				FileWriter fWriter = new FileWriter(file);
				BufferedWriter out = new BufferedWriter(fWriter);
		
				
				for(Integer edge : graph.getEdges())
				{
					Pair<Integer> endPoints = graph.getEndpoints(edge);
					Integer source = endPoints.getFirst();
					Integer dest = endPoints.getSecond();
				 // Directed edges take their true source and destination; undirected edges keep
				 // the endpoint order from getEndpoints.
				 if(graph.getEdgeType(edge) == EdgeType.DIRECTED) {
					    source = graph.getSource(edge);
					    dest = graph.getDest(edge);
					}
					out.write(source+"\t"+dest);
					out.newLine();
				}
			
				//close buffer writer
				out.close();
				fWriter.close();
			}catch (Exception e){//Catch exception if any
			  System.err.println("Error: " + e.getMessage());
			}
		}
		
		/**
		 * Writes a "#Community" line before each community's vertices, one per line, and then
		 * optional "#Hub" and "#Outlier" sections.
		 */
		public void writeGroundTruthToFile(File file){
			try{
				// Create file 
				FileWriter fWriter = new FileWriter(file);
				BufferedWriter out = new BufferedWriter(fWriter);
		
				for(Set<Integer> comm : groundTruth.getCommunities())
				{
					out.write("#Community");
					out.newLine();
					for(Integer vert : comm)
					{
						out.write(vert+"");
						
						out.newLine();
					}
				}
				// Section headers appear only when the set is non-empty, so an empty hub set
				// leaves no header line.
				if(groundTruth.getHubs().size()>0){
					out.write("#Hub");	
					out.newLine();
				}
				for(Integer hub:groundTruth.getHubs())
				{
					out.write(hub+"");	
					out.newLine();
				}
				if(groundTruth.getOutliers().size()>0){
					out.write("#Outlier");
					out.newLine();
				}
				for(Integer outlier: groundTruth.getOutliers())
				{
					out.write(outlier+"");
					out.newLine();
				}
				//close buffer writer
				out.close();
				fWriter.close();
			}catch (Exception e){//Catch exception if any
			  System.err.println("Error: " + e.getMessage());
			}
		}
	}
}
