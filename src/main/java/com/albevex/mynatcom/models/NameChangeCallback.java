package com.albevex.mynatcom.models;

/**
 * Opens the screen for changing the user's name.
 */
public interface NameChangeCallback {
    void openNameChange();
}
