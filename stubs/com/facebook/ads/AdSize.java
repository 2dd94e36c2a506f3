/*
 * Carries no width or height, unlike the SDK's sizes.
 */
package com.facebook.ads;

/** Stand-in for the Facebook Audience Network banner size (see AdSettings). */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
