/*
 * Shows one notification in full: its message, phone, name and date, taken from the intent that
 * started the screen. A maps button appears only when the notification has a position. The button
 * sends a geo URI to whatever app can handle it, or shows a toast when no app can.
 */
package br.com.selmenix.plp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.NotificationModel;
import br.com.selmenix.plp.utils.IntentUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

public class NotificationActivity extends BaseActivity {
    
    @BindView(R.id.notification_message)
	TextView notificationMessage;
    
    @BindView(R.id.notification_phone)
	TextView notificationPhone;
    
    
    @BindView(R.id.notification_name)
	TextView notificationName;
    
    @BindView(R.id.notification_date)
	TextView notificationDate;
    
    @BindView(R.id.notification_maps)
	Button notificationMaps;

	private NotificationModel notification;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		ButterKnife.bind(this);
		
		// The notification arrives inside the intent; NotificationListAdapter packs it with
		// IntentUtils.putNotification before starting this activity.
		notification = IntentUtils.getNotification(getIntent());
		
		notificationMessage.setText(notification.getMessage());
		notificationPhone.setText(notification.getPhone());
		notificationName.setText(notification.getName());
	    notificationDate.setText(notification.getDate());
	    
	    // The button is removed from the layout entirely (GONE) when there is no position, so
	    // openMaps is reachable only for notifications that have one.
	    if(notification.hasPosition()) {
	    	notificationMaps.setVisibility(View.VISIBLE);
	    } else {
	    	notificationMaps.setVisibility(View.GONE);
	    }

	    notificationMaps.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
				openMaps();
			}
		});
	}

	public void openMaps() {

		String lat = notification.getLat();
		String lng = notification.getLng();
		// The URI centres the map on the point and drops a labelled pin there. Example: lat
		// "-23.5", lng "-46.6" and name "Base 1" give geo:-23.5,-46.6?q=-23.5,-46.6(Base%201),
		// because Uri.encode escapes the space in the label.
		String uri = "geo:" + lat + "," + lng
				+ "?q=" + lat + ","
				+ lng + "(" + Uri.encode(notification.getName()) + ")";
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse(uri));
		// resolveActivity returns null when no installed app handles the URI; checking first
		// avoids the exception startActivity would throw in that case.
		if (intent.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(this, "Não foi possível abrir o mapa.", Toast.LENGTH_LONG).show();
		} else
			startActivity(intent);
	}
	
}
