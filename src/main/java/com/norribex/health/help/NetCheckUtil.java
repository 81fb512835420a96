package com.norribex.health.help;

/**
 * 网络是否可用：the app's screens use the HTTP library's check under this name.
 */
public class NetCheckUtil extends com.velvonex.httprequestlib.NetCheckUtil {
}
