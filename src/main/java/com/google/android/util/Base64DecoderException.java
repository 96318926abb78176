package com.google.android.util;

/**
 * A checked exception with no message or cause, with serialVersionUID fixed at 1.
 */
public class Base64DecoderException extends Exception {

    private static final long serialVersionUID = 1L;

    public Base64DecoderException() {
        super();
    }

}
