package app.tasks;

import java.io.File;
import java.util.Comparator;

/**
 * Stand-in for the ad SDK's debug list orderings under the app's merged name (kinds 8 and 9, file
 * orderings that app.ads.tasks.GenericDialogClickListener (kind 2) sorts the SDK's debug list by):
 * kind 8 orders files by name, descending; any other kind by name, ascending.
 */
public final class FileComparator implements Comparator<Object> {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        String leftName = ((File) left).getName();
        String rightName = ((File) right).getName();
        return kind == 8 ? rightName.compareTo(leftName) : leftName.compareTo(rightName);
    }
}
