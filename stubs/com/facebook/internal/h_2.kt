// Stand-in for the Facebook SDK's callback manager under its compiled name: hands activity results on to the
// SDK's own CallbackManager.
package com.facebook.internal

import android.content.Intent
import com.facebook.CallbackManager

class h_2(val manager: CallbackManager = CallbackManager.Factory.create()) {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        manager.onActivityResult(requestCode, resultCode, data)
}
