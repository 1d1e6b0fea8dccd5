/*
 * Shows a message dialog built only from its arguments bundle, which newInstance fills, so the
 * framework can rebuild it after recreation. Button taps and cancellation reach the host through
 * two listener fields. These fields are not part of the arguments, so every new instance,
 * including one the framework recreates, has them unset until the host sets them again.
 */
package com.jacobsmedia.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A dialog showing a string resource, with OK and, when asked, a Cancel button.
 */
class AlertDialogFragment : DialogFragment() {

    interface AlertDialogFragmentListener {
        fun onAlertDialogPositiveButton(fragment: AlertDialogFragment)

        fun onAlertDialogNegativeButton(fragment: AlertDialogFragment)
    }

    private var listener: AlertDialogFragmentListener? = null
    private var cancelListener: (() -> Unit)? = null

    fun setAlertDialogFragmentListener(listener: AlertDialogFragmentListener) {
        this.listener = listener
    }

    /** Called when the dialog is cancelled, by back or a touch outside it. */
    fun setAlertDialogFragmentCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws unless the fragment was made by newInstance or given an equivalent bundle.
        val arguments = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(arguments.getInt(MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onAlertDialogPositiveButton(this) }
        // Without the flag only OK is shown; for example, newInstance(id, false) gives a
        // one-button dialog.
        if (arguments.getBoolean(SHOW_NEGATIVE)) {
            builder.setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onAlertDialogNegativeButton(this) }
        }
        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    companion object {
        private const val MESSAGE = "message"
        private const val SHOW_NEGATIVE = "showNegative"

        /**
         * messageId must be a string resource id, because onCreateDialog passes it to setMessage
         * as a resource.
         */
        fun newInstance(messageId: Int, showNegative: Boolean) = AlertDialogFragment().apply {
            arguments = bundleOf(MESSAGE to messageId, SHOW_NEGATIVE to showNegative)
        }
    }
}
