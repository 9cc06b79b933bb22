/*
 * Base for dialogs with a cancel button: onCreateDialog makes a builder, installs the cancel
 * button first, then lets the subclass's setup add the message and other buttons before the dialog
 * is created.
 */
package br.ind.conceptu.lib_core.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Todo diálogo com botão cancelar que precise do listener de dismiss vem de herança desta classe.
 */
@SuppressLint("ValidFragment")
public abstract class DismissibleDialogFragment extends DialogFragment {

    protected abstract void setup(AlertDialog.Builder builder);

    /**
     * A private listener, separate from the public DismissOnClickListener: it dismisses this
     * fragment rather than the dialog interface passed to the click.
     */
    private class DismissOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DismissibleDialogFragment.this.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setNegativeButton(android.R.string.cancel, new DismissOnClickListener());
        // Because setup runs after the cancel button is set, a subclass that sets its own negative
        // button replaces this one.
        setup(builder);
        return builder.create();
    }

}
