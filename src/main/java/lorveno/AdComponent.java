package lorveno;

/**
 * An ad component: told of an ad error and of its fetch timer's ticks and end (nothing by default;
 * app.live.dialog2.MultiCallback overrides them: its fetch timeout fails the VAST ad's load).
 */
public interface AdComponent {
    default void onAdError(ui.action.AdError2 error) {
    }

    default void onTick(long millisUntilFinished) {
    }

    default void onFinish() {
    }
}
