package com.talnotix.liaoliaoba.ui.user.view.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.user.bean.PicBean;
import com.talnotix.liaoliaoba.ui.user.view.info.EditPhotoGridActivity;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.tormeria.ApiPaths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Account;
import backend.PhotoRoutes;

/** The public album (PhotoGridActivity) and the private one (PrivatePhotoGridActivity). */
public class PhotoAlbumTest extends AppTestBase {

    @Test
    public void albumUploadsPickedPhotosAndOpensViewerEditorAndPrivateAlbum() throws Exception {
        Account me = loggedIn("13800000001", "Ann", "2");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.handleBannerUrl(caller, "bingo://ui_photo");
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(me.userid, open.getStringExtra("userId"));
        PhotoGridActivity activity = Robolectric.buildActivity(PhotoGridActivity.class, open).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        GridView grid = activity.findViewById(R.id.pic_gridview);

        // camera, asking for the permission first as on a first use
        choose(grid, 0);
        Intent asked = shadow.getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(PictureConfig.CHOOSE_REQUEST, camera.requestCode);

        // gallery, up to 9; two picked are uploaded and the grid reloads, newest first after the add tile
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(grid, 1);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(9, PictureSelectionConfig.getInstance().maxSelectNum);
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, picked("a.jpg", "b.jpg"));
        PhotoRoutes photos = PhotoRoutes.of(server);
        waitFor(() -> photos.photos(me.userid).size() == 2 && grid.getAdapter().getCount() == 3);
        Set<String> stored = new HashSet<>();
        for (PhotoRoutes.Photo p : photos.photos(me.userid)) {
            stored.add(new String(p.bytes, StandardCharsets.UTF_8) + p.isPrivate);
        }
        assertEquals(Set.of("a.jpg0", "b.jpg0"), stored);
        String newest = photos.photos(me.userid).get(1).picid;
        assertEquals(newest, ((PicBean) grid.getAdapter().getItem(1)).getPicid());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bn).getVisibility());

        // a photo opens the viewer at that photo
        tile(grid, 1).performClick();
        Intent big = shadow.getNextStartedActivity();
        assertEquals(ShowBigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(0, big.getIntExtra("position", -1));
        assertEquals(newest, ((List<PicBean>) big.getSerializableExtra("list")).get(0).getPicid());

        // 编辑: the editor deletes one; the album reloads on its return
        activity.findViewById(R.id.edotpr_btn).performClick();
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(EditPhotoGridActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(PhotoGridActivity.REQUEST_CODE_EDIT, edit.requestCode);
        EditPhotoGridActivity editor = Robolectric.buildActivity(EditPhotoGridActivity.class, edit.intent).setup().get();
        GridView editGrid = editor.findViewById(R.id.pic_gridview);
        waitFor(() -> editGrid.getAdapter().getCount() == 2);
        tile(editGrid, 0).performClick();
        editor.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> photos.photos(me.userid).size() == 1 && shadowOf(editor).getResultCode() == Activity.RESULT_OK);
        shadow.receiveResult(edit.intent, shadowOf(editor).getResultCode(), null);
        waitFor(() -> grid.getAdapter().getCount() == 2);

        // OK opens the private album of the same user
        activity.findViewById(R.id.btn_ok).performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PrivatePhotoGridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me.userid, next.getStringExtra("userId"));
    }

    @Test
    public void privateAlbumUploadsSetsPriceAndMakesTickedPhotosPrivate() throws Exception {
        Account me = loggedIn("13800000002", "Bea", "1", "Isvip", "3");
        PhotoRoutes photos = PhotoRoutes.of(server);
        PhotoRoutes.Photo older = photo(photos, me, "0");
        PhotoRoutes.Photo newer = photo(photos, me, "0");
        PrivatePhotoGridActivity activity = Robolectric.buildActivity(PrivatePhotoGridActivity.class,
                new Intent().putExtra("userId", me.userid)).setup().get();
        GridView grid = activity.findViewById(R.id.pic_gridview);
        waitFor(() -> grid.getAdapter().getCount() == 3);

        // the add tile uploads what the gallery gives as a private photo
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(grid, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(188, gallery.requestCode);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, picked("c.jpg"));
        waitFor(() -> photos.photos(me.userid).size() == 3 && grid.getAdapter().getCount() == 4);
        PhotoRoutes.Photo added = photos.photos(me.userid).get(2);
        assertEquals("1", added.isPrivate);

        // a photo itself does not open the add dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        tile(grid, 3).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // the price moves by 5 from 10 and not under 5
        TextView price = activity.findViewById(R.id.txt_number);
        assertEquals("10", price.getText().toString());
        tap(activity.findViewById(R.id.txt_reduce));
        assertEquals("5", price.getText().toString());
        tap(activity.findViewById(R.id.txt_reduce));
        assertEquals("5", price.getText().toString());
        tap(activity.findViewById(R.id.txt_add));
        tap(activity.findViewById(R.id.txt_add));
        assertEquals("15", price.getText().toString());

        // the ticked photo and the private ones go private at that price
        tap(tile(grid, 3).findViewById(R.id.img_mark));
        tap(activity.findViewById(R.id.btn_ok));
        waitFor(() -> "设置私密照成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1" + "15", older.isPrivate + older.cost);
        assertEquals("1" + "15", added.isPrivate + added.cost);
        assertEquals("0", newer.isPrivate);
        waitFor(() -> grid.getAdapter().getCount() == 4
                && "1".equals(((PicBean) grid.getAdapter().getItem(3)).getPrivate()));
    }

    @Test
    public void plainVipIsRefusedPastTwoPrivatePhotos() throws Exception {
        Account me = loggedIn("13800000003", "Cat", "1", "Isvip", "1");
        PhotoRoutes photos = PhotoRoutes.of(server);
        photo(photos, me, "1");
        PhotoRoutes.Photo a = photo(photos, me, "0");
        PhotoRoutes.Photo b = photo(photos, me, "0");
        PrivatePhotoGridActivity activity = Robolectric.buildActivity(PrivatePhotoGridActivity.class,
                new Intent().putExtra("userId", me.userid)).setup().get();
        GridView grid = activity.findViewById(R.id.pic_gridview);
        waitFor(() -> grid.getAdapter().getCount() == 4);

        // one private and two ticked: refused, nothing is sent
        tap(tile(grid, 1).findViewById(R.id.img_mark));
        tap(tile(grid, 2).findViewById(R.id.img_mark));
        tap(activity.findViewById(R.id.btn_ok));
        assertEquals("普通特权只能设置2张私密照", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.requestLog().contains("POST " + ApiPaths.SET_PRIVATE_PHOTO));

        // one private and one ticked: allowed
        tap(tile(grid, 1).findViewById(R.id.img_mark));
        tap(activity.findViewById(R.id.btn_ok));
        waitFor(() -> "设置私密照成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", b.isPrivate);
        assertEquals("1", a.isPrivate);
    }

    private static PhotoRoutes.Photo photo(PhotoRoutes photos, Account owner, String isPrivate) {
        String picid = photos.addPhoto(owner.userid, new byte[]{1, 2, 3}, isPrivate);
        List<PhotoRoutes.Photo> list = photos.photos(owner.userid);
        return list.get(list.size() - 1);
    }

    /** The picker's answer as it builds it on Android 10+: a content uri as path, the file as real path */
    private static Intent picked(String... names) throws Exception {
        ArrayList<LocalMedia> list = new ArrayList<>();
        long id = 100;
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
            list.add(LocalMedia.parseLocalMedia(id, PictureMimeType.getRealPathUri(id, "image/jpeg"),
                    file.getAbsolutePath(), name, "Camera", 0, PictureConfig.TYPE_IMAGE, "image/jpeg",
                    100, 100, file.length(), 1, 0));
            id++;
        }
        return PictureSelector.putIntentResult(list);
    }

    private static View tile(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the add tile and an item of its dialog (0 拍照, 1 从相册选择) */
    private static void choose(GridView grid, int item) throws InterruptedException {
        Thread.sleep(800); // the picker drops a call within 0.8 s of the last
        tap(tile(grid, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
