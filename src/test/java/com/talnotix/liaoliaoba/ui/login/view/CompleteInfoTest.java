package com.talnotix.liaoliaoba.ui.login.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.home.MainActivity;
import com.talnotix.liaoliaoba.ui.login.presenter.LoginPresenter;
import com.tormeria.AppSettings;
import com.tormeria.ContentCheck;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import backend.Account;

/**
 * Issue 4: completing the profile after the first login of an account whose profile is not complete.
 */
public class CompleteInfoTest extends AppTestBase {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The first login of a new phone account, then its profile screen */
    private Activity firstLogin(String phone) {
        server.store().seedAccount(phone, "secret1");
        boolean[] done = new boolean[1];
        new LoginPresenter(new ILoginView() {
            @Override
            public void showSuccess() {
                done[0] = true;
            }
        }, RuntimeEnvironment.getApplication()).login(phone, "secret1", "");
        waitFor(() -> done[0]);
        assertEquals("0", AppSettings.get("isfull"));
        return Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
    }

    /** Taps the avatar and picks an item of the chooser: 0 拍照, 1 从相册选择 */
    private static void choose(Activity activity, int item) throws InterruptedException {
        Thread.sleep(900); // PictureSelector drops an open within 800 ms of the last
        activity.findViewById(R.id.regiter_header).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertArrayEquals(new CharSequence[]{"拍照", "从相册选择"}, shadowOf(chooser).getItems());
        shadowOf(chooser).clickOnItem(item);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Answers the system's permission request as the user does */
    private static void answerPermission(Activity activity, String permission, boolean grant) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(new String[]{permission}, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The picker's answer, as PictureSelector gives it: a cropped and compressed 16x8 picture */
    private static File answerPicker(Activity activity, Intent picker) throws Exception {
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setCut(true);
        media.setCutPath(png.getPath());
        media.setCompressed(true);
        media.setCompressPath(png.getPath());
        List<LocalMedia> list = new ArrayList<>();
        list.add(media);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        return png;
    }

    private static File pickFromGallery(Activity activity) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        choose(activity, 1);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        return answerPicker(activity, picker);
    }

    private static void submit(Activity activity, int sexButton, String nickname) throws InterruptedException {
        // the screen drops a tap within 500 ms of the last; the content check holds back a check within a second
        Thread.sleep(1100);
        if (sexButton != 0) {
            activity.findViewById(sexButton).performClick();
        }
        ((EditText) activity.findViewById(R.id.nick_name)).setText(nickname);
        activity.findViewById(R.id.btn_ok).performClick();
    }

    private void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void avatarThroughPermissionsPickerAndRoundPreview() throws Exception {
        Activity activity = firstLogin("13800000001");
        choose(activity, 0);
        answerPermission(activity, Manifest.permission.CAMERA, false);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(rationale).getMessage().toString().contains("需要使用拍照与存储访问权限"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        choose(activity, 0);
        answerPermission(activity, Manifest.permission.CAMERA, true);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorCameraEmptyActivity", camera.getComponent().getClassName());
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        assertEquals(PictureMimeType.ofImage(), config.chooseMode);
        assertTrue(config.enableCrop && config.isCompress);
        assertEquals(1, config.aspect_ratio_x);
        assertEquals(1, config.aspect_ratio_y);

        answerPicker(activity, camera);
        ImageView header = activity.findViewById(R.id.regiter_header);
        waitFor(() -> header.getDrawable() != null);
        Bitmap preview = ((BitmapDrawable) header.getDrawable()).getBitmap();
        assertEquals("round (a square circle crop of the 16x8 picture)", preview.getWidth(), preview.getHeight());
    }

    @Test
    public void screenChecksSendNothing() throws Exception {
        Activity activity = firstLogin("13800000001");
        submit(activity, 0, "小明");
        assertEquals("请选择个人头像！", ShadowToast.getTextOfLatestToast());
        pickFromGallery(activity);
        ((EditText) activity.findViewById(R.id.nick_name)).setText("一二三四五六七八九十");
        assertEquals("您输入的昵称过长！", ShadowToast.getTextOfLatestToast());
        assertEquals("一二三四五六七八", ((EditText) activity.findViewById(R.id.nick_name)).getText().toString());
        submit(activity, 0, "小明");
        assertEquals("请选择性别！", ShadowToast.getTextOfLatestToast());
        submit(activity, R.id.radioButton2, "  ");
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        submit(activity, R.id.radioButton2, "12345678");
        assertEquals("昵称不能是纯数字！", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(server.requestLog().contains("POST /user/checknickname/"));
    }

    @Test
    public void submitStoresProfileAndOpensMain() throws Exception {
        Activity activity = firstLogin("13800000001");
        Account account = server.store().byPhone("13800000001");
        File png = pickFromGallery(activity);
        submit(activity, R.id.radioButton1, "小明");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", account.get("Sex"));
        assertEquals("小明", account.get("Nickname"));
        assertEquals("1", account.get("Isok"));
        assertEquals("2", AppSettings.get("sex"));
        assertEquals("小明", AppSettings.get("login_nickname"));
        try (InputStream in = new URL(server.url() + "/user/icon/?id=" + account.userid).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void takenNicknameStops() throws Exception {
        server.store().seedAccount("13800000002", "secret1").set("Nickname", "小明").set("Isok", "1");
        Activity activity = firstLogin("13800000001");
        pickFromGallery(activity);
        submit(activity, R.id.radioButton1, "小明");
        waitForToast("存在同名昵称");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(server.requestLog().contains("POST /v3/text/check"));
        assertEquals("", server.store().byPhone("13800000001").get("Nickname"));
    }

    @Test
    public void contentCheckRefusesTextAndImage() throws Exception {
        Activity activity = firstLogin("13800000001");
        File png = pickFromGallery(activity);
        submit(activity, R.id.radioButton1, "小明赌博");
        waitForToast("包含敏感信息，请修改后重试");
        server.store().addRefusedImage(Files.readAllBytes(png.toPath()));
        submit(activity, R.id.radioButton1, "小明");
        waitForToast("图片审核不通过，请更换后重试");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(server.requestLog().contains("POST /user/updateinfo/"));
        assertEquals("0", server.store().byPhone("13800000001").get("Isok"));
    }

    @Test
    public void huaweiShieldWithoutAvatarGoesStraightToMain() throws Exception {
        server.store().setSystem("Shield", "1");
        String channel = BApplication.channel;
        BApplication.channel = "huawei";
        try {
            Activity activity = firstLogin("13800000001");
            submit(activity, R.id.radioButton2, "小红");
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertFalse(server.requestLog().contains("POST /user/updateinfo/"));
            // without shield, the huawei channel too needs the avatar before the upload
            AppSettings.put("shield", "0");
            submit(activity, R.id.radioButton2, "小红");
            waitForToast("请完善个人头像信息！");
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            BApplication.channel = channel;
        }
    }

    @Test
    public void textCheckErrorAnswerRefuses() throws Exception {
        Activity activity = firstLogin("13800000001");
        pickFromGallery(activity);
        AppSettings.put("secretkey", "stale"); // the check service answers code 401
        submit(activity, R.id.radioButton1, "小明");
        waitForToast("包含敏感信息，请修改后重试");
        assertFalse(server.requestLog().contains("POST /user/updateinfo/"));
    }

    @Test
    public void checksLessThanASecondApartEachAnswer() {
        loggedIn("13800000001", "小明", "2");
        byte[] bad = {2};
        server.store().addRefusedImage(bad);
        List<String> heard = new ArrayList<>();
        ContentCheck.checkText("t1", "小明", answer(heard, "t1"));
        ContentCheck.checkText("t2", "小明赌博", answer(heard, "t2"));
        ContentCheck.checkImages("i1", Arrays.asList(Base64.getEncoder().encodeToString(new byte[]{1})), answer(heard, "i1"));
        ContentCheck.checkImages("i2", Arrays.asList(Base64.getEncoder().encodeToString(bad)), answer(heard, "i2"));
        // a held-back check runs on the main looper, whose clock moves only when told
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return heard.size() == 4;
        });
        Collections.sort(heard);
        assertEquals(Arrays.asList("i1 pass", "i2 del", "t1 pass", "t2 del"), heard);
    }

    private static ContentCheck.CheckCallback answer(List<String> heard, String id) {
        return new ContentCheck.CheckCallback() {
            @Override
            public void pass() {
                heard.add(id + " pass");
            }

            @Override
            public void del() {
                heard.add(id + " del");
            }
        };
    }
}
