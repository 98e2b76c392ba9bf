package media.sample;

/** A slot of TextScanner's entry array (every mode but 5). */
public final class SampleEntry {
}
