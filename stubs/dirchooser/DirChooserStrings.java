package dirchooser;

import com.dalnetix.lily.live.R;

/**
 * Stands in for the android-dirchooser library's string resources (not served): the new-folder
 * messages that the mp4 DialogActionListener (type 2) shows, as this app's strings.
 */
public final class DirChooserStrings {
    public static final int create_folder_success = R.string.create_folder_success;
    public static final int create_folder_error = R.string.create_folder_error;
    public static final int create_folder_error_already_exists = R.string.create_folder_error_already_exists;
    public static final int create_folder_error_no_write_access = R.string.create_folder_error_no_write_access;

    private DirChooserStrings() {
    }
}
