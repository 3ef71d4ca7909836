/*
 * Runs community-detection experiments on graphs read from pairs files and scores the results
 * against ground-truth partitionings. Each entry point loads a graph and builds a vertex
 * transformer that sends ground-truth labels through the same graph reader, so both sides use the
 * same Integer ids. It then runs a leader-based clustering or another miner and measures the
 * result with ARI or NMI. Depending on the method, the scores are printed, shown in a window or
 * saved as a PNG chart. main only calls standAloneTopleader, and all state is local to each
 * method.
 */
package experiments;

import algorithms.CliquePercolation;
import algorithms.CommunityMiner;
import algorithms.FastModularity;
import algorithms.Infomap;
import algorithms.LocalTopLeaders;
import algorithms.TopLeaders;
import algorithms.topleaders.local.LocalTopLeader;

import data.Partitioning;

import edu.uci.ics.jung.graph.Graph;

import evaluation.ComparingCriterias;

import io.JiyangGroundTruthReader;
import io.LFRbenchmarckGroundThrouthReader;
import io.PairsGraphReader;
import io.PartitioningReader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFrame;

import org.apache.commons.collections15.Transformer;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.SubCategoryAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.GroupedStackedBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.KeyToGroupMap;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;

import ui.PartitionView;

/**
 * The class has no fields: every method creates its own readers, algorithms and criteria objects,
 * so the methods can be called in any order.
 */
public class ReiConsuleRun {

    /**
     * Reads fixed football files from the working directory and hands the same graph and ground
     * truth to both criteria comparisons, one after the other.
     */
    void run() throws IOException{

        PairsGraphReader<Integer,Integer> graphReader = new PairsGraphReader<Integer,Integer>();
        Graph<Integer,Integer> graph = graphReader.readGraph(new FileInputStream("footbal.pairs"), null, null);
        // Delegating to graphReader runs ground-truth labels through the same string-to-id mapping
        // the graph reader used. The captured local is effectively final, which the anonymous
        // class requires.
        Transformer<String,Integer> vertexTransformer = new Transformer<String,Integer>(){

            public Integer transform(String vertexString) {
                return graphReader.transform(vertexString);
            }};
        PartitioningReader<Integer> partitioningReader = new JiyangGroundTruthReader<Integer>();
        Partitioning<Integer> groundTruth = partitioningReader.readPartitioning(new FileInputStream("footbal.gt"), vertexTransformer);
        ComparingCriterias<Integer,Integer> comparingCriterias = new ComparingCriterias<Integer, Integer>();
        comparingCriterias.compareCriteriasRicardoVersion(graph, groundTruth);
        comparingCriterias.compareCriteriasOurVersion(graph, groundTruth);
    }

