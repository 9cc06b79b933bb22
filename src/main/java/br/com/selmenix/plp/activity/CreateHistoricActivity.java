/*
 * Hosts CreateHistoricFragment in R.id.container. The fragment is added only on a fresh start;
 * after recreation the fragment manager restores the earlier one, so adding it again would stack a
 * duplicate.
 */
package br.com.selmenix.plp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import br.com.selmenix.plp.R;

public class CreateHistoricActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_historic);

        if (savedInstanceState == null) {
            CreateHistoricFragment fragment = new CreateHistoricFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
