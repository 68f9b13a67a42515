// Stand-in for the support library's FragmentActivity (support-fragment, not served): an Activity whose support fragments run on the framework's FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FragmentActivity extends Activity {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private FragmentManager mSupportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (mSupportFragmentManager == null) {
            mSupportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return mSupportFragmentManager;
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }

    /**
     * A layout's {@code <fragment>} tag that names a support fragment: the tag becomes a container with the tag's id,
     * and the fragment is added into it once the layout is in place.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String fname = attrs.getAttributeValue(null, "class");
        if (fname == null) {
            fname = attrs.getAttributeValue(ANDROID_NS, "name");
        }
        Class<?> clazz;
        try {
            clazz = Class.forName(fname, false, context.getClassLoader());
        } catch (ClassNotFoundException | NullPointerException e) {
            return super.onCreateView(parent, name, context, attrs);
        }
        if (!Fragment.class.isAssignableFrom(clazz)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        if (id == View.NO_ID) {
            id = View.generateViewId();
        }
        FrameLayout container = new FrameLayout(context, attrs);
        container.setId(id);
        String tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        if (tag == null) {
            tag = "fragment:" + id;
        }
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(id, Fragment.instantiate(context, fname), tag).commit();
        }
        return container;
    }
}
