/*
 * Hosts HistoricFragment, which reads its Historic from this activity's intent. The fragment is
 * added only on first creation, because a recreated activity gets it back from the fragment
 * manager.
 */
package br.com.selmenix.plp.activity;

import android.os.Bundle;

import br.com.selmenix.plp.R;

public class HistoricActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historic);

        if (savedInstanceState == null) {
            HistoricFragment fragment = new HistoricFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
