package com.app.dingdong.client.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.app.dingdong.client.application.DDApplication;

import java.text.MessageFormat;

/**
 * 单例Toast，新的提示会取消上一条 <br/>
 */
public class DDToast {
    private final Context mContext;
    private final Handler mHandler;
    private Toast mLastToast;
    private static DDToast sInstance;

    public static void init(Context context) {
        // Only the first call takes effect; later contexts are ignored.
        if (sInstance == null) {
            sInstance = new DDToast(context);
        }
    }

    public static DDToast getInstance() {
        if (sInstance == null) {
            synchronized (DDToast.class) {
                if (sInstance == null) {
                    // Falls back to the application context when init was never called.
                    sInstance = new DDToast(DDApplication.getInstance());
                }
            }
        }
        return sInstance;
    }

    private DDToast(Context context) {
        mContext = context;
        // The no-arg Handler binds to the looper of the creating thread, so the first instance
        // must be created on a thread that has one, normally the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 如果当前有toast正在显示，关闭它
                if (mLastToast != null) {
                    mLastToast.cancel();
                    mLastToast = null;
                }
                // 生成toast显示
                mLastToast = Toast.makeText(mContext, (String) msg.obj, msg.arg1);
                mLastToast.show();
            }

        };
    }

    /**
     * 提示信息 <br/>
     *
     * @param text 提示内容
     */
    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 提示信息 <br/>
     *
     * @param res 提示文字资源
     */
    public void showToast(int res) {
        showToast(mContext.getString(res));
    }

    /**
     * 提示信息 <br/>
     *
     * @param res
     * @param duration
     */
    public void showToast(int res, int duration) {
        showToast(mContext.getString(res), duration);
    }

    /**
     * 提示信息 <br/>
     *
     * @param text
     * @param duration 显示时长
     */
    public void showToast(String text, int duration) {
        Message msg = Message.obtain(mHandler, 0, text);
        // Any duration other than the two Toast constants falls back to LENGTH_SHORT.
        msg.arg1 = (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) ? duration
                : Toast.LENGTH_SHORT;
        msg.sendToTarget();

    }

    /**
     * 提示信息 <br/>
     *
     * @param formatRes 提示内容的格式 , 例如 "第{0}张图片"
     * @param params    提示内容参数, 使用数组 {@code New Object[]{"1号医生", "2号医生" .. }}
     */
    public void showToast(int formatRes, Object[] params) {
        // Example: the format "第{0}张图片" with {3} gives "第3张图片".
        showToast(MessageFormat.format(mContext.getString(formatRes), params));
    }

    /**
     * 提示信息(自动排除多个消息抢占太久) <br/>
     *
     * @param formatRes 提示内容 格式 , 例如 "第{0}张图片"
     * @param params    提示内容参数, 使用数组 {@code New Object[]{"1号医生", "2号医生" .. }}
     * @param duration  显示时长
     */
    public void showToast(int formatRes, Object[] params, int duration) {
        showToast(MessageFormat.format(mContext.getString(formatRes), params), duration);
    }

}
