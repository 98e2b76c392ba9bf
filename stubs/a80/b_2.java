// Stand-in: Hilt's runtime under the compiled short name the Hilt_* bases call; it hands on to hilt-android/hilt-core (see the README).
package a80;

import androidx.activity.ComponentActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Stands in for a compiled-name helper class; the members here are Hilt's
 * DefaultViewModelFactories (D for an activity, F for a fragment), handing on to the real one,
 * and Z, a utility library's stream-to-file copy (writes the stream to the file at the path).
 */
public final class b_2 {
    private b_2() {
    }

    public static ViewModelProvider.Factory D(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getActivityFactory(activity, delegate);
    }

    public static ViewModelProvider.Factory F(Fragment fragment, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }

    /** Writes the stream to the file at the path (its folders made); false when it can't. */
    public static boolean Z(InputStream in, String filePath) {
        if (in == null || filePath == null) return false;
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
