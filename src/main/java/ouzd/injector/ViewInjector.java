/*
 * Contract for binding views to a handler object from an inflated layout, an existing view or an
 * activity.
 */
package ouzd.injector;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewInjector {
    View inject(Object handler, LayoutInflater inflater, ViewGroup container);
    void inject(Object handler, View view);
    void inject(View view);
    void inject(Activity activity);
}
