// Stand-in for the Moloco SDK's ILRD service under its R8-merged name (the SDK can't be had): holder the scope its
// revenue providers run in (ads.ActionTask kind 10).
package config

import kotlinx.coroutines.CoroutineScope

class AuthServiceConfiguration(val holder: CoroutineScope)
