/*
 * Callback base that answers network failures with a retry dialog and passes every other failure
 * to the subclass, which must also supply success().
 */
package br.com.selmenix.plp.rest;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import br.ind.conceptu.lib_core.dialog.RetryDialogFragment;

import retrofit.Callback;
import retrofit.RetrofitError;

public abstract class RestCallback<T> implements Callback<T> {
    private FragmentManager manager;

    protected RestCallback(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public void failure(RetrofitError error) {
        // Only RetrofitError.Kind.NETWORK gets the dialog, and the listener calls reload()
        // whatever button value it receives. manager must still be able to show a dialog when the
        // failure arrives.
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            RetryDialogFragment dialog = new RetryDialogFragment(new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    reload();
                }
            });
            dialog.show(manager, null);
        } else {
            untreatedFailure(error);
        }
    }

    protected abstract void reload();

    protected abstract void untreatedFailure(RetrofitError error);
}
