// Stand-in for Adjust's storage helper (the Adjust SDK is not served here): reads an object that Adjust
// serialized into a file of the app's files folder; null when there is no such file.
package com.adjust.sdk;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.ObjectInputStream;

public final class Util {
    public static <T> T readObject(Context context, String filename, String objectName, Class<T> type) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(filename))) {
            return type.cast(in.readObject());
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
