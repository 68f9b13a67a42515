package com.pingan.pfmcdemo.utils;

import android.content.Context;

public class ResourceUtils {

    public static String getStringById(Context context, int id) {
        // An unknown id throws Resources.NotFoundException.
        return context.getResources().getString(id);
    }
}
