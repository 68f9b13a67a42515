/*
 * Base activity that makes sure a floating-view fragment sits over the content area of every
 * screen extending it, checked each time the screen resumes.
 */
package com.pingan.pfmcdemo.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import com.pingan.pfmcdemo.fragment.FloatViewFragment;

public class BaseActivity extends Activity{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run on every resume rather than once in onCreate, so the float view is restored if it
        // was removed while the activity was in the background.
        checkShowFloatView();

    }

    /**
     * Adds a FloatViewFragment tagged "FloatView" on the content view if one is not
     * already present.
     */
    private void checkShowFloatView(){
        FragmentManager fragmentManager = getFragmentManager();
        // The tag lookup keeps repeated resumes from stacking a second float view on top of the
        // first.
        if (fragmentManager.findFragmentByTag("FloatView") != null) {
            return;
        }
        FloatViewFragment floatViewFragment = new FloatViewFragment();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(android.R.id.content
                , floatViewFragment, "FloatView");
        // Committing while allowing state loss avoids an exception if the state was already saved,
        // at the cost that this add may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
