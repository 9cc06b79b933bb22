/*
 * The constructor copies the location's latitude and longitude, and leaves both null when no
 * location is given. The person is stored as passed. id is only ever read here and called_id only
 * ever set, so both come from outside this class.
 */
package br.com.selmenix.plp.model;

import android.location.Location;

/**
 * A panic call. The server numbers it (id); a position update names it by called_id.
 */
public class Called {
    private Integer id;
    private Integer called_id;
    private Double latitude;
    private Double longitude;
    private Person person;

    public Called(Location location, Person person) {
        this.person = person;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public Integer getId() {
        return id;
    }

    public void setCalled_id(Integer called_id) {
        this.called_id = called_id;
    }
}
