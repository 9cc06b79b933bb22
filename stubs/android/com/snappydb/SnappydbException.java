// Stand-in for snappydb (served, but its native library is built for phones only): its error.
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
