package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * Comments on a ranking entry.
 */
public class CommentBean {
    private List<CommentDetailBean> list;

    public List<CommentDetailBean> getList() {
        return list;
    }
}
