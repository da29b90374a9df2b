package com.talnotix.liaoliaoba.ui.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.LookImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.MoneyRoutes;

/**
 * Rate the app: the market link, and screenshots picked and uploaded to the backend stand-in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentTest extends AppTestBase {

    @Test
    public void marketLinkAndPickedScreenshotsUploaded() throws Exception {
        Account account = loggedIn("13900001131", "Tom", "2");
        CommentActivity act = Robolectric.buildActivity(CommentActivity.class,
                new Intent(BApplication.context, CommentActivity.class)).setup().get();
        act.findViewById(R.id.btn_comment).performClick();
        Intent market = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.talnotix.liaoliaoba", market.getDataString());

        // pick two screenshots in the album the picker opens
        act.findViewById(R.id.upload_comment).performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), pick.getComponent().getClassName());
        LookImageActivity look = Robolectric.buildActivity(LookImageActivity.class, pick).setup().get();
        ShadowActivity.IntentForResult album = shadowOf(look).getNextStartedActivityForResult();
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(screenshot("shot1.png", Color.RED));
        picked.add(screenshot("shot2.png", Color.BLUE));
        shadowOf(look).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        assertTrue(look.isFinishing());

        waitFor(act::isFinishing);
        assertEquals("上传截图成功", ShadowToast.getTextOfLatestToast());
        waitForRequests();
        List<backend.Req.Upload> uploads = MoneyRoutes.of(server).comments(account.userid);
        assertEquals(2, uploads.size());
        assertEquals((byte) 0xFF, uploads.get(0).bytes()[0]); // JPEG
        assertEquals((byte) 0xD8, uploads.get(0).bytes()[1]);
    }

    private static LocalMedia screenshot(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(BApplication.context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        return media;
    }
}
