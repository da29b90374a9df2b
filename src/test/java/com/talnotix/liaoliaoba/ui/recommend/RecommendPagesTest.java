package com.talnotix.liaoliaoba.ui.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.discover.view.DisTopticFragment;
import com.talnotix.liaoliaoba.ui.discover.view.PublishEventAct;
import com.talnotix.liaoliaoba.ui.recommend.fragment.PersonFragment;
import com.talnotix.liaoliaoba.ui.recommend.fragment.VideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 2: both recommend screens switch pages by tap and swipe, the tab line following; "+" posts a video. */
public class RecommendPagesTest extends AppTestBase {

    @Test
    public void pagesSwitchByTapAndSwipeAndPlusOpensAVideoPost() {
        loggedIn("13800000002", "阿明", "2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendManActivity.startActivity(host, 0);
        checkPages(host, RecommendManActivity.class, VideoFragment.class, PersonFragment.class, DisTopticFragment.class);
        RecommendOtherActivity.startActivity(host, 0);
        checkPages(host, RecommendOtherActivity.class, VideoFragment.class, PersonFragment.class);
    }

    private void checkPages(Activity host, Class<? extends Activity> screen, Class<?>... pages) {
        Activity act = Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = act.findViewById(R.id.id_page_vp);
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        View add = act.findViewById(R.id.txt_add);
        assertEquals(View.VISIBLE, add.getVisibility());

        // a tap on the last tab and on the first
        act.findViewById(pages.length == 3 ? R.id.rl_tab_3 : R.id.rl_tab_2).performClick();
        assertEquals(pages.length - 1, pager.getCurrentItem());
        assertEquals(View.GONE, add.getVisibility());
        act.findViewById(R.id.ll_tab_1).performClick();
        assertEquals(0, pager.getCurrentItem());

        // a swipe to the left: the line moves right with the finger, then page 1 is shown
        View line = act.findViewById(R.id.id_tab_line_iv);
        List<Integer> margins = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int pixels) {
                margins.add(((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin);
            }
        });
        int width = pager.getWidth();
        swipe(pager, width * 0.9f, width * 0.7f, width * 0.5f, width * 0.3f, width * 0.2f);
        assertTrue(margins.size() >= 3 && margins.get(0) < margins.get(1) && margins.get(1) < margins.get(2));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, add.getVisibility());

        // "+" on page 0 again: the choice dialog offers a video post only
        act.findViewById(R.id.ll_tab_1).performClick();
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, choice.findViewById(R.id.btn_pic).getVisibility());
        choice.findViewById(R.id.btn_video).performClick();
        Intent post = shadowOf(act).getNextStartedActivity();
        assertEquals(PublishEventAct.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getStringExtra("tag"));
    }
}
