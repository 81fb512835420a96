package com.velvonex.cemhealthble.type;

//距离电场状态返回错误码
public enum ElectricityState {
    /**
     * No explicit codes. If ordinal() is used, reordering changes it.
     */
    AbnormalNearElectricity,//异常的近电场
    NoNearElectricity,//没有近电场
    WorkingAbnormally,//十米内的异常工作，不能远距离检测
    SelfCheckSuccess,//自检成功
    SelfCheckFail//自检失败

}
