/*
 * Shows the instruction layout as a dialog that fills the screen and closes on a single tap.
 * onCreate applies the full-screen theme before the dialog is built. onCreateView inflates the
 * binding, wires the tap-to-dismiss listener and adds the dots. onStart then stretches the window
 * to match its parent, because the dialog's window only exists once the dialog has been created.
 */
package com.soltetor.ui.pdfViewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.soltetor.R
import com.soltetor.databinding.DlgInstructionBinding

/**
 * Full-screen dialog for displaying PDF viewer instructions to users.
 *
 * This dialog appears as a full-screen overlay with custom styling.
 *
 * **Features:**
 * - Full-screen window size
 * - Click on the instruction layout to dismiss
 * - Dot indicator with five dots
 *
 */

class FullscreenDialog : DialogFragment() {

    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DlgInstructionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run here, before the dialog is created, or the theme would not apply to
        // it.
        super.onCreate(savedInstanceState)
        // Apply full-screen dialog style theme
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    /**
     * Inflates the dialog layout and sets up dismissal interaction.
     *
     * **Setup:**
     * 1. Inflate dialog binding with view binding
     * 2. Set up click listener on the instruction layout for dismissal
     * 3. Add the indicator dots
     * 4. Return root view
     *
     * **Dismissal:**
     * - Click on the instruction layout
     * - Dialog dismisses immediately
     *
     * @param inflater LayoutInflater for creating view hierarchy
     * @param container ViewGroup to attach dialog view to
     * @param savedInstanceState Saved state for recreation
     * @return The dialog's root view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment attaches the returned root view itself.
        binding = DlgInstructionBinding.inflate(inflater, container, false)

        // Set up click listener to dismiss dialog
        binding.layoutDlgPdfInstruction.setOnClickListener {
            dismiss()
        }

        // Add five indicator dots
        for (index in 0..4) {
            // The range 0..4 is inclusive, so addDot is called with the indices 0, 1, 2, 3 and 4.
            binding.diDlgPdfAlert.addDot(index)
        }
        // The page line as the reader shows it, for the five pages the dots stand for.
        binding.txtDlgPdfAlertPage.text = getString(R.string.page_p1_of_p2).replace("p1", "1").replace("p2", "5")
        return binding.root
    }

    /**
     * Configures the dialog window to be full-screen.
     *
     * **Window Configuration:**
     * - Width: MATCH_PARENT (full screen width)
     * - Height: MATCH_PARENT (full screen height)
     * - Overrides default dialog sizing
     *
     * @see DialogFragment.onStart
     */

    override fun onStart() {
        super.onStart()
        // Set dialog to full screen dimensions
        if (dialog != null) {
            // The window can be null, in which case ?. skips resizing; the dialog null check above
            // guards the !!.
            dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
