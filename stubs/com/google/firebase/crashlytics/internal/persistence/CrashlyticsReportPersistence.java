// Stand-in for Firebase Crashlytics' report persistence under its compiled member names (firebase-crashlytics is not
// served by Maven Central): d reads a file as UTF-8 text and g, its JSON transform, parses the Profiling Manager info
// that app.io.ProfilingInfoReader reads (as a JSON object: the SDK's report model is not had).
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashlyticsReportPersistence {
    public static final Transform g = new Transform();

    private CrashlyticsReportPersistence() {
    }

    public static String d(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static final class Transform {
        public JSONObject profilingManagerInfoFromJson(String json) throws IOException {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }
}
