// Stand-in for a media player library's transport stream extractor under its compiled name (bundled in an ad SDK,
// not served): i its section readers by PID, o how many were added, a_4 its mode.
package s7;

import android.util.SparseArray;

public class s_2 {
    public final SparseArray<Object> i = new SparseArray<>();
    public int o;
    public int a_4;
}
