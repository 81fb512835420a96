/*
 * Service response whose data holds a CommentResult; null until set.
 */
package com.velvonex.httprequestlib.obj;

public class CommentServiceResult extends BaseServiceObj {

    private CommentResult data;

    public CommentResult getData() {
        return data;
    }

    public void setData(CommentResult data) {
        this.data = data;
    }

}
