// Stand-in for the io.rong IM SDK: a kit screen fragment configured by a URI (its own, or its
// activity's intent data), e.g. rong://<pkg>/conversation/private?targetId=...
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class UriFragment extends Fragment {
    public static final String RONG_URI = "RONG_URI";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
        if (getArguments() == null && !isAdded()) {
            Bundle args = new Bundle();
            args.putParcelable(RONG_URI, uri);
            setArguments(args);
        }
    }

    public Uri getUri() {
        if (uri == null && getArguments() != null) {
            uri = getArguments().getParcelable(RONG_URI);
        }
        if (uri == null && getActivity() != null) {
            uri = getActivity().getIntent().getData();
        }
        return uri;
    }

    public Handler getHandler() {
        return handler;
    }

    protected <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUri() != null) {
            initFragment(getUri());
        }
    }

    /** Sets the screen up for its URI. */
    protected abstract void initFragment(Uri uri);

    /** True when the fragment used the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
