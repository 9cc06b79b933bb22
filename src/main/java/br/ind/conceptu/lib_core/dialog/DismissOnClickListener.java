/*
 * Button listener that closes whichever dialog delivered the click, whatever button it was;
 * ConfirmDialogFragment uses it for its cancel button.
 */
package br.ind.conceptu.lib_core.dialog;

import android.content.DialogInterface;

/**
 * Utilizado em DialogFragments para fechar o diálogo assim que o botão é clicado.
 */
public class DismissOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
