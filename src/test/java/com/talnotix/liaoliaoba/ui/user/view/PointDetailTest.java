package com.talnotix.liaoliaoba.ui.user.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.user.bean.PointDetailBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.ZoneId;

import backend.Account;
import backend.MoneyRoutes;

/**
 * Points detail: the user's records from the backend stand-in, 20 a page, and the month filter.
 */
public class PointDetailTest extends AppTestBase {

    @Test
    public void recordsPageByPageAndByMonth() {
        Account account = loggedIn("13900001111", "Tom", "2");
        ZoneId zone = ZoneId.of("GMT+8");
        LocalDate month = LocalDate.now(zone).withDayOfMonth(1);
        long thisMonth = month.atStartOfDay(zone).toInstant().toEpochMilli();
        long twoMonthsAgo = month.minusMonths(2).atStartOfDay(zone).toInstant().toEpochMilli();
        MoneyRoutes routes = MoneyRoutes.of(server);
        for (int i = 0; i < 25; i++) {
            routes.addPoints(account.userid, "任务奖励 " + i, 10, thisMonth + i * 60000L);
        }
        routes.addPoints(account.userid, "充值抵扣", -300, twoMonthsAgo + 3600000L);
        routes.addPoints(account.userid, "任务奖励", 50, twoMonthsAgo);

        PointDetailActivity act = Robolectric.buildActivity(PointDetailActivity.class,
                new Intent(BApplication.context, PointDetailActivity.class)).setup().get();
        // all months, newest first, 20 a page; more until the end
        waitFor(() -> rows(act).getCount() == 20);
        assertEquals("任务奖励 24", row(act, 0).getContent());
        assertEquals("+10", row(act, 0).getPoint());
        loadMore(act);
        waitFor(() -> rows(act).getCount() == 27);
        assertEquals("充值抵扣", row(act, 25).getContent());
        assertEquals("-300", row(act, 25).getPoint());
        loadMore(act);
        waitForRequests();
        assertEquals(27, rows(act).getCount());

        // last month has no rows: none shown
        act.findViewById(R.id.date_layout00).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.date_layout).getVisibility());
        act.findViewById(R.id.date_title02).performClick();
        assertEquals(View.GONE, act.findViewById(R.id.date_layout).getVisibility());
        waitFor(() -> rows(act).getCount() == 0);
        assertEquals(View.VISIBLE, act.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(((TextView) act.findViewById(R.id.date_title02)).getText().toString(),
                ((TextView) act.findViewById(R.id.menu_text)).getText().toString());

        act.findViewById(R.id.date_title03).performClick();
        waitFor(() -> rows(act).getCount() == 2);
        assertEquals(View.GONE, act.findViewById(R.id.empty_layout).getVisibility());
        act.findViewById(R.id.date_title01).performClick();
        waitFor(() -> rows(act).getCount() == 20);
        assertEquals("任务奖励 24", row(act, 0).getContent());
    }

    private static ListAdapter rows(PointDetailActivity act) {
        return ((HeaderViewListAdapter) ((ListView) act.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter();
    }

    private static PointDetailBean row(PointDetailActivity act, int position) {
        return (PointDetailBean) rows(act).getItem(position);
    }

    /** Taps the list's footer, as the user does at the end of the list */
    private static void loadMore(PointDetailActivity act) {
        ListView list = act.findViewById(R.id.listview);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }
}
