/*
 * Wraps a set of vertices as one community, built either from a given set, kept by reference, or
 * from one vertex.
 */
package data;

import java.util.HashSet;
import java.util.Set;

public class CommunityReperesentative<V> {

    Set<V> nodes;
    public CommunityReperesentative(Set<V> nodes) {
        this.nodes = nodes;
    }

    public CommunityReperesentative(V node) {
        nodes = new HashSet<V>();
        nodes.add(node);
    }

    @Override
    public String toString() {
        return nodes.toString();
    }

    public Set<V> getNodes() {
        return nodes;
    }
}
