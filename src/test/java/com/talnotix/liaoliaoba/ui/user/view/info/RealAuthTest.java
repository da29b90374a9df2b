package com.talnotix.liaoliaoba.ui.user.view.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.database.UserChatInfo;
import com.talnotix.liaoliaoba.ui.user.view.FaceVerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Account;
import backend.PhotoRoutes;
import io.objectbox.Box;

/** Real-name verification: the entry, the phone step and the photo step. */
public class RealAuthTest extends AppTestBase {

    @Test
    public void phoneStepSendsCodeCountsDownAndBindsThePhone() {
        Account me = loggedIn("13800000011", "Dee", "1");
        RealAuthActivity entry = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        entry.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(RealAuthPhoneActivity.class.getName(), next.getComponent().getClassName());
        RealAuthPhoneActivity step = Robolectric.buildActivity(RealAuthPhoneActivity.class, next).setup().get();
        EditText phone = step.findViewById(R.id.et_phone);
        EditText code = step.findViewById(R.id.et_chek);
        TextView getCode = step.findViewById(R.id.btn_checkno);

        // a number the server refuses: its message, and the button comes back
        phone.setText("23900000000");
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        waitFor(getCode::isEnabled);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // 11 digits at most; the code is issued and the button counts down 60 s
        phone.setText("139000000123");
        assertEquals("13900000012", phone.getText().toString());
        getCode.performClick();
        waitFor(() -> "60s".equals(getCode.getText().toString()));
        String issued = PhotoRoutes.of(server).code("13900000012");
        assertNotNull(issued);
        assertFalse(phone.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(phone.isEnabled());

        // 6 digits at most; a wrong code is refused, the issued one binds and opens the photo step
        String wrong = issued.startsWith("9") ? "0" + issued.substring(1) : "9" + issued.substring(1);
        code.setText(wrong + "1");
        assertEquals(wrong, code.getText().toString());
        step.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(step).getNextStartedActivity());
        code.setText(issued);
        step.findViewById(R.id.btn_ok).performClick();
        waitFor(step::isFinishing);
        assertEquals(RealAuthImageActivity.class.getName(),
                shadowOf(step).getNextStartedActivity().getComponent().getClassName());
        assertSame(me, server.store().byPhone("13900000012"));
    }

    @Test
    public void photoStepSendsTheCameraPhotoMarksTheUserUnderReviewAndClosesVerification() {
        Account me = loggedIn("13800000012", "Eve", "1");
        Box<UserChatInfo> chatInfos = ((BApplication) BApplication.mContext).getBoxStore().boxFor(UserChatInfo.class);
        UserChatInfo mine = new UserChatInfo();
        mine.userid = me.userid;
        chatInfos.put(mine);
        RealAuthActivity entry = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        RealAuthPhoneActivity phoneStep = Robolectric.buildActivity(RealAuthPhoneActivity.class).setup().get();
        RealAuthImageActivity step = Robolectric.buildActivity(RealAuthImageActivity.class).setup().get();

        // the photo: FaceVerifyActivity takes it with the camera and gives back its file as "Url"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        step.findViewById(R.id.img_personal).performClick();
        ShadowActivity.IntentForResult face = shadowOf(step).getNextStartedActivityForResult();
        assertEquals(FaceVerifyActivity.class.getName(), face.intent.getComponent().getClassName());
        assertEquals(188, face.requestCode);
        FaceVerifyActivity camera = Robolectric.buildActivity(FaceVerifyActivity.class, face.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        assertTrue(camera.isFinishing());
        shadowOf(step).receiveResult(face.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        step.findViewById(R.id.btn_ok).performClick();
        waitFor(step::isFinishing);
        assertEquals("提交成功，正在审核！", ShadowToast.getTextOfLatestToast());
        assertTrue(PhotoRoutes.of(server).authImage(me.userid).bytes().length > 0);
        assertEquals("2", me.get("Isauth"));
        assertEquals("2", UserManager.getInstance().getUserBean().isauth);
        assertEquals("2", chatInfos.get(mine.keyId).isauth);
        assertEquals("2", UserManager.getInstance().getLoginInfo().getUserinfo().getIsauth());
        assertTrue(entry.isFinishing() && phoneStep.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());
    }

    @Test
    public void photoStepShowsItsToastWithoutPhotoAndWhenTheServerRefuses() throws Exception {
        Account me = loggedIn("13800000013", "Fay", "1", "Isauth", "2");
        RealAuthImageActivity step = Robolectric.buildActivity(RealAuthImageActivity.class).setup().get();
        step.findViewById(R.id.btn_ok).performClick();
        assertEquals("您还没有拍照！", ShadowToast.getTextOfLatestToast());

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        step.startActivityForResult(new Intent(step, FaceVerifyActivity.class), 188);
        ShadowActivity.IntentForResult face = shadowOf(step).getNextStartedActivityForResult();
        shadowOf(step).receiveResult(face.intent, Activity.RESULT_OK,
                new Intent().putExtra("Url", Uri.fromFile(file).toString()));
        step.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "认证失败,请重新认证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(step.isFinishing());
        assertNull(PhotoRoutes.of(server).authImage(me.userid));
    }

    @Test
    public void phoneStepGetCodeCanBeTappedAgainAfterTheCountdown() {
        loggedIn("13800000014", "Gus", "1");
        RealAuthPhoneActivity step = Robolectric.buildActivity(RealAuthPhoneActivity.class).setup().get();
        ((EditText) step.findViewById(R.id.et_phone)).setText("13900000014");
        TextView getCode = step.findViewById(R.id.btn_checkno);
        getCode.performClick();
        waitFor(() -> "60s".equals(getCode.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }
}
