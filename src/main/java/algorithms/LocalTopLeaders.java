package algorithms;

/**
 * TopLeaders with its defaults, the graph setting the number of communities.
 */
public class LocalTopLeaders<V,E> extends TopLeaders<V,E> {
}
