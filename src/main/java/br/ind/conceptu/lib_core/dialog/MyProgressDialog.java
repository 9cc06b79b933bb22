/*
 * Progress dialog that shows the library's loading text and cannot be cancelled by the user, so
 * the code that shows it must also dismiss it.
 */
package br.ind.conceptu.lib_core.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import br.com.selmenix.corelib.R;

public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
        setMessage(context.getString(R.string.Loading));
        setCancelable(false);
    }

    public MyProgressDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.Loading));
        setCancelable(false);
    }

}
