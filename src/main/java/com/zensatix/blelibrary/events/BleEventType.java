package com.zensatix.blelibrary.events;

public enum  BleEventType implements BleEventImp {
	//蓝牙的打开 关闭状态的监听
	BLUETOOTH_ON,
	BLUETOOTH_OFF,

	BLE_ERROR,

	BLE_RAW_SENT,
	BLE_RAW_RECEIVED,
	//Conexão BLE de serviço não descoberto
	BLE_CONNECTED_NO_NOTIFY,

	//状态 设备连接成功
	STATE_CONNECTED,
	//状态 设备断开
	STATE_DISCONNECTED,

	//蓝牙打开或关闭结束
	BLE_OFF_ON_END,


	//设备绑定了
	BLE_BONDING,
	BLE_BONDED,


	BatteryValue,

	//最大传输单元
	MTU,

	//连接超时
	BLE_CONNECT_TIME_OUT,

	/**
	 * Carries log text in the address argument, not a device address.
	 */
	BLE_LOG,

	BLUETOOTH_CONNECTED,
	BLUETOOTH_DISCONNECT
}
