package com.talnotix.liaoliaoba.wdiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tormeria.SizeUtil;

/**
 * A WebView drawn with rounded corners (10dp).
 */
public class RoundWebView extends WebView {

    private final float radius = SizeUtil.dp(10);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundWebView(Context context) {
        super(context);
    }

    public RoundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // 滚动后可见区域在 scrollX/scrollY 处
        rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }
}
