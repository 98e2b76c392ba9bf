// Stand-in for the ad SDK's endpoint validator (the Bidon config holder makes one; nothing calls it here).
package com.appodeal.ads.utils

class EndpointValidator
