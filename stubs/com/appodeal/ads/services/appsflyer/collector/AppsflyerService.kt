// Stand-in for the ad SDK's AppsFlyer service: the attribution data it has read so far (none at first).
package com.appodeal.ads.services.appsflyer.collector

import com.appodeal.ads.modules.common.internal.service.ServiceData
import kotlinx.coroutines.flow.MutableStateFlow

class AppsflyerService {
    val params = MutableStateFlow<ServiceData>(ServiceData.AppsFlyer(null, null))
}
