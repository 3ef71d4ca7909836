package io;

import data.Partitioning;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.collections15.Transformer;

/**
 * 
 * Represent partitioning readers
 * 
 *
 */
public abstract class PartitioningReader <V>
{

	
	/**
	 * read data from given input stream and translate the data to a partitioning.
	 */
	public abstract Partitioning<V> readPartitioning(InputStream is, Transformer<String,V> vertexTransformer) throws IOException;
}
