/*
 * Checks whether any of a set of runtime permissions is still denied, and offers a preset array
 * for external storage read and write.
 */
package com.evletix.yxtp.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
	public final static int REQUEST_EXTERNAL_STORAGE = 1;
	public static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private static boolean lacksPermission(Context mContexts, String permission) {
		return ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED;
	}
	
	/**
	 * Returns true at the first denied permission; an empty array returns false.
	 */
	public static boolean lacksPermissions(Context context, String[] permissions) {
		for (String permission : permissions) {
			if (lacksPermission(context, permission)) {
				return true;
			}
		}
		return false;
	}
}
