/*
 * Turns NotificationModel items into list rows showing message and date, and opens
 * NotificationActivity for the tapped row. getView reuses a recycled row through the ViewHolder
 * kept in the view's tag, so the lookups by id happen only once per inflated row. Each call
 * rebinds the texts and the click listener for the current position.
 */
package br.com.selmenix.plp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.NotificationModel;
import br.com.selmenix.plp.utils.IntentUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

public class NotificationListAdapter extends ArrayAdapter<NotificationModel> {

	public NotificationListAdapter(Context context, int resource) {
		// The resource id is handed to ArrayAdapter only; getView inflates item_row_notification
		// itself and ignores it.
		super(context, resource);
	}

	/**
	 * Caches the row's two text views; it is stored as the row view's tag so later getView calls
	 * can reach them without looking them up by id again.
	 */
	static class ViewHolder {

		@BindView(R.id.notification_item_row_title)
		TextView mNotificationItemRowTitle;

		@BindView(R.id.notification_item_row_date)
		TextView mNotificationItemRowDate;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view always comes from the branch below, which set its tag to a ViewHolder,
		// so the cast holds.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.item_row_notification, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		final NotificationModel row = getItem(position);

		// With a null item the row keeps the texts of whatever position it last showed.
		if (row != null) {
			viewHolder.mNotificationItemRowTitle.setText(row.getMessage());
			viewHolder.mNotificationItemRowDate.setText(row.getUpdatedAtDisplay());
		}
		// The listener is replaced on every call because a recycled view may now stand for a
		// different item than the one its old listener captured.
		convertView.setOnClickListener(getOnClickListener(row));
		return convertView;
	}

	private View.OnClickListener getOnClickListener(final NotificationModel row) {
		return new View.OnClickListener() {
			@Override
					public void onClick(View view) {
				Context context = getContext();
				Intent intent = new Intent(context, NotificationActivity.class);
				// The notification travels in the intent, where NotificationActivity reads it back
				// with IntentUtils.getNotification.
				IntentUtils.putNotification(intent, row);
				context.startActivity(intent);
			}
		};
	}
}
