/*
 * The SDK registers test devices; this addTestDevice ignores its argument.
 */
package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (the ad network cannot be reached here): every
 * ad is ready as soon as it is loaded, and showing one logs a line naming the network and the
 * placement. Test devices change nothing here.
 */
public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
