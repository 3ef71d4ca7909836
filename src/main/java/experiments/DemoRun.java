/*
 * Declares an entry point whose main method does nothing.
 */
package experiments;

public class DemoRun {

	public static void main(String[] args) {
	}

}
