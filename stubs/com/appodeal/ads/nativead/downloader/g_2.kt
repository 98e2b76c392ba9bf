// Stand-in for the ad SDK's loaded-image type of its native asset downloader (e_2 holds a decoded bitmap).
package com.appodeal.ads.nativead.downloader

interface g_2
