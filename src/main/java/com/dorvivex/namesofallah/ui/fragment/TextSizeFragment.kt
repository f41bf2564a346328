/*
 * Shows a bottom sheet that offers three text sizes, 16, 18 and 20, and records the user's pick.
 * When the view is created, the sheet swaps in its own window animation, highlights the option
 * that matches the stored size, and wires up the close label and the three options. Picking an
 * option writes the size to preferences as a string, hands the number to onSelectedTextSize, then
 * dismisses the sheet.
 */
package com.dorvivex.namesofallah.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.dorvivex.namesofallah.R
import com.dorvivex.namesofallah.ui.activity.NamesDetailsActivity
import com.dorvivex.namesofallah.utils.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView

/**
 * onSelectedTextSize runs after the new size has been stored. Its default does nothing, so a
 * caller that passes no callback only gets the preference written.
 */
class TextSizeFragment(private var onSelectedTextSize: (Int) -> Unit = {}) : BottomSheetDialogFragment(),
    LifecycleObserver {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
        // A sheet restored after rotation has lost the old screen's callback; it applies the
        // size to the new screen instead.
        if (savedInstanceState != null) onSelectedTextSize = { (activity as? NamesDetailsActivity)?.initTextSize() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_text_size, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog and its window exist by the time a shown dialog fragment reaches
        // onViewCreated; the !! operators throw if the fragment is used without one.
        dialog!!.window!!.attributes.windowAnimations =
            R.style.DialogAnimation // replacing the animations with our styles

        // Both calls go through requireView, which only succeeds from onViewCreated onward, so
        // they cannot move earlier in the lifecycle.
        selectedTextSize()
        onDismissBottomSheet()

    }

    private fun onDismissBottomSheet() {
        requireView().findViewById<MaterialTextView>(R.id.tvCloseBottomSheet).setOnClickListener {
            dismiss()
        }
    }

    private fun selectedTextSize() {
        val textSize = PreferenceManager.retrivePreferenceManager(
            PreferenceManager.TEXT_SIZE,
            requireContext()
        ).toString()
        // The key itself comes back when no size has been saved yet
        if (textSize != PreferenceManager.TEXT_SIZE) {
            // Only 16, 18 and 20 are highlighted. A stored 18 makes the medium label bold in
            // app_text_color, while any other number leaves all three labels plain. toInt throws
            // on a stored value that is not a number.
            if (textSize.toInt() == 16) {
                requireView().findViewById<MaterialTextView>(R.id.tvTextSmall).typeface =
                    Typeface.DEFAULT_BOLD
                requireView().findViewById<MaterialTextView>(R.id.tvTextSmall)
                    .setTextColor(resources.getColor(R.color.app_text_color))
            } else if (textSize.toInt() == 18) {
                requireView().findViewById<MaterialTextView>(R.id.tvTextMedium).typeface =
                    Typeface.DEFAULT_BOLD
                requireView().findViewById<MaterialTextView>(R.id.tvTextMedium)
                    .setTextColor(resources.getColor(R.color.app_text_color))
            } else if (textSize.toInt() == 20) {
                requireView().findViewById<MaterialTextView>(R.id.tvTextLarge).typeface =
                    Typeface.DEFAULT_BOLD
                requireView().findViewById<MaterialTextView>(R.id.tvTextLarge)
                    .setTextColor(resources.getColor(R.color.app_text_color))
            }
        }

        // Each option stores its size before calling onSelectedTextSize, so code run by the
        // callback that reads TEXT_SIZE sees the new value; the sheet closes last.
        requireView().findViewById<MaterialTextView>(R.id.tvTextSmall).setOnClickListener {
            PreferenceManager.savePreferenceManager(
                PreferenceManager.TEXT_SIZE,
                16.toString(),
                requireContext()
            )
            onSelectedTextSize.invoke(16)

            dismiss()

        }
        requireView().findViewById<MaterialTextView>(R.id.tvTextMedium).setOnClickListener {
            PreferenceManager.savePreferenceManager(
                PreferenceManager.TEXT_SIZE,
                18.toString(),
                requireContext()
            )
            onSelectedTextSize.invoke(18)


            dismiss()

        }
        requireView().findViewById<MaterialTextView>(R.id.tvTextLarge).setOnClickListener {
            PreferenceManager.savePreferenceManager(
                PreferenceManager.TEXT_SIZE,
                20.toString(),
                requireContext()
            )
            onSelectedTextSize.invoke(20)
            dismiss()

        }

    }
}