    /**
     * Runs LocalTopLeaders once per row of params, prints and shows each partitioning next to the
     * ground truth, and reports the row index with the highest ARI.
     */
    public void TestLocalTopLeader(String netfilename, String groundTruthFilename) throws IOException{

        
        PairsGraphReader<Integer,Integer> graphReader = new PairsGraphReader<Integer,Integer>();
        Graph<Integer,Integer> graph = graphReader.readGraph(new FileInputStream(netfilename), null, null);
        Transformer<String,Integer> vertexTransformer = new Transformer<String,Integer>(){

            public Integer transform(String vertexString) {
                return graphReader.transform(vertexString);
            }};
       PartitioningReader<Integer> partitioningReader = new JiyangGroundTruthReader<Integer>();
       Partitioning<Integer> groundTruth = partitioningReader.readPartitioning(new FileInputStream(groundTruthFilename), vertexTransformer);

       // Columns follow the index order used by cp in testParams: 0 o, 1 h, 2 pl, 3 mc, 4 cc, 5
       // nn, 6 sn. With a single row the loop runs once.
       double[][] params = new double[][]{
					{3.8145132924692273, 0, 3, 3, 300, 3, 2},
		} ;
       // Because bestARI starts at 0, a row only wins with a strictly positive ARI; if every score
       // is zero or less, index 0 is printed with ARI 0.
       double bestARI = 0;
       double[] ress = new double[params.length];
       int bestParams = 0;

       for (int i = 0; i<params.length; i++){
           LocalTopLeaders<Integer,Integer> localLeader = new LocalTopLeaders<Integer,Integer>();
           // o, h, mc and cc reach the algorithm; pl, nn and sn are only printed.
           localLeader.setO(params[i][0]);
           localLeader.setH(params[i][1]);
           // The cast truncates the stored double, so 3.0 becomes 3.
           localLeader.setMC((int) params[i][3]);
           localLeader.setCC(params[i][4]);
           Partitioning<Integer> partitioning = localLeader.findCommunities(graph);
           ComparingCriterias<Integer,Integer> comparingCriterias = new ComparingCriterias<Integer, Integer>();
           double tmp = comparingCriterias.computeARI(partitioning, graph, groundTruth);
           ress[i] = tmp;
           System.out.println(""+tmp+" by ");
           System.out.println(""+params[i][0]+" , "+params[i][1]+" , "+params[i][2]+" , "+params[i][3]+" , "+params[i][4]+" , "+params[i][5]+" , "+params[i][6]);
           System.out.println(partitioning);


           // One window opens per row; EXIT_ON_CLOSE makes closing any of them end the whole
           // program.
           PartitionView<Integer,Integer> partitionView = new PartitionView<Integer,Integer>(graph,groundTruth, partitioning);
           JFrame jf=new JFrame();

           jf.getContentPane().add(partitionView);
           jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
           Toolkit tk = Toolkit.getDefaultToolkit();
           Dimension screenSize = tk.getScreenSize();
           // An origin at one sixth and a size of two thirds centre the frame. On a 1920x1080
           // screen that gives origin (320,180) and size 1280x720, leaving 320 px on each side.
           jf.setLocation((int)screenSize.getWidth()/6, (int)screenSize.getHeight()/6);
           // pack runs before setSize here, so the two-thirds size set next is the size that
           // holds.
           jf.pack();
           jf.setSize((int)screenSize.getWidth()*2/3, (int)screenSize.getHeight()*2/3);
           jf.setVisible(true);

           // Strict comparison keeps the earliest row when two rows tie.
           if (tmp>bestARI){
               bestARI = tmp;
               bestParams = i;
           }
       }
       System.out.println();
       System.out.println(""+bestARI+" by: "+bestParams);
   }



