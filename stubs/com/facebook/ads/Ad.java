// Stand-in for Facebook Audience Network's Ad; an ad service is not rebuilt.
package com.facebook.ads;

public interface Ad {
}
