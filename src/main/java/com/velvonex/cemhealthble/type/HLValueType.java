package com.velvonex.cemhealthble.type;

public enum HLValueType {
    // 高血压
    High,
    // 低血压
    Low,
    // 综合值
    All
}
