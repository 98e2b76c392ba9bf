// Stand-in for an ad SDK's video player session, whose own class no registry serves: the title app.session.ResultTask
// hands a result or an error to (none while nothing plays).
package app.session;

public class PlayerSession {
    public Title lastTitle;
    /** The last error a player reported while loading (none while nothing plays). */
    public ui.action.AdError2 lastPlayerError;

    public void onPlayerError(ui.action.AdError2 error) {
        lastPlayerError = error;
    }

    /** The context the session's engine is made in, the view hosting its player, the engine and its last error. */
    public android.content.Context appContext;
    public Host playerHost;
    public com.facebook.appevents.g_2.Engine engine;
    public errors.AdError2 lastError;

    public void onError(errors.AdError2 error) {
        lastError = error;
    }

    public interface Host {
        void attachPlayer(Object player);
    }

    public interface Title {
        void onResult(Integer value);

        void onError(Integer value);
    }
}
