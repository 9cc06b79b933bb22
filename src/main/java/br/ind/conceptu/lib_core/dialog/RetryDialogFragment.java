/*
 * Asks the user whether to try again. DismissibleDialogFragment supplies the cancel button, and
 * setup adds the retry message and an OK button wired to the listener passed to the constructor.
 */
package br.ind.conceptu.lib_core.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;

import br.com.selmenix.corelib.R;

/**
 * DialogFragment padrão para tentar novamente executar algo que não rodou ou deu erro.
 */
@SuppressLint("ValidFragment")
public class RetryDialogFragment extends DismissibleDialogFragment {

    private DialogInterface.OnClickListener onClickListener;

    /**
     * Usado pelo sistema ao recriar o diálogo, por exemplo ao girar a tela.
     */
    public RetryDialogFragment() {
    }

    public RetryDialogFragment(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Called from the base onCreateDialog after the cancel button is already on the builder.
     */
    @Override
    protected void setup(AlertDialog.Builder builder) {
        builder.setMessage(R.string.want_retry)
                .setPositiveButton(android.R.string.ok, onClickListener);
    }
}
