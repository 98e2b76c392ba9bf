/*
 * Builds a MobileFuseMrecListener from the media cache repository and error reporting service
 * supplied by the service locators, and can cache one shared instance.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.error.ErrorReportingService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheRepository

import listener.MobileFuseMrecListener

/**
 * The EndCardRenderFactory object is responsible for creating MobileFuseMrecListener instances.
 */
internal object EndCardRenderFactory {
    /**
     * The first read of value calls createRenderer, and later reads reuse that instance, while
     * direct calls to createRenderer build a new one each time.
     */
    val rendererLazy = lazy { createRenderer() }

    fun createRenderer(): MobileFuseMrecListener {
        val mediaCacheRepository: MediaCacheRepository = ServiceLocator.lazyMediaRepository.value
        val errorReportingService: ErrorReportingService = ErrorReportingServiceLocator.errorReportingService()
        return MobileFuseMrecListener(mediaCacheRepository, errorReportingService)
    }
}
