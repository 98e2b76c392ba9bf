// Stand-in for a media analytics recorder (an SDK internal no registry serves) that app.dispatch3.MultiCaseCallback
// tells of shuffle and skip-silence changes.
package app.text;

public interface CueSink {
    void onShuffleModeEnabledChanged(boolean enabled);

    void onSkipSilenceEnabledChanged(boolean enabled);
}
