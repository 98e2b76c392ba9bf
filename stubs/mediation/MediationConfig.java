// Stand-in for an ad SDK's mediation settings, whose own class no registry serves: the request agent it puts on
// every Google Mobile Ads request (app.adrequest.AdRequestFactory2).
package mediation;

public class MediationConfig {
    public String requestAgent;
}
