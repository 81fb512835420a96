package com.velvonex.httprequestlib.obj;

/**
 * Request body changing the password; both MD5.
 */
public class UpdateUserPassword {
    private String password;
    private String newPassword;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
