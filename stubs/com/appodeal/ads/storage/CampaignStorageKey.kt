// Stand-in for the ad SDK's keys of its stored preferences (the campaigns' impression and click history).
package com.appodeal.ads.storage

enum class CampaignStorageKey { CampaignFrequency, CampaignFrequencyClicks }
