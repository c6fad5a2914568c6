package us.zoom.thirdparty.login.facebook;

/**
 * A stored session's access token; empty when none is stored.
 */
public class AuthToken {
    /**
     * Never null when read through FBSessionStore.getSession, which defaults it to empty.
     */
    public String token;
}
