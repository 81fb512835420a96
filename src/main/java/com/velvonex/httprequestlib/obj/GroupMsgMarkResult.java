/*
 * Extends the shared reply base with a nested payload reporting a success code and which message
 * type was marked read.
 */
package com.velvonex.httprequestlib.obj;

/**
 * Reply to marking group messages read.
 */
public class GroupMsgMarkResult extends BaseServiceObj {
    private GroupMsgMarkData data;

    public GroupMsgMarkData getData() {
        return data;
    }

    public static class GroupMsgMarkData {
        /**
         * success is an int rather than a boolean, and its values are not checked here.
         */
        private int success;
        private String messageType;

        public int getSuccess() {
            return success;
        }

        public String getMessageType() {
            return messageType;
        }
    }
}
