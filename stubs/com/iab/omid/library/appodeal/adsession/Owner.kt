// Stand-in for the Open Measurement SDK's event owners, the one the program names.
package com.iab.omid.library.appodeal.adsession

enum class Owner { NATIVE }
