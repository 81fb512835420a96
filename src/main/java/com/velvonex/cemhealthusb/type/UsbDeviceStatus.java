package com.velvonex.cemhealthusb.type;

/**
 * Permission states like UsbPermission, plus connection and error states.
 */
public enum UsbDeviceStatus {
    None,
    Requested,              //请求
    Granted,               //授权
    Denied,                 //拒绝
    Connected,              //已连接
    Disconnect,             //断开连接
    Error,                  //错误
    InitError//初始化设备错误
}
