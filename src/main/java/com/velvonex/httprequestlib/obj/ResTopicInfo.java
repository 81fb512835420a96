/*
 * Reply wrapper whose data lists TopicInfo articles, read only through getData.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * Articles of a topic.
 */
public class ResTopicInfo extends BaseServiceObj {
    private List<TopicInfo> data;

    public List<TopicInfo> getData() {
        return data;
    }
}
