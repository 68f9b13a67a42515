// Stand-in for the support library's Fragment (support-fragment, not served): runs on a framework android.app.Fragment that the framework's FragmentManager adds, shows and drives through its lifecycle.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each support Fragment owns a framework fragment ({@link HostFragment}); transactions add that one, and it hands
 * every lifecycle call on to this fragment.
 */
public class Fragment {
    private static final String KEY_CLASS = "android.support.v4.app.Fragment.class";

    final HostFragment mHost;
    private boolean mUserVisibleHint = true;

    public Fragment() {
        mHost = new HostFragment();
        mHost.mFragment = this;
    }

    public static Fragment instantiate(Context context, String fname) {
        return instantiate(context, fname, null);
    }

    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            Fragment f = (Fragment) Class.forName(fname, true, context.getClassLoader()).getConstructor()
                    .newInstance();
            if (args != null) {
                args.setClassLoader(f.getClass().getClassLoader());
                f.setArguments(args);
            }
            return f;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + fname, e);
        }
    }

    static Fragment of(android.app.Fragment f) {
        return f instanceof HostFragment ? ((HostFragment) f).mFragment : null;
    }

    // ---------------------------------------------------------------- state

    public void setArguments(Bundle args) {
        mHost.setArguments(args);
    }

    public final Bundle getArguments() {
        return mHost.getArguments();
    }

    public final FragmentActivity getActivity() {
        Activity activity = mHost.getActivity();
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    public Context getContext() {
        return mHost.getContext();
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final FragmentManager getFragmentManager() {
        android.app.FragmentManager fm = mHost.getFragmentManager();
        return fm != null ? new FragmentManager(fm) : null;
    }

    public final FragmentManager getChildFragmentManager() {
        return new FragmentManager(mHost.getChildFragmentManager());
    }

    public final Fragment getParentFragment() {
        return of(mHost.getParentFragment());
    }

    public View getView() {
        return mHost.getView();
    }

    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(requireContext());
    }

    public final String getTag() {
        return mHost.getTag();
    }

    public final int getId() {
        return mHost.getId();
    }

    public final boolean isAdded() {
        return mHost.isAdded();
    }

    public final boolean isDetached() {
        return mHost.isDetached();
    }

    public final boolean isRemoving() {
        return mHost.isRemoving();
    }

    public final boolean isResumed() {
        return mHost.isResumed();
    }

    public final boolean isVisible() {
        return mHost.isVisible();
    }

    public final boolean isHidden() {
        return mHost.isHidden();
    }

    public final boolean isInLayout() {
        return mHost.isInLayout();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        mHost.setHasOptionsMenu(hasMenu);
    }

    public void setMenuVisibility(boolean menuVisible) {
        mHost.setMenuVisibility(menuVisible);
    }

    public void setRetainInstance(boolean retain) {
        mHost.setRetainInstance(retain);
    }

    public final boolean getRetainInstance() {
        return mHost.getRetainInstance();
    }

    public void setTargetFragment(Fragment fragment, int requestCode) {
        mHost.setTargetFragment(fragment != null ? fragment.mHost : null, requestCode);
    }

    public final Fragment getTargetFragment() {
        return of(mHost.getTargetFragment());
    }

    public final int getTargetRequestCode() {
        return mHost.getTargetRequestCode();
    }

    // ---------------------------------------------------------------- actions

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    public void startActivity(Intent intent, Bundle options) {
        mHost.startActivity(intent, options);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mHost.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        mHost.startActivityForResult(intent, requestCode, options);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        mHost.requestPermissions(permissions, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return mHost.shouldShowRequestPermissionRationale(permission);
    }

    // ---------------------------------------------------------------- lifecycle (called by the host)

    public void onAttach(Context context) {
        Activity activity = mHost.getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onAttachFragment(Fragment childFragment) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this)) + "}";
    }

    /** The framework fragment that a support Fragment runs on. */
    public static final class HostFragment extends android.app.Fragment {
        Fragment mFragment;

        public HostFragment() {
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (mFragment != null) {
                mFragment.onAttach(context);
            }
        }

        @Override
        public void onAttachFragment(android.app.Fragment childFragment) {
            super.onAttachFragment(childFragment);
            if (mFragment != null && of(childFragment) != null) {
                mFragment.onAttachFragment(of(childFragment));
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (mFragment == null && savedInstanceState != null) {
                // re-created by the framework: bring back the support fragment of the saved class
                mFragment = android.support.v4.app.Fragment.instantiate(getActivity(), savedInstanceState.getString(KEY_CLASS), getArguments());
            }
            super.onCreate(savedInstanceState);
            mFragment.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return mFragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mFragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mFragment.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onViewStateRestored(Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);
            mFragment.onViewStateRestored(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            mFragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            mFragment.onResume();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(KEY_CLASS, mFragment.getClass().getName());
            mFragment.onSaveInstanceState(outState);
        }

        @Override
        public void onPause() {
            super.onPause();
            mFragment.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            mFragment.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            mFragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mFragment.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            if (mFragment != null) {
                mFragment.onDetach();
            }
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            mFragment.onHiddenChanged(hidden);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            mFragment.onConfigurationChanged(newConfig);
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            mFragment.onLowMemory();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            mFragment.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            mFragment.onPrepareOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return mFragment.onOptionsItemSelected(item);
        }

        @Override
        public String toString() {
            return String.valueOf(mFragment);
        }
    }
}
