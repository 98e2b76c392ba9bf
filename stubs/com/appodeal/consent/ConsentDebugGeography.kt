// Stand-in for the consent SDK's debug geography (the region a test device pretends to be in).
package com.appodeal.consent

enum class ConsentDebugGeography { EEA, REGULATED_US_STATE, OTHER }
