/*
 * Shows a yes/no alert whose confirm button runs the caller's listener and whose cancel button
 * closes the dialog through DismissOnClickListener. The message and both listeners are filled only
 * by the two-argument constructor; the empty constructor leaves them at their defaults.
 */
package br.ind.conceptu.lib_core.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import br.com.selmenix.corelib.R;

/**
 * Fragment utilizado para fazer perguntas do tipo Sim ou Não ao usuário.
 */
@SuppressLint("ValidFragment")
public class ConfirmDialogFragment extends DialogFragment {

    private String message;
    private DialogInterface.OnClickListener positiveOnClickListener;
    private DialogInterface.OnClickListener negativeOnClickListener;

    /**
     * Usado pelo sistema ao recriar o diálogo, por exemplo ao girar a tela.
     */
    public ConfirmDialogFragment() {
    }

    /**
     * Construtor com as mensagens padrão usadas nos botões do diálogo
     * @param message Mensagem a ser exibida
     * @param positiveOnClickListener Listener para a ação confirmando.
     */
    public ConfirmDialogFragment(String message, DialogInterface.OnClickListener positiveOnClickListener) {
        this.message = message;
        this.positiveOnClickListener = positiveOnClickListener;
        // The cancel button always gets a new dismiss listener, so this constructor gives callers
        // no way to set their own negative action.
        this.negativeOnClickListener = new DismissOnClickListener();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a new dialog from the fields each time the fragment asks for one; the confirm
        // label comes from the library's strings and the cancel label from the platform's.
        return new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.confirm, positiveOnClickListener)
                .setNegativeButton(android.R.string.cancel, negativeOnClickListener)
                .setMessage(message)
                .create();
    }
}
