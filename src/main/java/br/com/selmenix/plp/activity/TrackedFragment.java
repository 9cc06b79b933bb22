/*
 * Registers the fragment on PLPBus when its view is created and unregisters it in onDestroyView,
 * so it is registered exactly as long as the view exists, independent of onResume and onPause.
 */
package br.com.selmenix.plp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import br.com.selmenix.plp.PLPBus;

/**
 * A tab fragment that receives the bus events for as long as its view exists, also while another
 * screen covers it.
 */
public class TrackedFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PLPBus.get().register(this);
    }

    @Override
    public void onDestroyView() {
        PLPBus.get().unregister(this);
        super.onDestroyView();
    }
}
