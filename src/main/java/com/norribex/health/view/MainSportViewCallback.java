/*
 * Reports which metric of a sport card was tapped, as a MainSportType.
 */
package com.norribex.health.view;

import com.norribex.health.obj.MainSportType;

public interface MainSportViewCallback {
    void SportType(MainSportType sportType);
}
