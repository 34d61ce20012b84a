/*
 * Declares no methods; Ads.adClosedCallback is cast to AdCallbackHandler before it is notified.
 */
package app.ads;

public interface AdCallback {

}
