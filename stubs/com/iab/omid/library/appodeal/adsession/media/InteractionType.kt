// Stand-in for the Open Measurement SDK's user interaction kinds, the one the program names.
package com.iab.omid.library.appodeal.adsession.media

enum class InteractionType { CLICK }
