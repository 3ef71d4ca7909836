/*
 * Scores a partition as the base-10 log of the between-community sum of squares over the
 * within-community sum of squares, using the centroid finder and distance method inherited from
 * Criteria. evaluate first adds squared vertex-to-centroid distances inside each community, then
 * adds weighted squared centroid-to-centroid distances over every unordered pair of communities.
 */
package metrics.criteria;

import edu.uci.ics.jung.graph.Graph;

import java.util.Vector;

public class SSBOverSSW<V, E> extends Criteria<V, E> {

    /**
     * Constructor to be used in the functions retrieved from the experiment
     * metrics
     */
    public SSBOverSSW() {
        super();
        // Only the no-argument constructor sets type to DIFFERENCE_LIKE.
        this.type = Criteria.DIFFERENCE_LIKE;
    }

    public SSBOverSSW(Vector<Graph<V, E>> partition, Graph<V, E> graph) {
        super(partition, graph);
    }

    public double evaluate() {
        double SSB;
        double SSW;

        //*********************within group sum*****************************
        SSW = 0;
        for (Graph<V, E> community : this.communities) {
            double wComSum = 0;

            V centroid = this.centrality.findCentroid(community);

            if (centroid == null)
                continue;

            for (V vertex : community.getVertices()) {
                Number distanceToCent = this.distanceMethod.getDistance(vertex, centroid);

                if (distanceToCent == null)
                    continue;

                wComSum += distanceToCent.doubleValue() * distanceToCent.doubleValue();
            }

            SSW += wComSum;
        }

        //*********************between groups sum**************************
        SSB = 0;
        // Each unordered pair is visited once because m starts at l + 1; with fewer than two
        // communities SSB stays 0.
        for (int l = 0; l < this.communities.size() - 1; l++) {
            V lCentroid = this.centrality.findCentroid(this.communities.get(l));
            int nl = this.communities.get(l).getVertexCount();

            for (int m = l + 1; m < this.communities.size(); m++) {
                V mCentroid = this.centrality.findCentroid(this.communities.get(m));
                int nm = this.communities.get(m).getVertexCount();

                if (lCentroid == null || mCentroid == null)
                    continue;

                Number centToCent = this.distanceMethod.getDistance(lCentroid, mCentroid);

                if (centToCent == null)
                    continue;

                // The weight 1/(1/nl + 1/nm) equals nl*nm/(nl+nm); for sizes 2 and 3 it is 1/(0.5
                // + 0.333) = 1.2.
                SSB += (centToCent.doubleValue() * centToCent.doubleValue()) / ((1.0 / nl) + (1.0 / nm));
            }
        }

        //***************output**********************************
        if (SSW == 0)
            return 0;

        // A zero SSW already returned 0; a zero SSB with positive SSW gives log10(0), which is
        // negative infinity.
        return Math.log10(SSB / SSW);
    }


    public String toString() {
        return "SSBOverSSW";
    }
}
