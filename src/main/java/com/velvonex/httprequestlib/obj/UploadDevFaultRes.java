/*
 * Response for a device fault upload; unlike most wrappers here, it extends BaseResObj and keeps
 * its payload in a field named body rather than data.
 */
package com.velvonex.httprequestlib.obj;

public class UploadDevFaultRes extends BaseResObj {

    /**
     * body : {"addDate":1484535143000,"devId":"FAT3","faultDesc":"测试","faultId":1,"faultType":"健康秤1","os":"Android","osVersion":"22"}
     */

    private DevFaultInfoBody body;

    public DevFaultInfoBody getBody() {
        return body;
    }

    public void setBody(DevFaultInfoBody body) {
        this.body = body;
    }


}
