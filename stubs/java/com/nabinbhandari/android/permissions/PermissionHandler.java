// Stand-in for the com.nabinbhandari.android:permissions helper, which no registry here serves.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    /**
     * Does nothing here, where the library's default shows a toast.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
