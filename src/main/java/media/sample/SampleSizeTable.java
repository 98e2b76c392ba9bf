package media.sample;

/**
 * Reads per-sample sizes in order.
 */
public interface SampleSizeTable {

	/**
	 * Returns the number of samples in the table.
	 */
	int getSampleCount();

	/**
	 * Returns the fixed sample size.
	 */
	int getFixedSampleSize();

	/**
	 * Reads the size of the next sample.
	 */
	int readNextSampleSize();
}
