/*
 * Holds one string value, which is null when built with the no-arg constructor.
 */
package com.albevex.mynatcom.models;

public final class ValueHolder {

    private String value;

    public ValueHolder() {

    }

    public ValueHolder(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
