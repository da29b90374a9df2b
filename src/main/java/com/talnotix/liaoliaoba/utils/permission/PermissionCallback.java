package com.talnotix.liaoliaoba.utils.permission;

import androidx.annotation.NonNull;

public interface PermissionCallback {

    void permissionGranted(@NonNull String[] permissions);

    void permissionDenied(@NonNull String[] permissions);
}
