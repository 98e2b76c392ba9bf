package entries;

/** A slot of media.sample.TextScanner's mode 5 entry array. */
public final class PoolEntry {
}