    /**
     * Options come as flag/value pairs. A value containing ':' marks that parameter as the one to
     * sweep: it sets the chart label, stores the range string in tmps and its column index in cp.
     * A later ranged option overwrites an earlier one. For each network the sweep runs
     * LocalTopLeader at every step and plots ARI against the step value.
     */
    public void testParams(String[] args) throws FileNotFoundException, IOException{
        Vector<String> netfilenames = new Vector<String>();
        // Without a range, s=0, e=1 and step=1 make the sweep loop run exactly once, at 0.
        double o=0, h=0, cc=300;
        int pl =3, mc=5, nn = 3, sn = 2;
        double s =0, e = 1, step = 1;
        String label="";

        String tmps = null;
        int cp = 0;


        for (int i=0; i< args.length; i+=2){

            // matches treats args[i] as a regex tested against the literal flag; for plain option
            // strings this acts like equality.
            if ("-i".matches(args[i])){
                // every following argument up to the next option is a network name
                while ((i+1)<args.length && !args[i+1].startsWith("-")){
                    netfilenames.add(args[i+1]);
                    i++;
                }
                // The decrement offsets the loop's i+=2 so the next pass lands on the option that
                // ended the list. For args "-i a b -o 1": i reaches 2 after adding a and b, drops
                // to 1, then steps to 3, which is "-o".
                i--;
            }else if ("-o".matches(args[i])){
                // A ranged value looks like "0:0.1:0.5"; any other value is parsed as a fixed
                // number.
                if (!args[i+1].contains(":"))
                    o = Double.parseDouble(args[i+1]);
                else {
                    label = "Outlier Threshold Effect";
                    tmps = args[i+1];
                    cp = 0;
                }
            }else if ("-h".matches(args[i])){
                if (!args[i+1].contains(":"))
                    h = Double.parseDouble(args[i+1]);
                else {
                    label = "Hub Threshold Effect";
                    tmps = args[i+1];
                    cp = 1;
                }
            }else if ("-pl".matches(args[i])){
                if (!args[i+1].contains(":"))
                    pl=Integer.parseInt(args[i+1]);
                else {
                    label = "Potential Leader Threshold Effect";
                    tmps = args[i+1];
                    cp = 2;
                }
            }else if ("-mc".matches(args[i])){
                if (!args[i+1].contains(":"))
                    mc = Integer.parseInt(args[i+1]);
                else {
                    label = "Minimum Community Size Threshold Effect";
                    tmps = args[i+1];
                    cp = 3;
                }
            }else if ("-nn".matches(args[i])){
                if (!args[i+1].contains(":"))
                    nn = Integer.parseInt(args[i+1]);
                else {
                    label = "Node Neighbourhood Threshold Effect";
                    tmps = args[i+1];
                    cp = 5;
                }
            }else if ("-sn".matches(args[i])){
                if (!args[i+1].contains(":"))
                    sn = Integer.parseInt(args[i+1]);
                else {
                    label = "Source Neighbourhood Threshold Effect";
                    tmps = args[i+1];
                    cp = 6;
                }
            }else if ("-cc".matches(args[i])){
                if (!args[i+1].contains(":"))
                    cc = Double.parseDouble(args[i+1]);
                else {
                    label = "Center Closeness Threshold Effect";
                    tmps = args[i+1];
                    cp = 4;
                }
            }
        }
        // "0:0.1:0.5" gives s=0, step=0.1, e=0.5. The loop continues while i<e, so the end is
        // excluded: 0, 0.1, 0.2, 0.3, 0.4, subject to floating-point accumulation.
        if (tmps!=null){
            String[] ta = tmps.split(":");
            s = Double.parseDouble(ta[0]);
            step = Double.parseDouble(ta[1]);
            e = Double.parseDouble(ta[2]);
        }

        XYSeriesCollection collection = new XYSeriesCollection();

        
        for (String netfilename: netfilenames) {
            PairsGraphReader<Integer,Integer> graphReader = new PairsGraphReader<Integer,Integer>();
            // Network names are given without extensions; ".pairs" is added here and ".gt" is
            // added for the ground truth.
            Graph<Integer,Integer> graph = graphReader.readGraph(new FileInputStream(netfilename+".pairs"), null, null);
            System.out.println(">"+netfilename+"< "+graph.getVertexCount()+" "+graph.getEdgeCount());
            Transformer<String,Integer> vertexTransformer = new Transformer<String,Integer>(){

                public Integer transform(String vertexString) {
                    return graphReader.transform(vertexString);
                }};
            XYSeries series = new XYSeries(netfilename);
            for (double i=s;i<e; i+=step){

                // cp picks which constructor argument takes the sweep value. Only o, h, mc and cc
                // are passed, so for cp 2, 5 or 6 the sweep value affects only the x axis,
                // subtitle and file name. In the mc position the ternary promotes mc to double.
                LocalTopLeader<Integer,Integer> localLeader = new LocalTopLeader<Integer,Integer>(cp==0?i:o, cp==1?i:h, cp==3?i:mc, cp==4?i:cc);
                Partitioning<Integer> partitioning = localLeader.transform(graph);

                PartitioningReader<Integer> partitioningReader = new JiyangGroundTruthReader<Integer>();
                // The ground truth is read again with a fresh stream at every sweep step.
                Partitioning<Integer> groundTruth = partitioningReader.readPartitioning(new FileInputStream(netfilename+".gt"), vertexTransformer);
                ComparingCriterias<Integer,Integer> comparingCriterias = new ComparingCriterias<Integer, Integer>();
                double tmp = comparingCriterias.computeARI(partitioning, graph, groundTruth);

                System.err.println(tmp);
                System.out.println("Partitioned to: "+partitioning.getStatistics());
                System.out.println(partitioning);
                // Each step adds one (threshold, ARI) point; each network becomes its own series,
                // named after the network.
                series.add(i, tmp);
            }
            collection.addSeries(series);
        }
		


        // The flags request a legend and tooltips but no URLs.
        JFreeChart chart = ChartFactory.createXYLineChart(label, "Threshold Value", "ARI", collection, PlotOrientation.VERTICAL, true, true, false);
	    
		// The swept parameter appears as its range string, and every other parameter as its fixed
		// value.
		chart.addSubtitle(new TextTitle("o="+(cp==0?tmps:o)+", h="+(cp==1?tmps:h)+", cc="+(cp==4?tmps:cc)+", pl="+(cp==2?tmps:pl)+", mc="+(cp==3?tmps:mc)+", nn="+(cp==5?tmps:nn)+", sn="+(cp==6?tmps:sn)));
		// The file name joins the first and last network names with all seven values. At least one
		// -i name is needed, because firstElement throws on an empty Vector. The img directory
		// must already exist.
		ChartUtilities.saveChartAsPNG(new File("img/"+netfilenames.firstElement()+".v.s."+netfilenames.lastElement()+
				"_"+(cp==0?tmps:o)+
				"_"+(cp==1?tmps:h)+
				"_"+(cp==4?tmps:cc)+
				"_"+(cp==2?tmps:pl)+
				"_"+(cp==3?tmps:mc)+
				"_"+(cp==5?tmps:nn)+
				"_"+(cp==6?tmps:sn)+".png"), chart, 500, 300);
				   
    }
    
