/*
 * Supplies the fixed content-provider authority string that the base preferences provider uses.
 */
package com.belrozo.videobox;

import us.zoom.androidlib.app.preference.ZMBasePreferencesProvider;

public class ZMPreferencesProvider extends ZMBasePreferencesProvider {

    @Override
    public String getAuthorities(){
        return "com.galleren.huihui.ZMPreferencesProvider";
    }
}
