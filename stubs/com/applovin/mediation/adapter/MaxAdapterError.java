package com.applovin.mediation.adapter;

/**
 * Stand-in for the MAX SDK's adapter error, with the SDK's codes for the errors the adapters use.
 */
public class MaxAdapterError {
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(204, "No Fill");
    public static final MaxAdapterError BAD_REQUEST = new MaxAdapterError(-5203, "Bad Request");
    public static final MaxAdapterError AD_NOT_READY = new MaxAdapterError(-5205, "Ad Not Ready");
    public static final MaxAdapterError AD_DISPLAY_FAILED = new MaxAdapterError(-4205, "Ad Display Failed");

    private final int errorCode;
    private final String errorMessage;

    public MaxAdapterError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * This stub folds the network's code and message into the message text, while MAX keeps them
     * apart behind their own getters.
     */
    public MaxAdapterError(int errorCode, String errorMessage, int thirdPartySdkErrorCode, String thirdPartySdkErrorMessage) {
        this(errorCode, errorMessage + " (" + thirdPartySdkErrorCode + ": " + thirdPartySdkErrorMessage + ")");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "MaxAdapterError(" + errorCode + " " + errorMessage + ")";
    }
}
