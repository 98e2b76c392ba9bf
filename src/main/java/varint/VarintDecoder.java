package varint;

/**
 * Decoder state that a {@code container.io.VarintBuffer} of kind 1 holds in place of a
 * {@code VarintReader}; nothing reads through it yet.
 */
public final class VarintDecoder {
}
