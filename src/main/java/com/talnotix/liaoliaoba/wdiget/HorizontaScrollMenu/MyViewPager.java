/*
 * A ViewPager whose swipe paging can be turned off. While the flag is false, touches are neither
 * taken from child views nor used to change pages.
 */
package com.talnotix.liaoliaoba.wdiget.HorizontaScrollMenu;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewPager(Context context) {
        this(context,null);

    }
    public void setSwiped(boolean swiped){
        mSwiped=swiped;
    }

    private boolean mSwiped=true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false when swiping is off leaves every touch to the child views.
        return mSwiped? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true still consumes the event, so it does not travel up to parent views, yet
        // no page drag starts.
        return mSwiped? super.onTouchEvent(ev) : true;
    }


}
