/*
 * Callback that receives a list of DevLanguageInfo entries in one call.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevLanguageInfo;

import java.util.List;

public interface DevLanguageInfoCallback {
    void onLanguageListInfo(List<DevLanguageInfo> list);

}
