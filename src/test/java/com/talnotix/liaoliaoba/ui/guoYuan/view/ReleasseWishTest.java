package com.talnotix.liaoliaoba.ui.guoYuan.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.database.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.Account;
import backend.WishRoutes;

/** Job 1: publish a wish from its own start, the picture picked from the gallery. */
public class ReleasseWishTest extends AppTestBase {

    @Test
    public void wishNeedsAllFieldsAPictureAndLevel5ThenUploadsThePicture() throws Exception {
        Account me = loggedIn("13800000001", "阿花", "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleasseWishAct.startGuoYuanInfoAct(host);
        Intent start = shadowOf(host).getNextStartedActivity();
        ReleasseWishAct act = Robolectric.buildActivity(ReleasseWishAct.class, start).setup().get();

        // an incomplete form is refused field by field, the picture last
        act.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入商品名称！", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.et_name)).setText("手机");
        ((EditText) act.findViewById(R.id.et_model)).setText("X10");
        ((EditText) act.findViewById(R.id.et_color)).setText("黑色");
        act.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入商品链接！", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.et_lian)).setText("https://shop.example/x10");
        act.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择商品图片！", ShadowToast.getTextOfLatestToast());

        // the picture: CustomDialog's gallery item opens PictureSelector, whose answer sets the preview
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        act.findViewById(R.id.rl_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        File picture = File.createTempFile("wish", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setMimeType("image/jpeg");
        shadowOf(act).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertEquals(View.GONE, act.findViewById(R.id.line_1).getVisibility());

        // below level 5 only the tip shows
        act.findViewById(R.id.btn_ok).performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(tip).getMessage().toString().contains("等级达到5级"));
        assertTrue(WishRoutes.of(server).wishes(me.userid).isEmpty());

        // at level 5 the fields and the picture's real bytes reach the server, then the success dialog
        User user = UserManager.getInstance().getUserBean();
        user.level = 5;
        UserManager.getInstance().setUserBean(user);
        act.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> !WishRoutes.of(server).wishes(me.userid).isEmpty());
        WishRoutes.Wish wish = WishRoutes.of(server).wishes(me.userid).get(0);
        assertEquals("手机|X10|黑色|https://shop.example/x10",
                wish.proname() + "|" + wish.promode() + "|" + wish.procolor() + "|" + wish.prolink());
        assertArrayEquals(bytes, wish.pic());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != tip);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("成功接收"));
    }
}