    /**
     * Command-line entry: parses options, validates them against the loaded graph, configures
     * TopLeaders, clusters with either a fixed or a chosen number of communities, prints the
     * partitioning and saves it.
     */
    public void standAloneTopleader(String[] args) throws FileNotFoundException, IOException {
        
	// Both flags are fixed locals; with test false, the ground-truth scoring and window block
	// never runs.
	boolean test = false;
	boolean visualize = true;
	
        String netfilename = "";
        // -i prepends the network name to this suffix, giving "<input>.clusters". A later -out
        // replaces the whole name, but "-out x -i g" yields "gx", because -i prepends to whatever
        // is already set.
        String outputfilename = ".clusters";

        
        double o = 0;
        double h = 0;
        // -1 means "not given" for cc and mc. o and h default to 0, so they are always applied
        // unless the user passes exactly -1. k defaults to 2 clusters.
        double cc = -1;
        int k = 2;
        int mc = -1;

        
        for (int i=0; i< args.length; i+=2){
	
            if ("-i".matches(args[i])){
                netfilename= args[i+1];
                outputfilename = netfilename + outputfilename;
            }else if ("-k".matches(args[i])){
                k= Integer.parseInt(args[i+1]);
            }else if ("-o".matches(args[i])){
                o = Double.parseDouble(args[i+1]); 
            }else if ("-h".matches(args[i])){
                h = Double.parseDouble(args[i+1]); 
            }else if ("-m".matches(args[i])){
                mc = Integer.parseInt(args[i+1]);
            }else if ("-c".matches(args[i])){
                cc= Double.parseDouble(args[i+1]);
            }else if ("-out".matches(args[i])){
                outputfilename = args[i+1];
            }else if ("-help".matches(args[i])){
                System.err.println("Topleaders clusters the given network, specify the input pairs file by -i filename \n Optional parameters: \n \t -k: number of clusters (2..n, default : 2) \n\t -o: how much outliers should be detected, (any number, default 0, numbers in between 0 and 1 are treated as percents for automatic scaling according to networks' charactresitics, negative numbers: ignored and program would predict the proper threshold)\n\t -h: how much hubs should be detected (any number, default 0, numbers in between 0 and 1 are treated as percents for automatic scaling according to networks' charactresitics, negative numbers: ignored program would predict the proper threshold)\n\t -c: how much centers could be close together (0..1, would be automatically set by the program if no value is provided) \n\t -out: outputfilename (<input>.out: by default)");
                return;
            }
        }
        
        // matches("") is true only for the empty string, meaning no -i was given.
        if (netfilename.matches("")){
            System.err.println("Please enter the graph file name unsing -i (has to be in pairs format) or type -help to see more options.");
            return;
        }
        
	PairsGraphReader<Integer,Integer> graphReader = new PairsGraphReader<Integer,Integer>();
	Graph<Integer,Integer> graph = graphReader.readGraph(new FileInputStream(netfilename), null, null);
	System.out.println("Graph loaded >"+netfilename+"< "+graph.getVertexCount()+" nodes and "+graph.getEdgeCount()+" edges ...");
	Transformer<String,Integer> vertexTransformer = new Transformer<String,Integer>(){
	    public Integer transform(String vertexString) {
                return graphReader.transform(vertexString);
            }
        };

        TopLeaders<Integer,Integer> leaders = new TopLeaders<>();
        if (mc!=-1){
            // mc must lie in 0..vertexCount; anything else aborts before clustering.
            if (mc < 0 || mc > graph.getVertexCount()){
                System.err.println("minimum number of nodes in a community shouldn't be negative and/or greater than total number of nodes in the network");
                return;
            }
            leaders.setMC(mc);
        }
        
        if (o!=-1){
            // An o outside [0,1] only produces a warning and is still applied; only exactly -1
            // skips setO, leaving the algorithm's own default.
            if (o<0||o>1)
                System.err.println("outlier threshold is better to be set between 0 and 1, which could be interpreted as percent by the program and scaled according to networks' charactresitics");
            leaders.setO(o);
        }
        
        if (h!=-1){
            if (h<0||h>1)
                System.err.println("hub threshold is better to be set between 0 and 1, which could be interpreted as percent by the program and scaled according to networks' charactresitics");
            leaders.setH(h);
        }
        
        // Unlike o and h, a cc outside [0,1] aborts the run.
        if (cc!=-1){
            if (cc<0||cc>1){
                System.err.println("center closeness threshold should be between 0 and 1");
                return;
            }
            leaders.setCC(cc);
        }
        
        Partitioning<Integer> partitioning = null;
        
        // k = -1 lets findCommunities choose the number of clusters. Any other k must lie in
        // 0..vertexCount, so 0 passes this check.
        if (k==-1)
            partitioning = leaders.findCommunities(graph);
        else {
        
            if (k < 0 || k > graph.getVertexCount()){
                System.err.println("number of communities shouldn't be negative and/or greater than total number of nodes in the network");
                return;
            }

            partitioning = leaders.findCommunities(graph, k);
        }
	
	// Scores the result against "<input>.gt" and optionally shows it; NMI is computed after ARI on
	// the same partitioning.
	if (test){
	    PartitioningReader<Integer> partitioningReader = new JiyangGroundTruthReader<Integer>();
	    Partitioning<Integer> groundTruth = partitioningReader.readPartitioning(new FileInputStream(netfilename+".gt"), vertexTransformer);
	    System.err.println(groundTruth.getNumberOfClusters());
	    ComparingCriterias<Integer,Integer> comparingCriterias = new ComparingCriterias<Integer, Integer>();
	    if (visualize) {
                PartitionView<Integer,Integer> partitionView = new PartitionView<Integer,Integer>(graph,groundTruth, partitioning);
                JFrame jf=new JFrame();

                jf.getContentPane().add(partitionView);
                jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                Toolkit tk = Toolkit.getDefaultToolkit();
                Dimension screenSize = tk.getScreenSize();
                jf.setLocation((int)screenSize.getWidth()/6, (int)screenSize.getHeight()/6);
                jf.setSize((int)screenSize.getWidth()*2/3, (int)screenSize.getHeight()*2/3);
                // pack after setSize resizes the frame to the view's preferred size.
                jf.pack();
                jf.setVisible(true);
            }
	    double tmp = comparingCriterias.computeARI(partitioning, graph, groundTruth);
	    System.err.println("ARI: "+tmp);
	    tmp = comparingCriterias.computeNMI(partitioning, groundTruth);
	    System.err.println("NMI: "+tmp);
	}
        
        System.out.println("Partitioned to: "+partitioning.getStatistics());
        System.out.println(partitioning);
        // The file is written only after the statistics and partitioning have been printed.
        partitioning.saveToFile(outputfilename);
    }
    


