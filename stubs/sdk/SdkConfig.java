// Stand-in for an ad SDK's configuration, whose own class no registry serves: the key signal requests carry.
package sdk;

public class SdkConfig {
    private final String key;

    public SdkConfig(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
