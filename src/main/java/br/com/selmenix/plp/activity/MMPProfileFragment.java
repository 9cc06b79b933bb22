/*
 * Settings page showing the app version and a logout option for each identity stored in PLPDB.
 * setup runs on every resume and shows a logout view only when its record (PLP or Person) exists
 * locally. Either logout deletes that record and restarts LauncherActivity, which finishes the
 * host activity.
 */
package br.com.selmenix.plp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.selmenix.plp.BuildConfig;
import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.PLP;
import br.com.selmenix.plp.model.Person;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MMPProfileFragment extends TrackedFragment {

    @BindView(R.id.settings_version)
    TextView mSettingsVersion;
    @BindView(R.id.logout_as_plp)
    View logoutPLPView;
    @BindView(R.id.logout_as_mmp)
    View logoutMMPView;

    //region Life-cycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mmp_profile, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the database on each resume keeps the logout options in step with records
        // added or removed elsewhere.
        setup();
    }

    private void setup() {
        // Both views are hidden first and then shown one by one, so both, one or neither can be
        // visible.
        logoutPLPView.setVisibility(View.GONE);
        logoutMMPView.setVisibility(View.GONE);

        FragmentActivity activity = getActivity();
        PLPDB db = new PLPDB(activity);
        Person person = db.getPerson();
        PLP plp = db.getPLP();
        if (person != null) {
            logoutMMPView.setVisibility(View.VISIBLE);
        }
        if (plp != null) {
            logoutPLPView.setVisibility(View.VISIBLE);
        }

        // The version text combines the build's version name and version code through the
        // R.string.version format.
        mSettingsVersion.setText(getString(R.string.version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
    }
    //endregion

    //region Event rule
    @OnClick(R.id.logout_as_plp)
    public void logoutAsPLP() {
        // Only the PLP record is removed, and a stored Person stays.
        new PLPDB(getActivity()).removePLP();
        restart();
    }

    @OnClick(R.id.logout_as_mmp)
    public void logoutAsMMP() {
        // Only the Person record is removed, and a stored PLP stays.
        new PLPDB(getActivity()).removePerson();
        restart();
    }

    private void restart() {
        // getActivity() must be non-null here, which holds while the fragment is attached and its
        // buttons can be clicked.
        FragmentActivity activity = getActivity();
        Intent i = new Intent(activity, LauncherActivity.class);
        startActivity(i);
        // The host activity is finished after the launcher starts, so the launcher's checks run
        // again from the start.
        activity.finish();
    }
    //endregion

    public static Fragment newInstance() {
        return new MMPProfileFragment();
    }

}
