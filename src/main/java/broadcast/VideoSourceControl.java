/*
 * BroadcastController that also exposes its video source configuration as BaseConfig.
 */
package broadcast;

import config.BaseConfig;

public interface VideoSourceControl extends BroadcastController {
    BaseConfig getVideoSourceConfig();
}