 /**
  * args[0] is a directory prefix joined directly to file names, so it needs a trailing separator.
  * Nine LFR-style networks, network1..network9, are each clustered once per similarity measure,
  * and NMI is plotted against the mixing parameter.
  */
 public void compareDifferentMesuares(String[] args) throws FileNotFoundException, IOException{

     String path = args[0];
     Vector<String> netfilenames = new Vector<String>();
     Vector<String> gtfilenames = new Vector<String>();
     for (int i=1;i<10;i++){  
         netfilenames.add(path+"network"+i+".dat");
         gtfilenames.add(path+"community"+i+".dat");
     }
     
     XYSeriesCollection collection = new XYSeriesCollection();
     // Series order matters. For s of 1 or more, s is passed to findCommunities as the measure
     // selector; s=0 is the default run whose centers the others reuse.
     collection.addSeries(new XYSeries("iCloseness"));
     collection.addSeries(new XYSeries("shortestPath"));
     collection.addSeries(new XYSeries("adjacencyRelation"));
     collection.addSeries(new XYSeries("neighbourOverlap"));
     collection.addSeries(new XYSeries("pearsonCorrelation"));

     
     for (int f=0;f<netfilenames.size();f++){
         String netfilename = netfilenames.get(f);
         PairsGraphReader<Integer,Integer> graphReader = new PairsGraphReader<Integer,Integer>();
         Graph<Integer,Integer> graph = graphReader.readGraph(new FileInputStream(netfilenames.get(f)), null, null);
         System.out.println(">"+netfilename+"< "+graph.getVertexCount()+" "+graph.getEdgeCount());
         Transformer<String,Integer> vertexTransformer = new Transformer<String,Integer>(){
             public Integer transform(String vertexString) {
                return graphReader.transform(vertexString);
            }
        };
        
        Partitioning<Integer> groundTruth;
        // The LFR format is tried first. Any exception falls back to the other reader, which opens
        // a fresh stream because the first may be partly consumed.
        try {
            PartitioningReader<Integer> partitioningReader = new LFRbenchmarckGroundThrouthReader<Integer>();
            groundTruth = partitioningReader.readPartitioning(new FileInputStream(gtfilenames.get(f)), vertexTransformer);
        } catch (Exception e){
            PartitioningReader<Integer> partitioningReader = new JiyangGroundTruthReader<Integer>();
            groundTruth = partitioningReader.readPartitioning(new FileInputStream(gtfilenames.get(f)), vertexTransformer);
        }
        
        ArrayList<Integer> centers = null;
        for (int s=0; s<collection.getSeriesCount();s++){
            TopLeaders<Integer,Integer> leaders = new TopLeaders<>();
            leaders.setO(0);
            leaders.setH(0);
            Partitioning<Integer> partitioning;             
            // Run 0 must come first so that centers is set before later runs reuse it; sharing the
            // initial centers means the runs differ only in the measure.
            if (s==0){
                partitioning = leaders.findCommunities(graph, groundTruth.getNumberOfClusters());
                centers = partitioning.getCenters();
            }
            else {
                partitioning = leaders.findCommunities(graph, groundTruth.getNumberOfClusters(), centers, s);
            }
        ComparingCriterias<Integer,Integer> comparingCriterias = new ComparingCriterias<Integer, Integer>();
            double tmp = comparingCriterias.computeNMI(partitioning, groundTruth);
            // f is 0-based while the files are 1-based, so mu_0 holds the results for network1.
            // The results directory must already exist under path.
            partitioning.saveToFile(path+"results/mu_"+f+"_m_"+s+".tl");
            
            boolean visualize = false;
            if (visualize){
                PartitionView<Integer,Integer> partitionView = new PartitionView<Integer,Integer>(graph,groundTruth, partitioning);
                JFrame jf=new JFrame();

                jf.getContentPane().add(partitionView);
                jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                Toolkit tk = Toolkit.getDefaultToolkit();
                Dimension screenSize = tk.getScreenSize();
                jf.setLocation((int)screenSize.getWidth()/6, (int)screenSize.getHeight()/6);
                jf.setSize((int)screenSize.getWidth()*2/3, (int)screenSize.getHeight()*2/3);
                jf.pack();
                jf.setVisible(true);
            }  
            
            System.err.println(tmp);
            // The x value maps the file index to the mixing parameter: f=0 gives 0.1 and f=8 gives
            // about 0.9 for network9.
            collection.getSeries(s).add(0.1+f*0.1, tmp);
        }
     }
     
	JFreeChart chart = ChartFactory.createXYLineChart("", "Mixing Parameter", "Normalized Mutual Information", collection, PlotOrientation.VERTICAL, true, true, false);

	chart.getPlot().setBackgroundPaint(Color.WHITE);
	// Replacing the renderer draws every series with both lines and point shapes.
	XYLineAndShapeRenderer r = new XYLineAndShapeRenderer();
	r.setBaseSeriesVisible(true);
	chart.getXYPlot().setRenderer(r);

	ChartUtilities.saveChartAsPNG(new File(path+"comparingMeasures.png"), chart, 600, 400);
		    
 }
 
 
 
