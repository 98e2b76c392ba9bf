// Stand-in for an ad SDK's signal converter, whose own class no registry serves: the signal data ad.view.AdConfigLambda
// hands it, as text (null stays null).
package ads.omsdk;

public final class SignalConverter {
    private SignalConverter() {
    }

    public static String convert(Object signalData) {
        return signalData == null ? null : signalData.toString();
    }
}
