package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.obj.DevHRWarningTotalInfo;

import java.util.List;

/**
 * 心率过高或过低报警
 */

public interface HealthRateHLAlarmCallback {
    /**
     * 同步到的历史报警信息
     *
     * @param hrInfoList 报警信息
     */
    void onHRAlarmInfo(List<DevHRWarningTotalInfo> hrInfoList);

    /**
     * 收到手环发送的查找手机信号
     *
     * @param type 信号类型
     */
    void onFindPhone(int type);
}
