// Stand-in for ShareSDK's Platform: sign-in without the platform's app or servers. Signing in gives
// the platform's local stand-in user (the id, nickname and icon its subclass names); results reach
// the listener on the main thread, as the SDK reports them after its own work.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final String mUserId;
    private final String mNickname;
    private final String mIcon;
    private final PlatformDb mDb = new PlatformDb();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener mListener;

    protected Platform(String name, String userId, String nickname, String icon) {
        mName = name;
        mUserId = userId;
        mNickname = nickname;
        mIcon = icon;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public boolean isAuthValid() {
        return mDb.token != null;
    }

    public void removeAccount(boolean removeCookie) {
        mDb.token = null;
        mDb.userId = null;
        mDb.userName = null;
        mDb.userIcon = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void SSOSetting(boolean disable) {
        // There is no platform app to sign in through, so the web form and SSO are the same here.
    }

    public void authorize() {
        signIn();
        report(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    /** Gives the signed-in user's profile, signing in first when needed. */
    public void showUser(String account) {
        if (!isAuthValid()) {
            signIn();
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("nickname", mDb.userName);
        res.put("icon", mDb.userIcon);
        res.put("unionid", mDb.userId);
        report(ACTION_USER_INFOR, res);
    }

    private void signIn() {
        mDb.userId = mUserId;
        mDb.userName = mNickname;
        mDb.userIcon = mIcon;
        mDb.token = mName + "-" + mUserId;
    }

    private void report(final int action, final HashMap<String, Object> res) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(Platform.this, action, res);
                }
            }
        });
    }
}
