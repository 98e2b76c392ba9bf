// Stand-in for the ad SDK's Result helpers: a value as a success, an error as a failure.
package com.appodeal.ads.ext

fun <T> T.asSuccess(): Result<T> = Result.success(this)

fun Throwable.asFailure(): Result<Nothing> = Result.failure(this)
