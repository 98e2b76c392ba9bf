// Stand-in for an ad SDK list row under a short package (the SDK can't be had): the rows that ads.omsdk.ActionState
// lists by their kind.
package ads.omsdk;

public class LoadingRow {
    public final int kind;

    public LoadingRow(int kind) {
        this.kind = kind;
    }
}
