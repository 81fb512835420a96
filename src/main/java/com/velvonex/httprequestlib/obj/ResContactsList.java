/*
 * Reply wrapper whose data is the list of emergency contacts. Each contact is a ContactsInfo
 * holding a mobile number, a notify type and a name.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;
import java.util.List;

/**
 * The emergency contacts.
 */
public class ResContactsList extends BaseServiceObj {
    private List<ContactsInfo> data;

    public List<ContactsInfo> getData() {
        return data;
    }

    /**
     * One contact, Serializable and built through its constructor. Only mobile and notifyType can
     * be read back; name is set in the constructor alone.
     */
    public static class ContactsInfo implements Serializable {
        private String mobile;
        private String notifyType;
        private String name;

        public ContactsInfo(String mobile, String notifyType, String name) {
            this.mobile = mobile;
            this.notifyType = notifyType;
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNotifyType() {
            return notifyType;
        }
    }
}
