// Stand-in for Vungle's compiled-name advertisement model (the SDK can't be had).
package com.vungle.ads.internal.model

class b_2
