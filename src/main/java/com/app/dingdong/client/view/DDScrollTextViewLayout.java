/*
 * Cycles a list of strings through the layout's first child, a TextView: each string animates in,
 * is held, then animates out before the next. The show and dismiss runnables schedule each other
 * through mHandler, so once setTextArray starts the loop it keeps running, and mIndex carries the
 * position between rounds. setTextArray must come after inflation, because it writes to the view
 * found in onFinishInflate.
 */
package com.app.dingdong.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;

public class DDScrollTextViewLayout extends LinearLayout {

    Context context;
    // 列表
    private String[] mTextArray;
    // 显示文本
    private TextView mTextView;
    // 动画时长
    private int mDuration = 500;
    // 初始索引
    private int mIndex = 0;


    public DDScrollTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute index 0 of the scrollText styleable sets the in-animation time, or 500 ms when
        // absent.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.scrollText);
        mDuration = a.getInteger(0, 500);
    }

    public String[] getTextArray() {
        return mTextArray;
    }

    /**
     * An array of one element is shown once without animation. Index 0 is read directly, so the
     * array needs at least one element. The context is kept for loading the animations.
     */
    public void setTextArray(String[] arr, Context context) {
        this.context = context;
        this.mTextArray = arr;
        if (mTextArray.length < 2) {
            mTextView.setText(mTextArray[0]);
        } else {
            mHandler.postDelayed(show, mDuration);
        }

    }

    /**
     * A message with arg1 of 1 starts the in-animation and 2 the out-animation; any other value is
     * ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // 打开
                case 1:
                    animationOpen();
                    break;
                // 关闭
                case 2:
                    animationClose();
                    break;
                default:
                    break;
            }
        };
    };

    public int getDuration() {
        return mDuration;
    }

    /**
     * Takes effect at the next step, because show reads mDuration each time it runs.
     */
    public void setDuration(int duration) {
        this.mDuration = duration;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast requires the first child in the layout to be a TextView.
        TextView orgTextView = (TextView) getChildAt(0);
        mTextView = orgTextView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    protected void animationOpen() {
        post(show);
    }

    protected void animationClose() {
        post(dismiss);
    }

    Runnable show = new Runnable() {
        @Override
        public void run() {
            Animation anim = AnimationUtils.loadAnimation(context,R.anim.actionsheet_dialog_in);
            anim.setDuration(mDuration);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The modulo wraps the index, so with three items the texts run 0, 1, 2, 0.
                    // The increment after setText points to the next item.
                    mIndex = mIndex % mTextArray.length;
                    mTextView.setText(mTextArray[mIndex]);
                    mTextView.setVisibility(View.VISIBLE);
                    mIndex++;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After the in-animation ends, the text stays for 3000 ms before dismiss runs.
                    mHandler.postDelayed(dismiss, 3000);
                }
            });
            startAnimation(anim);
        }
    };

    Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.showmsg_out);
            anim.setDuration(3000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The text hides as soon as the out-animation starts, and the next show is
                    // queued mDuration later. With 500 ms, show's animation replaces the 3000 ms
                    // out-animation before it finishes.
                    mTextView.setVisibility(View.INVISIBLE);
                    mHandler.postDelayed(show, mDuration);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            startAnimation(anim);
        }
    };

}
