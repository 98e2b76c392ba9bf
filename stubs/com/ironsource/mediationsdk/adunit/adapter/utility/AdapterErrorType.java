// Stand-in for the ironSource mediation SDK (not served on Maven Central; an ad service that can't be had):
// the kind of an adapter failure.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public enum AdapterErrorType {
  ADAPTER_ERROR_TYPE_NO_FILL,
  ADAPTER_ERROR_TYPE_INTERNAL
}
