// Stand-in for the BidMachine SDK's entry class (the SDK can't be had): the log-message steps that
// io.bidmachine.ActionRunnable and app.dispatch3.MultiCaseCallback hand on to (no BidMachine SDK runs here, so each gives no text) and the privacy
// setters io.bidmachine.PrivacySettingsFunction and app.callbacks2.ActionDispatcher kind 3 hand on to (no SDK keeps
// them, so each changes nothing).
package io.bidmachine;

public class BidMachine {
    public static Object e(boolean value) {
        return null;
    }

    public static Object p(boolean value) {
        return null;
    }

    public static Object g(Boolean value) {
        return null;
    }

    public static Object m(Boolean value) {
        return null;
    }

    public static Object r(Boolean value) {
        return null;
    }

    public static Object h(String value, java.util.List<String> values, ads.omsdk.PublisherPrivacySettings settings) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object s(Boolean value, ads.omsdk.PublisherPrivacySettings settings) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object j(Boolean value, ads.omsdk.PublisherPrivacySettings settings) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object i(Boolean value, ads.omsdk.PublisherPrivacySettings settings) {
        return kotlin.Unit.INSTANCE;
    }

    /** The lazily logged consent value (app.melvibex.MultiCallback's log supplier): the value with its flag. */
    public static Object q(String value, boolean flag) {
        return value + " (" + flag + ")";
    }
}
