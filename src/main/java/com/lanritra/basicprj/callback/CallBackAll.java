/*
 * Ten methods, in success and failure pairs, for auth, login, logout, pay and exit. Each failure
 * carries an int code and a message; of the successes, only loginSuccess carries a CsdkLoginBean
 * and paySuccess a message.
 */
package com.lanritra.basicprj.callback;

import com.lanritra.basicprj.bean.CsdkLoginBean;

/**
 * The csdk host's listener for every result an adapter reports.
 */
public interface CallBackAll {
    void authSuccess();

    void authFail(int code, String message);

    void loginSuccess(CsdkLoginBean loginBean);

    void loginFaild(int code, String message);

    void logoutSuccess();

    void logoutFaild(int code, String message);

    void paySuccess(String message);

    void payFail(int code, String message);

    void exit();

    void exitFail(int code, String message);
}
