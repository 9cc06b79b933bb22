/*
 * Lists the stored notifications in a ListView, or shows a no-data view when there are none.
 * onCreateView binds the views, then setup builds the progress dialog and adapter and runs
 * loadData, which reads the list from PLPDB on the calling thread and hands each item to the
 * adapter. Tapping the no-data view calls retry, which runs loadData again.
 */
package br.com.selmenix.plp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.NotificationModel;
import br.ind.conceptu.lib_core.dialog.MyProgressDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class NotificationListFragment extends TrackedFragment {

	@BindView(R.id.notification_list_list)
	ListView dataList;

	@BindView(R.id.notification_list_no_data)
	View noDataView;

	private MyProgressDialog myProgressDialog;
	private NotificationListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification_list, container, false);
		ButterKnife.bind(this, view);
		setup();
		return view;
	}

	private void setup() {
		myProgressDialog = new MyProgressDialog(getActivity());
		// The layout id passed here is not used by NotificationListAdapter.getView, which inflates
		// its own row layout.
		adapter = new NotificationListAdapter(getActivity(), android.R.layout.simple_list_item_1);
		dataList.setAdapter(adapter);
		loadData();
	}

	private void loadData() {
		// Visibility is reset first so that a reload after an empty result shows the list again if
		// items now exist.
		noDataView.setVisibility(View.GONE);
		dataList.setVisibility(View.VISIBLE);
		myProgressDialog.show();
		ArrayList<NotificationModel> list = new PLPDB(getActivity()).getNotificationList();
		for (NotificationModel model : list) {
			adapter.add(model);
		}
		adapter.notifyDataSetChanged();
		myProgressDialog.hide();
		// On an empty result the list is hidden and the no-data view, which is also the retry
		// target, takes its place.
		if (list.isEmpty()) {
			noDataView.setVisibility(View.VISIBLE);
			dataList.setVisibility(View.GONE);
		}
	}

	/**
	 * The no-data view is visible only after an empty load, so only then can this be tapped.
	 */
	@OnClick(R.id.notification_list_no_data)
	public void retry() {
		loadData();
	}

	public static Fragment newInstance() {
		return new NotificationListFragment();
	}
}
