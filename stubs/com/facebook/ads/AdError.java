// Stand-in for Facebook Audience Network's AdError; an ad service is not rebuilt.
package com.facebook.ads;

public class AdError {
    /**
     * Has no error code, unlike Audience Network's AdError, which also offers getErrorCode.
     */
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
