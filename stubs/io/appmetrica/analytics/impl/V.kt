// Stand-in for AppMetrica's compiled-name event value (the SDK can't be had).
package io.appmetrica.analytics.impl

class V
