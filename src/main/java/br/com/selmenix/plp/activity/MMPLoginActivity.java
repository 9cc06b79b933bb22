/*
 * Lets the user type a code and checks it against the server. Each tap on continue shows a
 * progress dialog and sends the code with the device's push registration id. On success the
 * returned Person is stored locally, a toast confirms it, the activity closes and a log entry
 * records the code. On failure the base callback handles network errors, and the reload it can
 * trigger repeats the whole submission. Any other failure shows the invalid-code dialog.
 */
package br.com.selmenix.plp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.LogType;
import br.com.selmenix.plp.model.Person;
import br.com.selmenix.plp.rest.Rest;
import br.com.selmenix.plp.rest.RestCallback;
import br.ind.conceptu.lib_core.dialog.DismissibleDialogFragment;
import br.ind.conceptu.lib_core.dialog.MyProgressDialog;
import br.ind.conceptu.lib_core.util.GCMUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MMPLoginActivity extends AppCompatActivity {

    @BindView(R.id.mmp_login_code)
    EditText mCode;
    /**
     * Replaced on every submission, so the callbacks always dismiss the dialog from the latest
     * tap.
     */
    private MyProgressDialog myProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmplogin);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.mmp_login_continue)
    public void continueButtonClick() {

        myProgressDialog = new MyProgressDialog(MMPLoginActivity.this);
        myProgressDialog.show();

        // The code is sent exactly as typed, and also kept for the log message written on success.
        String code = mCode.getText().toString();
        String registrationId = GCMUtils.getRegistrationId(this);
        Rest.user().validateCode(registrationId, code, new ValidateCodeCallback(code));
    }

    private class ValidateCodeCallback extends RestCallback<Person> {

        /**
         * Captured per request, so the log names the code that was actually validated.
         */
        private String code;

        public ValidateCodeCallback(String code) {
            // The base callback receives the activity's fragment manager.
            super(MMPLoginActivity.this.getSupportFragmentManager());
            this.code = code;
        }

        @Override
        public void success(Person person, Response response) {

            // The person is saved before finishing, so the next screen can read it from PLPDB.
            new PLPDB(MMPLoginActivity.this).savePerson(person);
            Toast.makeText(MMPLoginActivity.this, MMPLoginActivity.this.getString(R.string.Code_is_valid), Toast.LENGTH_LONG).show();

            myProgressDialog.dismiss();
            MMPLoginActivity.this.finish();
            // finish() does not stop this method, so the log call still runs after the activity is
            // marked finishing.
            Rest.log(MMPLoginActivity.this, "MMP efetuou login com o código \"" + code + "\"", LogType.CALLED);
        }

        @Override
        public void failure(RetrofitError error) {
            // Base handling runs first: a network failure offers the retry, any other answer is an
            // invalid code.
            super.failure(error);
            myProgressDialog.dismiss();

            // Any kind other than NETWORK, such as HTTP, CONVERSION or UNEXPECTED, goes on to the
            // invalid-code dialog.
            if (error.getKind() == RetrofitError.Kind.NETWORK) return;
            InvalidCodeDialogFragment fragment = new InvalidCodeDialogFragment();
            fragment.show(MMPLoginActivity.this.getSupportFragmentManager(), "invalidCode");
        }

        @Override
        protected void untreatedFailure(RetrofitError error) {
            // This path only closes the progress dialog and shows nothing else.
            myProgressDialog.dismiss();
        }

        @Override
        protected void reload() {
            // Rereads the field and sends a new request with a new progress dialog and a new
            // callback.
            MMPLoginActivity.this.continueButtonClick();
        }
    }
    /**
     * A public static dialog fragment with no arguments that only supplies the retry message; the
     * rest of the dialog comes from DismissibleDialogFragment.
     */
    @SuppressLint("ValidFragment")
    public static class InvalidCodeDialogFragment extends DismissibleDialogFragment {
        @Override
        protected void setup(AlertDialog.Builder builder) {
            builder.setMessage(R.string.code_invalid_retry);
        }
    }
}
