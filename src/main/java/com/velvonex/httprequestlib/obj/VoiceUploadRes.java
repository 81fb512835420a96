package com.velvonex.httprequestlib.obj;

/**
 * Reply to a voice upload: the URL of the stored file.
 */
public class VoiceUploadRes extends BaseServiceObj {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
