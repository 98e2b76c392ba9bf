/*
 * Gson TypeToken subclass whose generic superclass captures the type Any.
 */
package com.dalnetix.lily.live.activities.camera_live

import com.google.gson.reflect.TypeToken

class OpenAdsStreamDataToken : TypeToken<Any>()
