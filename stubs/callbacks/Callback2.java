// Stand-in for an ad SDK's native ad data (no registry serves it) that app.ads.config.AdConfigSnapshot
// copies: the ad's texts and links, as the SDK hands them (none here: no native ad loads).
package callbacks;

public class Callback2 {
    public Object title;
    public Object description;
    public Object imageUrl;
    public Object clickUrl;
    public Object iconUrl;
    public Object ctaText;
    public Object sponsor;
    public Object trackingUrl;
    public Object videoUrl;
    public Object landingUrl;
    public Object advertiser;
}
