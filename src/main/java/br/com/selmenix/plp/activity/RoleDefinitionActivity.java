/*
 * Entry screen for choosing a role. Its buttons open the MMP or PLP login, or point to another app
 * in the Play Store. On every resume it checks PLPDB and, once a role is stored, moves on to
 * MainActivity and closes itself. Because the check runs in onResume, returning here after a
 * successful login is enough to move on.
 */
package br.com.selmenix.plp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.R;
import br.ind.conceptu.lib_core.util.Utils;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class RoleDefinitionActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_role_definition);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.role_definition_mmp_btn)
	public void onMMPClick(View view) {
		startActivity(new Intent(this, MMPLoginActivity.class));
	}

	@OnClick(R.id.role_definition_plp_btn)
	public void onPLPClick(View view) {
		startActivity(new Intent(this, PLPLoginActivity.class));
	}

	/**
	 * Shows a long toast explaining when to use the other app, then opens that app's Play Store
	 * page by package name.
	 */
	@OnClick(R.id.role_definition_juntas_btn)
	public void onJuntasClick(View view) {
		Toast.makeText(this, "Caso você não possua código de ativação e não é PLP, utilize o app JUNTAS", Toast.LENGTH_LONG).show();
		Utils.openGooglePlay(this, "br.ind.conceptu.juntas");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running the check in onResume rather than onCreate catches the return from a login
		// activity that has just stored a role.
		skipIfRoleDefined();
	}

	// Skips role selection once a role has been stored
	private void skipIfRoleDefined() {
		if (new PLPDB(this).hasRoleDefined()) {
			startActivity(new Intent(this, MainActivity.class));
			// Finishing keeps this screen off the back stack, so Back from MainActivity does not
			// return to role selection.
			finish();
		}
	}
}
