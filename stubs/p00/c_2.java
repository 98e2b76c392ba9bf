// Stand-in for an ad template SDK's playback listener under its compiled name (the SDK can't be had).
package p00;

public interface c_2 {
    void a();
}
