/*
 * Mutable name/value holder of two strings, built empty and filled through its setters; each field
 * stays null until set.
 */
package com.ft.sdk.gamesdk.data.bean;

/**
 * Simple name/value pair.
 *
 */

public class KeyValue {
    private String name;
    private String value;

    public KeyValue() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
