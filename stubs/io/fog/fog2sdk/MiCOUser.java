// Stand-in for the FogCloud (MXCHIP fog2_sdk) MiCOUser: account calls (verification code, password, login, token
// refresh) answered by the in-process FogCloud; replies are delivered on the main thread.
package io.fog.fog2sdk;

import io.fog.callbacks.MiCOCallBack;

public class MiCOUser {

    public void getVerifyCode(final String loginName, String appid, final MiCOCallBack cb) {
        if (loginName == null || loginName.isEmpty()) {
            fail(cb, 23001, "login name is empty");
            return;
        }
        // The stand-in sends no SMS; the code is kept for FogCloud.lastVerifyCode.
        FogCloud.newVerifyCode(loginName);
        ok(cb, FogCloud.meta(0, "verify code sent", null));
    }

    public void checkVerifyCode(String loginName, String vercode, String appid, MiCOCallBack cb) {
        if (!FogCloud.checkVerifyCode(loginName, vercode)) {
            fail(cb, 23002, "verify code is wrong");
            return;
        }
        ok(cb, FogCloud.tokenReply(FogCloud.createUser(loginName)));
    }

    public void setPassword(String password, MiCOCallBack cb, String token) {
        FogCloud.User u = FogCloud.userOf(token);
        if (u == null) {
            fail(cb, 401, "token is invalid");
            return;
        }
        synchronized (FogCloud.class) {
            u.password = password;
        }
        ok(cb, FogCloud.meta(0, "password set", null));
    }

    public void login(String loginName, String password, String appid, MiCOCallBack cb) {
        FogCloud.User u = FogCloud.user(loginName);
        if (u == null || u.password == null || !u.password.equals(password)) {
            fail(cb, 23005, "wrong login name or password");
            return;
        }
        ok(cb, FogCloud.tokenReply(u));
    }

    public void refreshToken(String token, MiCOCallBack cb) {
        FogCloud.User u = FogCloud.userOf(token);
        if (u == null) {
            fail(cb, 401, "token is invalid");
            return;
        }
        FogCloud.revoke(token);
        ok(cb, FogCloud.tokenReply(u));
    }

    static void ok(final MiCOCallBack cb, final String message) {
        if (cb != null) {
            FogCloud.post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(message);
                }
            });
        }
    }

    static void fail(final MiCOCallBack cb, final int code, final String message) {
        if (cb != null) {
            FogCloud.post(new Runnable() {
                @Override
                public void run() {
                    cb.onFailure(code, message);
                }
            });
        }
    }
}
