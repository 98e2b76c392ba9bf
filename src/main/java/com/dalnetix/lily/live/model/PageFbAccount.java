package com.dalnetix.lily.live.model;

import com.facebook.AccessToken;

/**
 * A Facebook account the user can stream to: the user's own profile ("me") or one of the pages
 * they manage, with its id, name and picture url.
 */
public class PageFbAccount {

    private String id;

    private String name;

    private String urlPicture;

    private boolean me;

    /** A page's own token to post as the page; null for the user's profile (the user token is used). */
    private AccessToken accessToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlPicture() {
        return urlPicture;
    }

    public void setUrlPicture(String urlPicture) {
        this.urlPicture = urlPicture;
    }

    /** The user's own profile rather than a page. */
    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    /** The page's token as text (null for the user's profile). */
    public String getAccess_token() {
        return accessToken == null ? null : accessToken.getToken();
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
