/*
 * Plain mutable holder with no checks; the strings start null and needGetUid starts false. In the
 * adapter tests the token and getUidMsg carry the same value, and needGetUid is true.
 */
package com.lanritra.basicprj.bean;

/**
 * A channel login as the adapter reports it to the csdk host.
 */
public class CsdkLoginBean {
    private String token;
    private String getUidMsg;
    private boolean needGetUid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGetUidMsg() {
        return getUidMsg;
    }

    public void setGetUidMsg(String getUidMsg) {
        this.getUidMsg = getUidMsg;
    }

    public boolean isNeedGetUid() {
        return needGetUid;
    }

    public void setNeedGetUid(boolean needGetUid) {
        this.needGetUid = needGetUid;
    }
}
