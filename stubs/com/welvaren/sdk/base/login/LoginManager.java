package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.xutils.http.RequestParams;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Stand-in for the SDK's sign-in service: the signed-in account is a guest account made on first
 * use, which bindTmpAccount binds once.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    public static final RequestHelper requestHelper = new RequestHelper();

    private User user;
    private boolean bound = false;

    public static LoginManager getInstance() {
        return instance;
    }

    /** The signed-in account; a guest account is made on first use. */
    public synchronized User getUser() {
        if (user == null) {
            String uid = String.valueOf(100000 + (System.nanoTime() & 0xFFFFF));
            user = new User(uid, "guest_" + uid, UUID.randomUUID().toString().replace("-", ""));
        }
        return user;
    }

    /** Binds the guest account: code 0 with the account's details, or non-zero once it is bound. */
    public void bindTmpAccount(Activity activity, SsjjHaiWaiListener listener) {
        if (bound) {
            listener.onCallback(1, "account already bound", new SsjjHaiWaiParams());
            return;
        }
        bound = true;
        User user = getUser();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        SsjjHaiWaiParams data = new SsjjHaiWaiParams();
        data.put("username", user.userName);
        data.put("timestamp", timestamp);
        data.put("suid", user.uid);
        data.put("suidSignStr", md5(user.uid + "|" + timestamp + "|" + user.oauthToken));
        listener.onCallback(0, "", data);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class User {
        public final String uid;
        public final String userName;
        public final String oauthToken;

        User(String uid, String userName, String oauthToken) {
            this.uid = uid;
            this.userName = userName;
            this.oauthToken = oauthToken;
        }
    }

    public static class RequestHelper {
        /** Adds the signed-in account's uid to a request. */
        public void addCommonParams(RequestParams params) {
            params.d("uid", getInstance().getUser().uid);
        }
    }
}
