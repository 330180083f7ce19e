/*
 * A read-only holder: nothing here sets name or phone, and ContactAdapter reads both for its rows.
 */
package uz.pdp.activemobile.models;

/**
 * One of an operator's contacts: a name and a phone number.
 */
public class ContactData {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
