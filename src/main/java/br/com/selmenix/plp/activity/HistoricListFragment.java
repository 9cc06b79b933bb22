/*
 * Lists the stored Person's Historic records fetched from the history REST endpoint, and offers a
 * button that opens CreateHistoricActivity. Every resume builds a new adapter and progress dialog
 * and loads again, so the list is rebuilt when the user returns from creating a record. A load
 * shows the list and the dialog, requests Rest.history().all with the Person's code and, on
 * success, adds each returned item. On failure it shows the no-data view, which reloads when
 * tapped, and a retry dialog.
 */
package br.com.selmenix.plp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.Historic;
import br.com.selmenix.plp.rest.Rest;
import br.com.selmenix.plp.rest.RestMeta;
import br.ind.conceptu.lib_core.dialog.MyProgressDialog;
import br.ind.conceptu.lib_core.dialog.RetryDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HistoricListFragment extends TrackedFragment {

    @BindView(R.id.historic_list_no_data)
    View noDataView;
    @BindView(R.id.historic_list_list)
    ListView dataList;
    private HistoricListAdapter adapter;
    /**
     * Replaced on each resume. The callbacks read this field when they run, so they dismiss the
     * current dialog.
     */
    private MyProgressDialog myProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_historic_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        setup();
    }

    /**
     * A fresh adapter starts empty, so items from an earlier resume are not listed twice.
     */
    private void setup() {
        myProgressDialog = new MyProgressDialog(getActivity());
        adapter = new HistoricListAdapter(getActivity(), android.R.layout.simple_list_item_1);
        dataList.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // Switches back to the list before the request, so a retry from the no-data view does not
        // leave that view showing while the load runs.
        noDataView.setVisibility(View.GONE);
        dataList.setVisibility(View.VISIBLE);

        myProgressDialog.show();
        String documentNumber = new PLPDB(getActivity()).getPerson().getCode();

        // Each load fills the adapter it was started with, so an earlier answer that comes after a
        // new setup doesn't add its rows to the new list.
        final HistoricListAdapter adapter = this.adapter;
        Rest.history().all(documentNumber, new Callback<RestMeta<ArrayList<Historic>>>() {
            @Override
            public void failure(RetrofitError error) {
                noDataView.setVisibility(View.VISIBLE);
                dataList.setVisibility(View.GONE);
                myProgressDialog.dismiss();
                // Once the screen is left its state is saved and no dialog may be added; onResume
                // loads again and asks then.
                if (isResumed()) new RetryDialogFragment(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadData();
                    }
                }).show(getFragmentManager(), "historicRetry");
            }

            @Override
            public void success(RestMeta<ArrayList<Historic>> historicRestMeta, Response response) {
                for (Historic item : historicRestMeta.getObjects()) {
                    adapter.add(item);
                }
                adapter.notifyDataSetChanged();
                myProgressDialog.dismiss();
            }
        });
    }

    /**
     * Tapping the no-data view reloads into the same adapter, with the same dialog.
     */
    @OnClick(R.id.historic_list_no_data)
    public void retry() {
        loadData();
    }

    @OnClick(R.id.fab)
    public void addHistoricClicked() {
        Intent intent = new Intent(getActivity(), CreateHistoricActivity.class);
        getActivity().startActivity(intent);
    }

    public static Fragment newInstance() {
        return new HistoricListFragment();
    }

}