 /**
  * Compares three miners with TopLeaders on four small datasets. For each pair it records the
  * miner's ARI, the gain of TopLeaders run with the miner's k, and the further gain with the true
  * k, as one stacked bar.
  */
 public void compareDifferentMethods(String[] args) throws FileNotFoundException, IOException{
     String path = "";
     Vector<String> netfilenames = new Vector<String>();
     Vector<String> gtfilenames = new Vector<String>();
     netfilenames.add("karate.pairs"); gtfilenames.add("karate.gt");
     netfilenames.add("strike.pairs"); gtfilenames.add("strike.gt");
     netfilenames.add("polboks.pairs"); gtfilenames.add("polboks.gt");
     netfilenames.add("footbal.pairs"); gtfilenames.add("footbal.gt");
     String[] series = {
         "Original Method",
         "TL with k equal to original method",
         "TL with correct k"
     };
     String[] category = {
         "Karate",
         "Strike",
         "PolBooks",
         "Football"
     };
     
     // Indices line up with minerNames. Index 2 is never run: for cm 2 the score comes from
     // scanRes[f] and the cluster count from scanK[f].
     CommunityMiner[] miningAlgos = {new FastModularity<>(), new CliquePercolation<>(), new Infomap<>()};
     // SCAN results and cluster counts are precomputed per dataset
     double[] scanRes = {0.314,0.848,0.599,1};
     int[] scanK = {4,3,4,11};
     String[] minerNames = {"FastModularity","CFinder","SCAN"};
     
     DefaultCategoryDataset collection = new DefaultCategoryDataset();
     
     for (int f=0;f<netfilenames.size();f++){
         String netfilename = netfilenames.get(f);
         PairsGraphReader<Integer,Integer> graphReader = new PairsGraphReader<Integer,Integer>();
         Graph<Integer,Integer> graph = graphReader.readGraph(new FileInputStream(netfilenames.get(f)), null, null);
         System.out.println(">"+netfilename+"< "+graph.getVertexCount()+" "+graph.getEdgeCount());
         Transformer<String,Integer> vertexTransformer = new Transformer<String,Integer>(){
             public Integer transform(String vertexString) {
                return graphReader.transform(vertexString);
            }
        };
        
        Partitioning<Integer> groundTruth;
        try {
            PartitioningReader<Integer> partitioningReader = new LFRbenchmarckGroundThrouthReader<Integer>();
            groundTruth = partitioningReader.readPartitioning(new FileInputStream(gtfilenames.get(f)), vertexTransformer);
        } catch (Exception e){
            PartitioningReader<Integer> partitioningReader = new JiyangGroundTruthReader<Integer>();
            groundTruth = partitioningReader.readPartitioning(new FileInputStream(gtfilenames.get(f)), vertexTransformer);
        }
        
        ArrayList<Integer> centers = null;
        for (int cm=0; cm<miningAlgos.length; cm++){
            System.err.println("----------------------   "+minerNames[cm]);
            ComparingCriterias<Integer,Integer> comparingCriterias = new ComparingCriterias<Integer, Integer>();
            double tmp = 0;
            Partitioning<Integer> partitioning = null;
            // When cm is 2, partitioning stays null, so the print below shows "null".
            if (cm!=2) {
                partitioning= miningAlgos[cm].findCommunities(graph);
                tmp = comparingCriterias.computeARI(partitioning, graph, groundTruth);
            }
            else tmp = scanRes[f];
            // The row key joins series and dataset, e.g. "Original MethodKarate". Later rows store
            // differences, so the segments stack to tmp, tmp2 and tmp3. For example, 0.5, 0.6 and
            // 0.7 are stored as 0.5, 0.1 and 0.1; a negative difference stacks downward.
            collection.addValue(tmp,series[0]+category[f],minerNames[cm]);
            System.err.println("> "+tmp);

            System.err.println(partitioning);

            TopLeaders<Integer,Integer> leaders = new TopLeaders<>();
            
            // Dataset 3 keeps the leader's default o, and dataset 2 sets h to 1; all other
            // datasets use 0 for both.
            if (f!=3)
                leaders.setO(0);
            
            if (f!=2)
                leaders.setH(0);
            else {
                leaders.setH(1);
            }
            
            // k equals the miner's cluster count, or the fixed count for index 2, so this isolates
            // the effect of the method at the same k.
            Partitioning<Integer> partitioning2 = leaders.findCommunities(graph, cm!=2?partitioning.getNumberOfClusters():scanK[f]);
            double tmp2 = comparingCriterias.computeARI(partitioning2, graph, groundTruth);
            collection.addValue(tmp2-tmp,series[1]+category[f],minerNames[cm]);
            System.err.println(">> "+tmp2);
            
            System.err.println(partitioning2);

            // A fresh instance with the same settings keeps the third run independent of the
            // second.
            leaders = new TopLeaders<>();
            
            if (f!=3)
                leaders.setO(0);
            
            if (f!=2)
                leaders.setH(0);
            else {
                leaders.setH(1);
            }
            // Uses the ground truth's cluster count as k.
            Partitioning<Integer> partitioning3= leaders.findCommunities(graph, groundTruth.getNumberOfClusters());
            double tmp3 = comparingCriterias.computeARI(partitioning3, graph, groundTruth);
            collection.addValue(tmp3-tmp2,series[2]+category[f],minerNames[cm]);
            System.err.println(tmp3);
            System.err.println(">>> "+tmp3);
            
            System.err.println(partitioning3);

        // Fixed to false, so no window opens.
        boolean visualize = false;
        if (visualize){
            PartitionView<Integer,Integer> partitionView = new PartitionView<Integer,Integer>(graph,groundTruth, partitioning2);
                JFrame jf=new JFrame();

                jf.getContentPane().add(partitionView);
                jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                Toolkit tk = Toolkit.getDefaultToolkit();
                Dimension screenSize = tk.getScreenSize();
                jf.setLocation((int)screenSize.getWidth()/6, (int)screenSize.getHeight()/6);
                jf.setSize((int)screenSize.getWidth()*2/3, (int)screenSize.getHeight()*2/3);
                jf.pack();
                jf.setVisible(true);
            }  
        }
     }

        JFreeChart chart = ChartFactory.createStackedBarChart("", "dataset", "Adjusted Rand Index", collection, PlotOrientation.VERTICAL, true, true, false);

	CategoryPlot plot = chart.getCategoryPlot();
	plot.setBackgroundPaint(Color.WHITE);
        
        GroupedStackedBarRenderer renderer = new GroupedStackedBarRenderer();
        // group every series by its dataset
        KeyToGroupMap map = new KeyToGroupMap(category[0]);
        for (int i=0;i<category.length;i++)
            for (int j=0;j<series.length;j++){
                map.mapKeyToGroup(series[j]+category[i], category[i]);
            }
        renderer.setSeriesToGroupMap(map);
        renderer.setItemMargin(0);
        
        Paint p1 = Color.RED;
        Paint p2 = Color.BLUE;
        Paint p3 = Color.GREEN;
        
        // Rows are added three per dataset in loop order, so row i*3+j is series j of dataset i.
        // Red marks the miner's ARI, blue the same-k gain and green the true-k gain.
        for (int i=0;i<category.length;i++){
            renderer.setSeriesPaint(i*3, p1);
            renderer.setSeriesPaint(i*3+1, p2);
            renderer.setSeriesPaint(i*3+2, p3);
        }
        
        renderer.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.HORIZONTAL));

        // The four sub-labels a to d sit under each miner column, one per dataset group in the
        // order of category.
        SubCategoryAxis domainAxis = new SubCategoryAxis("");
        domainAxis.addSubCategory("a");
        domainAxis.addSubCategory("b");
        domainAxis.addSubCategory("c");
        domainAxis.addSubCategory("d");
        domainAxis.setSubLabelFont(new Font("sansserif", Font.BOLD, 14));
        domainAxis.setCategoryMargin(0.1);
        domainAxis.setTickLabelFont(new Font("sansserif", Font.BOLD, 22));

        plot.setDomainAxis(domainAxis);
        plot.setRenderer(renderer);
        // An empty fixed legend collection hides the legend.
        plot.setFixedLegendItems(new LegendItemCollection());

        // With an empty path the chart goes to img under the working directory, which must exist.
        ChartUtilities.saveChartAsPNG(new File(path+"img/comparingMethods.png"), chart, 700, 500);			    
 }
 
 
    /**
     * Only standAloneTopleader is run. IOException is printed; any other exception propagates out
     * of main.
     */
    public static void main(String[] args) {
        ReiConsuleRun consuleRun = new ReiConsuleRun();
        try {
              consuleRun.standAloneTopleader(args);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
