package wj.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;

/**
 * The game's bridge to the platform. The game sends numbered messages and queries through the
 * static entry points, and results go back through {@link #call_cpp_back}.
 */
public abstract class WJUtils {

    private static final String TAG = WJUtils.class.getSimpleName();

    private static WJUtils sInstance;

    private WJUtilsInterface mActivity;

    private Handler mHandler;

    public void start(WJUtilsInterface activity) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (!onHandleMessage(msg)) {
                    Log.w(TAG, "message " + msg.what + " not handled");
                }
                return true;
            }
        });
        sInstance = this;
    }

    public Activity getActivity() {
        return mActivity.getActivity();
    }

    public ViewGroup getAbsLayout() {
        return mActivity.getAbsLayout();
    }

    /**
     * Hands a result to the game's native side, which is not part of this code: each call is
     * written to the log, one line a call.
     */
    public static void call_cpp_back(int ret, String str, int actionType) {
        Log.i(TAG, "call_cpp_back type=" + actionType + " ret=" + ret + " str=" + str);
    }

    /**
     * A message from the game, handled on the UI thread by onHandleMessage with the param under
     * "param" in its data.
     */
    public static void call_java_message(int actionType, String param) {
        Message msg = sInstance.mHandler.obtainMessage(actionType);
        msg.getData().putString("param", param);
        msg.sendToTarget();
    }

    /**
     * A query from the game, answered at once by onHandleRetStringMessage.
     */
    @Nullable
    public static String call_java_ret_string(int actionType, String str) {
        return sInstance.onHandleRetStringMessage(actionType, str);
    }

    protected boolean onHandleMessage(Message msg) {
        return false;
    }

    @Nullable
    protected String onHandleRetStringMessage(int actionType, String str) {
        return null;
    }

    // The game's activity forwards its lifecycle here.
    public void onCreate() {
        onActivityCreate();
    }

    public void onStart() {
        onActivityStart();
    }

    public void onResume() {
        onActivityResume();
    }

    public void onPause() {
        onActivityPause();
    }

    public void onStop() {
        onActivityStop();
    }

    public abstract void registerIap();

    public abstract void unRegisterIap();

    protected abstract void requestIap(String s);

    protected abstract boolean canExitGame();

    @Nullable
    protected abstract String getPlatformMoreGameUrl();

    public abstract void extractObbFile();

    public abstract void registerNotification();

    @Nullable
    public abstract String getStoreName();

    @Nullable
    public abstract String getPlatformName();

    protected abstract void onActivityCreate();

    protected abstract void onActivityStart();

    protected abstract void onActivityStop();

    protected abstract void onActivityPause();

    protected abstract void onActivityResume();
}
