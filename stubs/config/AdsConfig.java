// Stand-in for an ad SDK's loaded configuration, whose own class no registry serves: the current one and its signal
// data (ad.view.AdConfigLambda); no configuration is loaded here.
package config;

public class AdsConfig {
    public static AdsConfig current;

    public Object signalData;
}
