/*
 * Turns a sign-in DataResult into a GoLiveFragment user update or an error toast.
 */
package app.live.ui

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel

/**
 * Handles the sign-in result for GoLiveFragment.
 */
internal class SignInResultLambda(
    private val result: DataResult<*>,
    private val fragment: GoLiveFragment
) {
    fun invoke() {
        // A Success value is passed on as a UserModel; results that are neither Success nor Error
        // are ignored.
        when (result) {
            is DataResult.Success<*> -> fragment.updatePlatformUser(result.value as UserModel)
            is DataResult.Error -> {
                val errorMessage = fragment.getString(R.string.sign_in_failed)
                ToastHelper.showToast(fragment, errorMessage)
            }
            else -> {}
        }
    }
}
