/*
 * Stand-in for the WeChat/QQ sign-in module's ErrorBean (health.cem.com.threelogin, not on this
 * machine): why a sign-in failed.
 */
package health.cem.com.threelogin;

public class ErrorBean {
    private final LoginEnum loginEnum;
    private final int code;
    private final String msg;

    public ErrorBean(LoginEnum loginEnum, int code, String msg) {
        this.loginEnum = loginEnum;
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return loginEnum + " " + code + ": " + msg;
    }
}
