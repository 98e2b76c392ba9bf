// Stand-in for the RenlaRix ad SDK (an ad service that can't be had): a failure carried as a value.
package com.renlarix.sdk.exception

class ErrorResult<out E : Throwable>(val error: E)
