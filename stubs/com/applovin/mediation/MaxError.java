package com.applovin.mediation;

/**
 * Stand-in for the MAX SDK's error, passed to listeners.
 */
public interface MaxError {
    int getCode();

    String getMessage();
}
