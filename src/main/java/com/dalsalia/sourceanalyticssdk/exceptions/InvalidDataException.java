package com.dalsalia.sourceanalyticssdk.exceptions;

/**
 * An event name, property key or value the SDK does not accept.
 */
public class InvalidDataException extends Exception {

    public InvalidDataException(String message) {
        super(message);
    }
}
