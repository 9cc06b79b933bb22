/*
 * A Parceler-parcelable record of one push message. The full constructor stores each string field
 * as given and stamps date with the moment of construction. The position stays as the two strings
 * lat and lng. getDate and getUpdatedAtDisplay return the same dd/MM/yyyy HH:mm text in the
 * default locale.
 */
package br.com.selmenix.plp.model;

import android.text.TextUtils;

import org.parceler.Parcel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A push message as it came, with the time it came.
 */
@Parcel
public class NotificationModel {
    String from;
    String message;
    String collapse_key;
    String lat;
    String phone;
    String lng;
    String name;
    String finish_panic;
    Date date;

    public NotificationModel() {
    }

    public NotificationModel(String from, String message, String collapseKey, String lat, String phone, String lng, String name, String finishPanic) {
        this.from = from;
        this.message = message;
        this.collapse_key = collapseKey;
        this.lat = lat;
        this.phone = phone;
        this.lng = lng;
        this.name = name;
        this.finish_panic = finishPanic;
        this.date = new Date();
    }

    public String getMessage() {
        return message;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getDate() {
        // Unlike Historic there is no null check here, so date must be set before formatting. A
        // model made by the no-argument constructor and never filled has no date to format.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(date);
    }

    public String getUpdatedAtDisplay() {
        return getDate();
    }

    public boolean hasPosition() {
        // TextUtils.isEmpty is true for null and for "", so a model with lat set but lng empty
        // reports no position.
        return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng);
    }
}
