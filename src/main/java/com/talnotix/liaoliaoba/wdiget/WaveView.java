package com.talnotix.liaoliaoba.wdiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹: circles start at the centre every duration/3, grow from the initial to the maximum
 * radius in duration and fade out as they grow.
 */
public class WaveView extends View {

    private float mInitialRadius;
    private float mMaxRadius;
    private long mDuration = 2000;
    private Interpolator mInterpolator = new LinearInterpolator();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean mIsRunning;
    private long mLastCreateTime;
    private List<Long> mCircles = new ArrayList<>();//每个圆开始的时间

    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                postDelayed(mCreateCircle, mDuration / 3);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    public void setMaxRadius(float maxRadius) {
        mMaxRadius = maxRadius;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            mCreateCircle.run();
        }
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        if (now - mLastCreateTime < mDuration / 3) {
            return;
        }
        mCircles.add(now);
        mLastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        mIsRunning = false;
        removeCallbacks(mCreateCircle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int alpha = mPaint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = mCircles.iterator();
        while (iterator.hasNext()) {
            long start = iterator.next();
            if (now - start < mDuration) {
                float percent = mInterpolator.getInterpolation((now - start) * 1.0f / mDuration);
                float radius = mInitialRadius + percent * (mMaxRadius - mInitialRadius);
                mPaint.setAlpha((int) (255 * (1 - percent)));
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
            } else {
                iterator.remove();
            }
        }
        mPaint.setAlpha(alpha);
        if (mCircles.size() > 0) {
            postInvalidateDelayed(10);
        }
    }
}
