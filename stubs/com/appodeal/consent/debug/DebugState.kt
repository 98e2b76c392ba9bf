// Stand-in for the consent SDK's marker type of a debug state (UnregisteredDevice, ActiveGeography).
package com.appodeal.consent.debug

interface DebugState
