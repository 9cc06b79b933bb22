/*
 * Shows one Historic read-only: its update date, title and description. The record is read from
 * the hosting activity's intent through IntentUtils when the view is created, so whatever starts
 * HistoricActivity must put it there first, as HistoricListAdapter does.
 */
package br.com.selmenix.plp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.Historic;
import br.com.selmenix.plp.utils.IntentUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HistoricFragment extends Fragment {

    @BindView(R.id.historic_date)
    TextView mHistoricDate;
    @BindView(R.id.historic_title)
    TextView mHistoricTitle;
    @BindView(R.id.historic_description)
    TextView mHistoricDescription;
    private Historic historic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_historic, container, false);
        ButterKnife.bind(this, rootView);
        // Must be read before setupViews, which uses it. It is read again each time the view is
        // recreated.
        historic = IntentUtils.getHistoric(getActivity().getIntent());
        setupViews();
        return rootView;
    }

    private void setupViews() {
        mHistoricDate.setText(historic.getUpdatedAtDisplay());
        mHistoricTitle.setText(historic.getTitle());
        mHistoricDescription.setText(historic.getDescription());
    }
}
