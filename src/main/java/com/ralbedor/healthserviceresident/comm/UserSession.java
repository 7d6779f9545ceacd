/*
 * Holds the login token and user profile for the whole process in one eagerly created instance.
 * Login state depends only on the token being non-null, and the profile is stored separately from
 * it.
 */
package com.ralbedor.healthserviceresident.comm;

import com.ralbedor.healthserviceresident.vo.UserInfo;

public class UserSession {

    private static final UserSession instance = new UserSession();

    private String token = null;

    private UserInfo userInfo = null;

    public static UserSession getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isLogin() {
        return token != null;
    }
}
