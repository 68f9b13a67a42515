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
        checkShowFloatView();

    }

    /**
     * Adds a new FloatViewFragment on every resume, so repeated resumes stack more fragments
     * tagged "FloatView" on the decor view.
     */
    private void checkShowFloatView(){
        FloatViewFragment floatViewFragment = new FloatViewFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(getWindow().getDecorView().getId()
                , floatViewFragment, "FloatView");
        // The same fragment instance is added twice in one transaction with the same container and
        // tag.
        fragmentTransaction.add(getWindow().getDecorView().getId()
                , floatViewFragment, "FloatView");
        // Allowing state loss lets the commit go through even after state has been saved, at the
        // cost of the add being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
