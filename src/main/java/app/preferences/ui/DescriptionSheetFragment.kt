/*
 * Shows an editable description text in a bottom sheet, with a live character counter capped at
 * MAX_LENGTH. onCreateView inflates the layout and builds the binding. onViewCreated loads the
 * starting text from the arguments and wires the listeners, and onStart expands the sheet and
 * raises the keyboard. All of them read the same binding, which exists only until onDestroyView
 * clears it. updateCounter is internal, so code outside the fragment can refresh the counter after
 * the text changes.
 */
package app.preferences.ui

import app.discover2.SwitchClickListener
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.PillItemBinding
import ads.ShortsTextWatcher
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import colors.ColorResolver

/**
 * The description editor as a bottom sheet: an [EditText] with a length counter
 * and cancel, close and save actions.
 */
class DescriptionSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView; requireBinding throws IllegalStateException
     * when read outside that window.
     */
    private var binding: PillItemBinding? = null
    private val requireBinding get() = binding ?: error("DescriptionSheet view is not created")

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    internal fun updateCounter() {
        val b = requireBinding
        val length = b.titleText.length()
        // Passes the current length and the cap as the two format arguments of the counter string.
        b.pillDataText.text = getString(R.string.description_sheet_counter, length, Companion.MAX_LENGTH)

        // Warn color when the text gets close to the limit.
        val nearLimit = length >= Companion.MAX_LENGTH - 100
        // With a cap of 5000 the threshold is 4900: 4899 characters keep onboarding_ink_3, and
        // 4900 or more switch to lq_warn.
        b.pillDataText.setTextColor(
            ColorResolver.getColor(requireContext(), if (nearLimit) R.color.lq_warn else R.color.onboarding_ink_3)
        )
    }

    /**
     * Looks up each required view in turn, and id always holds the one just tried, so the
     * exception below names the first missing view. hint and title are only checked for presence,
     * close may be null, and the root is cast to LinearLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.sheet_description, container, false)
        var id = R.id.cancel
        val cancel = root.findViewById<TextView?>(id)
        if (cancel != null) {
            // The close button is optional in the layout.
            val close = root.findViewById<ImageView?>(R.id.close)
            id = R.id.counter
            val counter = root.findViewById<TextView?>(id)
            if (counter != null) {
                id = R.id.hint
                if (root.findViewById<TextView?>(id) != null) {
                    id = R.id.input
                    val input = root.findViewById<EditText?>(id)
                    if (input != null) {
                        id = R.id.save
                        val save = root.findViewById<TextView?>(id)
                        if (save != null) {
                            id = R.id.title
                            if (root.findViewById<TextView?>(id) != null) {
                                binding = PillItemBinding(root as LinearLayout, cancel, close, counter, input, save)
                                return requireBinding.rootLayout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Returns before anything else when the dialog is not a BottomSheetDialog, so in that case
        // neither the expansion nor the keyboard happens.
        val bd = dialog as? BottomSheetDialog ?: return
        // Opens fully expanded, and skipCollapsed makes a downward drag dismiss the sheet instead
        // of stopping at the collapsed height.
        bd.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bd.behavior.skipCollapsed = true
        requireBinding.titleText.requestFocus()
        // Open the keyboard for the input.
        ViewCompat.getWindowInsetsController(requireBinding.titleText)?.show(WindowInsetsCompat.Type.ime())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = requireBinding

        with(b.titleText) {
            // Typing stops at the maximum length.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Companion.MAX_LENGTH))
            // Runs only on first creation, so a recreated sheet keeps the restored text instead of
            // resetting to the argument.
            if (savedInstanceState == null) {
                // A missing argument gives an empty field, and a longer one is cut to its first
                // 5000 characters. The cursor is then placed at the end.
                setText((requireArguments().getString(Companion.ARG_TEXT).orEmpty()).take(Companion.MAX_LENGTH))
                (this as EditText).setSelection(length())
            }
        }
        // Runs once here so the counter shows the starting length before any typing.
        updateCounter()
        b.titleText.addTextChangedListener(ShortsTextWatcher(this, 14))

        b.descriptionText.setOnClickListener(DialogClickListener(this, 0))

        b.tagText?.setOnClickListener(DialogClickListener(this, 1))

        b.pillHintText.setOnClickListener(SwitchClickListener(22, this, b))
    }

    companion object {
        private const val ARG_TEXT = "text"

        private const val MAX_LENGTH = 5000
    }
}
