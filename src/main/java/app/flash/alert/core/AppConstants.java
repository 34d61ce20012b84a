/*
 * Holds one string constant, read wherever the code compares it with the running package.
 */
package app.flash.alert.core;

public class AppConstants {
    /**
     * The manifest's package. Ads load only when the running package is this one.
     */
    public static final String PACKAGE_NAME = "com.belritec.call.notification";
}
