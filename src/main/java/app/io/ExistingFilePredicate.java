package app.io;

import java.io.File;
import java.util.function.Predicate;

/**
 * Tests whether the given File exists.
 */
public final class ExistingFilePredicate implements Predicate {
    @Override
    public final boolean test(Object input) {
        // Throws ClassCastException for non-File input and NullPointerException for null.
        File file = (File) input;
        return file.exists();
    }
}
