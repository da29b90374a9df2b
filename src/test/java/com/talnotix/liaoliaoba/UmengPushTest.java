package com.talnotix.liaoliaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.talnotix.liaoliaoba.utils.push.MyNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Job 5: a Umeng push becomes a notification; the share screen and the file provider are declared. */
public class UmengPushTest extends AppTestBase {

    @Test
    public void pushBecomesANotificationAndShareScreenAndProviderResolve() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, UmengNotificationService.class)
                .putExtra("body", "{\"msg_id\":\"m1\",\"body\":{\"title\":\"新消息\",\"text\":\"有人给你打招呼了\"}}");
        Robolectric.buildService(UmengNotificationService.class, push).create().startCommand(0, 1);
        Intent handed = shadowOf(app).getNextStartedService();
        assertEquals(MyNotificationService.class.getName(), handed.getComponent().getClassName());
        Robolectric.buildService(MyNotificationService.class, handed).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新消息", shadowOf(shown).getContentTitle().toString());
        assertEquals("有人给你打招呼了", shadowOf(shown).getContentText().toString());

        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, WBShareActivity.class), 0));
        File shared = new File(app.getCacheDir(), "share.png");
        assertEquals("content://com.talnotix.liaoliaoba.fileprovider/cache/share.png",
                FileProvider.getUriForFile(app, "com.talnotix.liaoliaoba.fileprovider", shared).toString());
    }
}
