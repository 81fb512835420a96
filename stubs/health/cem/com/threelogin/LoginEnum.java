/*
 * Stand-in for the WeChat/QQ sign-in module's LoginEnum (health.cem.com.threelogin, not on this
 * machine): the two sign-in kinds; getType() is the constant's name.
 */
package health.cem.com.threelogin;

public enum LoginEnum {
    WeChat,
    QQ;

    public String getType() {
        return name();
    }
}
