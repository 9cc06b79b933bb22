package br.com.selmenix.plp.activity;

import android.support.v4.app.Fragment;

import br.com.selmenix.plp.PLPBus;

/**
 * A tab fragment that receives the bus events while it is resumed.
 */
public class TrackedFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        PLPBus.get().register(this);
    }

    @Override
    public void onPause() {
        PLPBus.get().unregister(this);
        super.onPause();
    }
}
