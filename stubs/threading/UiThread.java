// Stand-in for Unity Ads' UI-thread helper (the Unity Ads SDK can't be had): posts to the main thread, as
// scar.ads.ScarAdapterFactory posts its loads.
package threading;

public final class UiThread {
    private UiThread() {
    }

    public static void post(Runnable runnable) {
        MainThread.handler.post(runnable);
    }
}
