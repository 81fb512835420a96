package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * Reply to an image upload: the file URLs.
 */
public class FileUploadRes extends BaseServiceObj {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
