package com.talnotix.liaoliaoba.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: asks for what is not granted yet and answers through the callback. With
 * showRationale, a refusal shows the rationale with a way to the app's system settings.
 */
public class PermissionUtils {

    public static class PermissionRationale {
        public final String permission;
        public final String title;
        public final String message;
        public final String cancel;
        public final String settings;

        public PermissionRationale(String permission, String title, String message, String cancel, String settings) {
            this.permission = permission;
            this.title = title;
            this.message = message;
            this.cancel = cancel;
            this.settings = settings;
        }
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String[] permissions,
                                          boolean showRationale, PermissionRationale rationale) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.permissionGranted(permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        fragment.rationale = showRationale ? rationale : null;
        activity.getFragmentManager().beginTransaction()
                .add(fragment, "permission").commitAllowingStateLoss();
    }

    /** Asks the system and receives its answer for the Activity (a plain one too: the platform's Fragment) */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;
        PermissionRationale rationale;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                }
            }
            final Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null || names.length == 0) {
                return;
            }
            if (denied.isEmpty()) {
                callback.permissionGranted(names);
                return;
            }
            callback.permissionDenied(denied.toArray(new String[0]));
            if (rationale != null && activity != null) {
                new AlertDialog.Builder(activity).setTitle(rationale.title).setMessage(rationale.message)
                        .setNegativeButton(rationale.cancel, null)
                        .setPositiveButton(rationale.settings, (dialog, which) -> activity.startActivity(
                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + activity.getPackageName()))))
                        .show();
            }
        }
    }
}
