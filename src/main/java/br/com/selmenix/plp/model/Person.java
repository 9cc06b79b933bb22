/*
 * Holds a code, name and phone number, filled by field name from JSON and made parcelable through
 * Parceler; only code and phone number have getters.
 */
package br.com.selmenix.plp.model;

import org.parceler.Parcel;

/**
 * The woman under protection (MMP), as the server validates her activation code.
 */
@Parcel
public class Person {
    String code;
    String name;
    String phone_number;

    public String getCode() {
        return code;
    }

    public String getPhoneNumber() {
        return phone_number;
    }
}
