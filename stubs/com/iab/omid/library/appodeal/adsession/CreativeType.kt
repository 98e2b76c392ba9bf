// Stand-in for the Open Measurement SDK's creative kinds, the one the program names.
package com.iab.omid.library.appodeal.adsession

enum class CreativeType { HTML_DISPLAY }
