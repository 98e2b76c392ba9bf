// Stand-in for an ad template SDK's player listener under its compiled name (the SDK can't be had).
package p00;

public interface s_2 {
    void a();
}
