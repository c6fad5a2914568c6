package us.zoom.thirdparty.login;

/**
 * Type of third party login.
 */
public enum LoginType {
    /**
     * value : 0
     */
    Facebook,
    /**
     * value : 1
     */
    Google,
    /**
     * value : 2
     */
    Sso,
    /**
     * value : 3
     */
    CustomLogin
}
