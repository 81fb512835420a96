// Stand-in for Google Maps SDK's MapsInitializer (not served): nothing to set up for the plain map.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
