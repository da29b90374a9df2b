package com.talnotix.liaoliaoba.wdiget.HorizontaScrollMenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.talnotix.liaoliaoba.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 6: MyViewPager pages when swiping is on and not when it is off. */
public class MyViewPagerTest extends AppTestBase {

    @Test
    public void pagesOnlyWhileSwipingIsOn() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        MyViewPager pager = new MyViewPager(act);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        act.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        int width = pager.getWidth();
        float[] leftward = {width * 0.9f, width * 0.6f, width * 0.3f, width * 0.1f};
        swipe(pager, leftward);
        assertEquals(1, pager.getCurrentItem());
        pager.setSwiped(false);
        swipe(pager, leftward);
        assertEquals(1, pager.getCurrentItem());
        pager.setSwiped(true);
        swipe(pager, leftward);
        assertEquals(2, pager.getCurrentItem());
    }
}
