package com.google.android.ump;

/**
 * Stand-in for Google UMP's form error (only named by the code).
 */
public class FormError {
}
