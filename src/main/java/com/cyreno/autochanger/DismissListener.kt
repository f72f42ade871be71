/*
 * Click handler that closes the dialog it was given whenever its view is tapped.
 */
package com.cyreno.autochanger

import android.app.AlertDialog
import android.view.View

internal class DismissListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }



}
