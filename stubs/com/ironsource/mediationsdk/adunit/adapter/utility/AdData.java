// Stand-in for the ironSource mediation SDK (not served on Maven Central; an ad service that can't be had):
// the data of one ad request: the network's config values and the bid's server data.
package com.ironsource.mediationsdk.adunit.adapter.utility;

import java.util.Map;

public class AdData {
  private final String serverData;
  private final Map<String, Object> configuration;

  public AdData(String serverData, Map<String, Object> configuration) {
    this.serverData = serverData;
    this.configuration = configuration;
  }

  public String getServerData() {
    return serverData;
  }

  /** The config value under key as a string, or null when it is missing or not a string. */
  public String getString(String key) {
    Object value = configuration.get(key);
    return value instanceof String ? (String) value : null;
  }
}
