/*
 * Stand-in for the WeChat/QQ sign-in module's LoginCallback (health.cem.com.threelogin, not on
 * this machine): how a sign-in reports back.
 */
package health.cem.com.threelogin;

public interface LoginCallback {
    void loginSuccess(LoginInfoBean loginInfoBean);

    void loginCancel();

    void loginError(ErrorBean errorBean);

    void loginWarning(int code);
}
