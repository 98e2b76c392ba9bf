// Stand-in for the BidMachine SDK's publisher privacy settings (the SDK can't be had): the value that
// io.bidmachine.PrivacySettingsFunction hands to the SDK's setters; it holds nothing here.
package ads.omsdk;

public class PublisherPrivacySettings {
}
