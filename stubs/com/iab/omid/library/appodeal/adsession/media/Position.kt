// Stand-in for the Open Measurement SDK's video positions, the one the program names.
package com.iab.omid.library.appodeal.adsession.media

enum class Position { STANDALONE }
