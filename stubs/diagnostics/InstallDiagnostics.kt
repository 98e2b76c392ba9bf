// Stand-ins for androidx.profileinstaller's diagnostics under short names (its internal callback and no-op default).
package diagnostics

interface InstallResultCallback {
    fun onInstallResult(resultCode: Int, diagnostic: Any?)

    fun logCompressedProfile()
}

class DefaultHolder private constructor() {
    companion object {
        @JvmField
        val instance = DefaultHolder()
    }
}
