package app.io;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.function.Function;

/**
 * Kind 0 reads a Profiling Manager file into an Optional, which is empty when the file can't be read.
 * Any other kind hands the string input to the bound data wrapper.
 */
public final class ProfilingInfoReader implements Function {

    public final int kind;

    public ProfilingInfoReader(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        // Kind 0 expects a File; any other kind expects a String.
        switch (this.kind) {
            case 0: {
                File file = (File) input;
                Optional ProfilingIOptionalInfo;
                // Only IOException is caught; parse errors from the JSON step still propagate.
                try {
                    ProfilingIOptionalInfo = Optional.of(CrashlyticsReportPersistence.g.profilingManagerInfoFromJson(CrashlyticsReportPersistence.d(file)));
                } catch (IOException e) {
                    Logger.getLogger().w("Unable to read the Profiling Manager file ", e);
                    // An empty result lets callers skip unreadable files without handling the
                    // exception.
                    ProfilingIOptionalInfo = Optional.empty();
                }
                return ProfilingIOptionalInfo;
            }
            default:
                // Cast fails for non-String input.
                String str = (String) input;
                return com.mbridge.msdk.config.dynamic.binddata.wrapper.a.b(str);
        }
    }
}
