/*
 * Gson target for a plain reply: an integer code, which callers treat as success when it is 200,
 * and a message they show otherwise.
 */
package com.hx.jrperson.ui.activity;

public class ValidEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
