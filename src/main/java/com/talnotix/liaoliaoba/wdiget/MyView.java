package com.talnotix.liaoliaoba.wdiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 环形图: a grey ring with one coloured arc a share, one after the other clockwise from the top.
 */
public class MyView extends View {

    // 金币、积分……
    private static final int[] COLORS = {Color.parseColor("#ffb400"), Color.parseColor("#ff4f6c"),
            Color.parseColor("#4fa3ff")};

    private ArrayList<ViewData> datas = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public MyView(Context context) {
        super(context);
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<ViewData> datas) {
        this.datas = datas;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 8;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        oval.set((getWidth() - size) / 2 + stroke / 2, (getHeight() - size) / 2 + stroke / 2,
                (getWidth() + size) / 2 - stroke / 2, (getHeight() + size) / 2 - stroke / 2);

        paint.setColor(Color.parseColor("#eeeeee"));
        canvas.drawArc(oval, 0, 360, false, paint);

        float start = -90;
        for (int i = 0; i < datas.size(); i++) {
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, datas.get(i).angle, false, paint);
            start += datas.get(i).angle;
        }
    }
}
