import jahuwaldt.plot.PlotWindow;

/**
 * Used to test the inclusion of jplot jar file.
 */
public class PlotTester {
	/**
	 * Runs the plot window's own entry point only to check that the jplot jar is on the classpath.
	 */
	public static void main(String[] args) {
		PlotWindow.main(null);
	}	
}
