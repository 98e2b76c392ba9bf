// Stand-in for the InMobi SDK (an ad service that can't be had): the meta data of a loaded ad.
package com.inmobi.ads

class AdMetaInfo(val creativeID: String?)
