/*
 * Pairs an app icon reference, loaded by Glide in the cross-promotion adapter, with an app URL.
 */
package com.velrabex.superhero;

class AppDetailItem {
    String app_icon;
    String app_url;

    public AppDetailItem(String app_icon, String app_url) {
        this.app_icon = app_icon;
        this.app_url = app_url;
    }
}
