/*
 * Logs a PLP user in against the remote service and stores the credentials on success. The enter
 * button calls login, which shows a progress dialog and sends username, password, device push
 * token and platform through Rest.plp().login. The callback hides the dialog and shows a toast. On
 * success it saves a PLP with the typed credentials to PLPDB and closes the screen; on failure the
 * user stays on the form to try again.
 */
package br.com.selmenix.plp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.LoginResponse;
import br.com.selmenix.plp.model.PLP;
import br.com.selmenix.plp.rest.Rest;
import br.com.selmenix.plp.rest.RestMeta;
import br.ind.conceptu.lib_core.dialog.MyProgressDialog;
import br.ind.conceptu.lib_core.util.GCMUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PLPLoginActivity extends AppCompatActivity {

	@BindView(R.id.plplogin_username)
	EditText mPlploginUsername;

	@BindView(R.id.plplogin_password)
	EditText mPlploginPassword;

	private MyProgressDialog myProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plplogin);
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the Play Services check is repeated each time the user
		// returns to the screen.
		GCMUtils.checkPlayServices(this);
	}

	@OnClick(R.id.plplogin_enter)
	public void login() {
		// A new dialog is created for each attempt, and the callback hides whichever dialog the
		// field holds at the time.
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.show();
		// The values are copied into final locals so that the callback saves exactly what was
		// sent, even if the fields are edited while the request is running.
		final String username = mPlploginUsername.getText().toString();
		final String password = mPlploginPassword.getText().toString();
		// The push registration id is sent with the login so that the server can reach this
		// device.
		String deviceToken = GCMUtils.getRegistrationId(this);
		String plataform = "android";
		Rest.plp().login(username, password, deviceToken, plataform,
				new Callback<RestMeta<LoginResponse>>() {
					@Override
					public void success(RestMeta<LoginResponse> loginResponse, Response response) {
						hideProgressDialog();
						Toast.makeText(PLPLoginActivity.this, "Login efetuado com sucesso", Toast.LENGTH_LONG).show();
						// The saved PLP record is what MainActivity later checks, through getPLP,
						// to choose the PLP menu over the MMP one.
						PLP plp = new PLP(username, password);
						new PLPDB(PLPLoginActivity.this).savePLP(plp);
						finish();
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						hideProgressDialog();
						Toast.makeText(PLPLoginActivity.this, "Ocorreu um problema ao fazer login. Verifique os dados digitados, sua conexão com a internet e tente novamente", Toast.LENGTH_LONG).show();
					}
				});
	}

	private void hideProgressDialog() {
		if(mPlploginPassword != null )
			myProgressDialog.hide();
	}
}
