package com.albevex.mynatcom.models;

/**
 * A favourite contact as the favourites database stores it: contact id, phone number, name and
 * avatar URI. The no-arg constructor leaves all four null for the setters to fill.
 */
public final class TextBundle {

    private String contactId, phoneNumber, contactName, contactAvatar;

    public TextBundle() {

    }

    /**
     * Arguments are stored in order without checks, so a null argument stays null.
     */
    public TextBundle(String contactId, String phoneNumber, String contactName, String contactAvatar) {
        this.contactId = contactId;
        this.phoneNumber = phoneNumber;
        this.contactName = contactName;
        this.contactAvatar = contactAvatar;
    }

    public final String getContactId() {
        return contactId;
    }

    public final void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final String getContactName() {
        return contactName;
    }

    public final void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public final String getContactAvatar() {
        return contactAvatar;
    }

    public final void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }
}
