/*
 * Returns the wrapped setup fragment as the owner, whatever the kind value.
 */
package live.setup

class FragmentOwnerProvider(val fragment: YouTubeSetupFragment, val kind: Int) :
    () -> YouTubeSetupFragment {
    override fun invoke() = when(kind) {
        0 -> fragment
        else -> fragment
    }
}
