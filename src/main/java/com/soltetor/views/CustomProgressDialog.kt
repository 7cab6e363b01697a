/*
 * The app's busy indicator: a dialog showing the dialog_progress layout (a spinner on a card) over
 * a see-through window. It cannot be cancelled by back or by touching outside; the screen that
 * showed it dismisses it.
 */
package com.soltetor.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.soltetor.databinding.DialogProgressBinding

class CustomProgressDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(DialogProgressBinding.inflate(layoutInflater).root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
