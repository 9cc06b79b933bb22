/*
 * A Parceler-parcelable entry with package-private fields, which Parceler reads directly, and a
 * no-argument constructor it needs. The short constructor leaves latitude and longitude null. The
 * long one chains to it and then boxes the two doubles. getUpdatedAtDisplay formats updated_at as
 * dd/MM/yyyy HH:mm in the default locale, and gives an empty string while updated_at is null.
 */
package br.com.selmenix.plp.model;

import org.parceler.Parcel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An entry of the MMP's history. The server sets updated_at when it keeps the entry.
 */
@Parcel
public class Historic {
    String description;
    String title;
    Double latitude;
    Double longitude;
    String phone_number;
    Person person;
    Date updated_at;

    public Historic() {
    }

    public Historic(String description, String title, String phoneNumber, Person person) {
        this.description = description;
        this.title = title;
        this.phone_number = phoneNumber;
        this.person = person;
    }

    public Historic(String description, String title, double latitude, double longitude, String phoneNumber, Person person) {
        this(description, title, phoneNumber, person);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdatedAtDisplay() {
        return updated_at == null ? "" : new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(updated_at);
    }
}
