/*
 * Immutable holder for a scheme name, key bytes, an offset and a length, each stored as passed in.
 */
package media.sample;

public final class SampleEncryptionData {
	public final String scheme;
	public final byte[] key;
	public final long offset;
	public final long length;

	public SampleEncryptionData(String scheme, byte[] key, long offset, long length) {
		this.scheme = scheme;
		this.key = key;
		this.offset = offset;
		this.length = length;
	}
}
