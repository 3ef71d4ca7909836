package jahuwaldt.plot;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Stand-in for the plot library's PlotWindow, which no registry serves: its main opens a window
 * with a plot of sin(x), drawn by JFreeChart.
 */
public class PlotWindow {

	public static void main(String[] args) {
		XYSeries series = new XYSeries("sin(x)");
		for (int i = 0; i <= 100; i++)
			series.add(i / 10d, Math.sin(i / 10d));
		JFrame frame = new JFrame("PlotWindow");
		frame.getContentPane().add(new ChartPanel(ChartFactory.createXYLineChart("sin(x)", "x", "y",
				new XYSeriesCollection(series), PlotOrientation.VERTICAL, true, true, false)));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
}
