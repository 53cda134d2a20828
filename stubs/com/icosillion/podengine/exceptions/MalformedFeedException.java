// Stand-in for PodEngine 2.x MalformedFeedException (PodEngine is not served).
package com.icosillion.podengine.exceptions;

public class MalformedFeedException extends Exception {
    public MalformedFeedException(String message) {
        super(message);
    }
}
