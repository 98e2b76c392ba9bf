// Stand-in (called members only) for a library internal under a short package that can't be had: ProfileInstaller's
// diagnostics callback as P12's app.callbacks.MultiListener implements it.
package diagnostics

interface InstallResultCallback {
    fun onInstallResult(resultCode: Int, diagnostic: Any?)

    fun logCompressedProfile()
}
