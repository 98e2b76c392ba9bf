// Stand-in for an ad SDK's animation key values (an ad service that can't be had).
package keyvalues

class KeyValues(val values: Map<String, Any?>)
