// Stand-in for the Open Measurement SDK's impression kinds, the one the program names.
package com.iab.omid.library.appodeal.adsession

enum class ImpressionType { BEGIN_TO_RENDER }
