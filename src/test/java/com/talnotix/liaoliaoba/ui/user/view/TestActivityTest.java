package com.talnotix.liaoliaoba.ui.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnotix.liaoliaoba.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 3: TestActivity (androidx) opens its layout. */
public class TestActivityTest extends AppTestBase {

    @Test
    public void opensItsLayout() {
        TestActivity act = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup content = act.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) content.getChildAt(0)).getOrientation());
    }
}
