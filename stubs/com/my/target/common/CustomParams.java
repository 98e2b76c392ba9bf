// Stand-in for the myTarget SDK (not served on Maven Central; an ad service that can't be had): an ad request's custom
// parameters.
package com.my.target.common;

import java.util.HashMap;
import java.util.Map;

public final class CustomParams {
  private final Map<String, String> params = new HashMap<>();

  public void setCustomParam(String key, String value) {
    params.put(key, value);
  }
}
