/*
 * Lets the user write a title and a description and posts them as a Historic to the history REST
 * endpoint. The Historic is tagged with the stored Person and, when the fix has a location, with
 * its latitude and longitude. save shows a progress dialog, reads the fields and the Person, and
 * asks SmartLocation for one fix. The location callback then builds the Historic and posts it.
 * CreateHistoricCallback closes the hosting activity on success, runs save again on reload and
 * shows InvalidHistoricDialogFragment on other failures.
 */
package br.com.selmenix.plp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.Historic;
import br.com.selmenix.plp.model.Person;
import br.com.selmenix.plp.rest.Rest;
import br.com.selmenix.plp.rest.RestCallback;
import br.ind.conceptu.lib_core.dialog.DismissibleDialogFragment;
import br.ind.conceptu.lib_core.dialog.MyProgressDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateHistoricFragment extends Fragment {

    @BindView(R.id.create_historic_title)
    EditText mCreateHistoricTitle;
    @BindView(R.id.create_historic_description)
    EditText mCreateHistoricDescription;

    /**
     * Replaced on each save. The callback reads this field when it runs, so it dismisses whichever
     * dialog is current at that moment.
     */
    private MyProgressDialog myProgressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_historic, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.create_historic_save)
    public void save() {
        // The dialog is shown before the fix is requested. The REST callback dismisses it on success,
        // retry and failure.
        myProgressDialog = new MyProgressDialog(getActivity());
        myProgressDialog.show();
        // The text is read when save runs, not when the fix arrives, so edits made while waiting
        // are not sent.
        final String description = mCreateHistoricDescription.getText().toString();
        final String title = mCreateHistoricTitle.getText().toString();
        final Person person = new PLPDB(getActivity()).getPerson();
        SmartLocation.with(getActivity()).location().oneFix().start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                Historic historic;

                String phoneNumber = person.getPhoneNumber();

                // With no location, the Historic is built through the constructor that takes no
                // coordinates.
                if (location == null) {
                    historic = new Historic(description, title, phoneNumber, person);
                } else {
                    final double latitude = location.getLatitude();
                    final double longitude = location.getLongitude();

                    historic = new Historic(description, title, latitude, longitude, phoneNumber, person);
                }

                // The callback gets this fragment so that reload can call save on it, and gets the
                // fragment manager for RestCallback's constructor.
                Rest.history().create(historic, new CreateHistoricCallback(CreateHistoricFragment.this, getFragmentManager()));
            }
        });
    }

    /**
     * Static, as the fragment manager requires of a fragment it may recreate.
     */
    @SuppressLint("ValidFragment")
    public static class InvalidHistoricDialogFragment extends DismissibleDialogFragment {

        /**
         * Supplies only the message text to the builder.
         */
        @Override
        protected void setup(AlertDialog.Builder builder) {
            builder.setMessage(R.string.historic_invalid_retry);
        }
    }

    /**
     * Inner, not static, because each outcome dismisses the outer fragment's current progress
     * dialog.
     */
    private class CreateHistoricCallback extends RestCallback<Void> {

        private CreateHistoricFragment fragment;

        protected CreateHistoricCallback(CreateHistoricFragment fragment, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragment = fragment;
        }

        @Override
        protected void untreatedFailure(RetrofitError error) {
            myProgressDialog.dismiss();
            new InvalidHistoricDialogFragment().show(CreateHistoricFragment.this.getFragmentManager(), "invalidHistoric");
        }

        /**
         * Dismisses first because save creates and shows a new dialog, and the old one would
         * otherwise stay on screen.
         */
        @Override
        protected void reload() {
            myProgressDialog.dismiss();
            fragment.save();
        }

        /**
         * Finishes the activity hosting this fragment, which is CreateHistoricActivity.
         */
        @Override
        public void success(Void aVoid, Response response) {
            myProgressDialog.dismiss();
            fragment.getActivity().finish();
        }
    }
}
