/*
 * Debug state that holds a forced consent geography and prints itself as Active(geography=...).
 */
package com.appodeal.consent.debug

import com.appodeal.consent.ConsentDebugGeography

internal data class ActiveGeography(val geography: ConsentDebugGeography) : DebugState {

    override fun toString(): String = "Active(geography=$geography)"
}
