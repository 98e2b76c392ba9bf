package net.rdrei.android.dirchooser;

import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Locale;

/**
 * Stands in for the android-dirchooser library's folder chooser (DirectoryChooserFragment under its
 * compiled name; not served): the members the folder list's tap handler
 * (app.live.menu.MenuItemClickListener's last kind) and the new-folder dialog (mp4
 * DialogActionListener, type 2) call. {@link #n} holds the listed sub-folders and {@link #a} opens one,
 * listing its own sub-folders; {@link #m} is the folder shown and {@link #b} the new folder's name.
 */
public class c_2 extends Fragment {
    public File[] n;
    public File selectedDir;
    public File m;
    public String b;

    /** The chooser's debug log. */
    public static void b(String format, Object... args) {
        Log.d("DirectoryChooser", String.format(Locale.US, format, args));
    }

    /** Opens a folder: it becomes the selection and its readable sub-folders are listed. */
    public void a(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        selectedDir = dir;
        n = dir.listFiles(File::isDirectory);
    }
}
