// Stand-in for the consent SDK's stored consent entry kind (under a compiled name): a name and the
// preferences key (or key prefix) it is stored under.
package com.appodeal.consent.cache

open class CacheEntry<T>(val name: String, val key: String?)
