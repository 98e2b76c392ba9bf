// Stand-in for the Open Measurement SDK's integration partner: its name and version.
package com.iab.omid.library.appodeal.adsession

class Partner private constructor(val name: String, val version: String) {
    companion object {
        @JvmStatic
        fun createPartner(name: String, version: String): Partner = Partner(name, version)
    }
}
