package data;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * A clustering of the vertices of a network: its communities, the outliers and hubs that belong
 * to none of them, the centers a miner chose and the value of the criteria it was picked by.
 */
public class Partitioning<V> {

	private Vector<Set<V>> communities;
	private Set<V> outliers = new HashSet<V>();
	private Set<V> hubs = new HashSet<V>();
	private ArrayList<V> centers = new ArrayList<V>();
	/**
	 * 0 until setCriteriaVal is called.
	 */
	private double criteriaVal;

	public Partitioning() {
		this(new Vector<Set<V>>());
	}

	/**
	 * The vector is kept as given, not copied, so the caller's later changes show here.
	 */
	public Partitioning(Vector<Set<V>> communities) {
		this.communities = communities;
	}

	public void addCluster(Set<V> cluster) {
		communities.add(cluster);
	}

	/**
	 * i follows the order of addCluster calls.
	 */
	public Set<V> getCluster(int i) {
		return communities.get(i);
	}

	/**
	 * The live vector: changes to it change this partitioning.
	 */
	public Vector<Set<V>> getCommunities() {
		return communities;
	}

	public int getNumberOfClusters() {
		return communities.size();
	}

	/**
	 * The first community holding v; a vertex in none (an outlier or a hub) gets a set holding
	 * just itself, so every vertex can be paired.
	 */
	public Set<V> getCommunity(V v) {
		for (Set<V> community : communities) {
			if (community.contains(v))
				return community;
		}
		// The set is new and not held by this partitioning, so removing from it changes nothing
		// here.
		Set<V> single = new HashSet<V>();
		single.add(v);
		return single;
	}

	public void addOutlier(V v) {
		outliers.add(v);
	}

	public Set<V> getOutliers() {
		return outliers;
	}

	public void setOutliers(Set<V> outliers) {
		this.outliers = outliers;
	}

	public Set<V> getHubs() {
		return hubs;
	}

	public void setHubs(Set<V> hubs) {
		this.hubs = hubs;
	}

	public ArrayList<V> getCenters() {
		return centers;
	}

	public double getCriteriaVal() {
		return criteriaVal;
	}

	public void setCriteriaVal(double criteriaVal) {
		this.criteriaVal = criteriaVal;
	}

	/**
	 * A copy whose vector and sets can change without touching this one.
	 */
	@Override
	public Partitioning<V> clone() {
		// The sets are copied, but the vertices themselves are shared.
		Vector<Set<V>> copy = new Vector<Set<V>>();
		for (Set<V> community : communities)
			copy.add(new HashSet<V>(community));
		Partitioning<V> clone = new Partitioning<V>(copy);
		clone.outliers = new HashSet<V>(outliers);
		clone.hubs = new HashSet<V>(hubs);
		clone.centers = new ArrayList<V>(centers);
		clone.criteriaVal = criteriaVal;
		return clone;
	}

	@Override
	public String toString() {
		String text = "";
		// Numbered from 1, so the first line reads "Community 1: ...".
		for (int i = 0; i < communities.size(); i++)
			text += "Community " + (i + 1) + ": " + communities.get(i) + "\n";
		if (!outliers.isEmpty())
			text += "Outliers: " + outliers + "\n";
		if (!hubs.isEmpty())
			text += "Hubs: " + hubs + "\n";
		return text;
	}

	public String getStatistics() {
		String sizes = "";
		for (Set<V> community : communities)
			sizes += (sizes.isEmpty() ? "" : ",") + community.size();
		return communities.size() + " communities of sizes [" + sizes + "], " + outliers.size()
				+ " outliers, " + hubs.size() + " hubs";
	}

	/**
	 * Writes the format JiyangGroundTruthReader reads: a "#Community" block a community, then
	 * "#Hub" and "#Outlier" blocks when they are not empty, one vertex a line.
	 */
	public void saveToFile(String fileName) throws IOException {
		StringBuilder text = new StringBuilder();
		for (Set<V> community : communities)
			appendBlock(text, "#Community", community);
		if (!hubs.isEmpty())
			appendBlock(text, "#Hub", hubs);
		if (!outliers.isEmpty())
			appendBlock(text, "#Outlier", outliers);
		FileOutputStream fos = new FileOutputStream(fileName);
		// getBytes uses the platform's default charset. Each vertex is written through its
		// toString.
		fos.write(text.toString().getBytes());
		fos.close();
	}

	private void appendBlock(StringBuilder text, String header, Set<V> vertices) {
		text.append(header).append("\n");
		for (V v : vertices)
			text.append(v).append("\n");
	}
}
