/*
 * Opens a search screen for one SearchableModule class, passed by name in the intent, and
 * optionally a keyword. onCreate reads the class name before super.onCreate, so the field is
 * already set when the base class's onCreate runs. onResolveSearchableModule then creates the
 * module by reflection.
 */
package cn.rongcloud.rce.kit.ui.searchx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class SimpleSearchActivity extends BaseSearchActivity {
    private String searchableClazz;

    public static void startSearchActivity(Context context, Class<? extends SearchableModule> searchableClazz) {
        // The single-argument form sends a null keyword extra.
        startSearchActivity(context, searchableClazz, null);
    }

    public static void startSearchActivity(Context context, Class<? extends SearchableModule> searchableClazz, String keyword) {
        Intent intent = new Intent(context, SimpleSearchActivity.class);
        // Only the class name is stored, because the instance is rebuilt from it later by
        // reflection.
        intent.putExtra("searchableClazz", searchableClazz.getName());
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        searchableClazz = getIntent().getStringExtra("searchableClazz");
        super.onCreate(savedInstanceState);
    }

    @Override
    public SearchableModule onResolveSearchableModule() {
        // An absent or empty class name fails immediately instead of reaching Class.forName.
        if (TextUtils.isEmpty(searchableClazz)) {
            throw new IllegalStateException("searchableClazz must not be null");
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor. Lookup or
            // construction failures are printed and end in the IllegalStateException below.
            Class clazz = Class.forName(searchableClazz);
            return (SearchableModule) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("onResolveSearchModule failed");
    }
}
