// Stand-in for the ad SDK's attribution/analytics service type (a type only: no service runs here).
package com.appodeal.ads.modules.common.internal.service

interface Service
