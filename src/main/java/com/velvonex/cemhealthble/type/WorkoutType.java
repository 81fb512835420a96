package com.velvonex.cemhealthble.type;

public enum WorkoutType {
    //没有类型
    None,
    //户外跑步
    OutdoorRunning,
    //户外健走
    OutdoorWalking,
    // 户外骑行
    OutdoorRiding,
    //跑步机
    Treadmill,
    //室内骑行
    IndoorBicycle,
    //室内健走
    IndoorWalking,
    //划船
    RowingMachine,
    //自由训练
    FreeTraining,
    //登山
    Mountaineering,
    //徒步
    OnFoot,
    //越野跑
    TrailRunning,
}
