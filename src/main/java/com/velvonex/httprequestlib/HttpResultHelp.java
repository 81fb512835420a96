/*
 * Empties the message of a server result whose code is in a fixed set, leaving every other code's
 * message unchanged.
 */
package com.velvonex.httprequestlib;

import com.velvonex.httprequestlib.obj.BaseServiceObj;

public class HttpResultHelp {

    public static void resultMessage(BaseServiceObj obj) {
        // A null result or a null code is skipped here, since a switch on a null String would
        // throw NullPointerException.
        if (obj != null && obj.getCode() != null) {
            switch (obj.getCode()) {
                case "E_0001_0501":
                case "E_0001_0600":
                case "E_0000_0020":
                case "E_0000_0021":
                case "E_0000_0022":
                case "E_0000_0400":
                case "E_0000_0403":
                case "E_0000_0402":
                case "E_0004_0019":
                case "E_0004_0020":
                    obj.setMsg("");
                    break;
            }
        }
    }
}
