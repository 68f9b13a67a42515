/*
 * Joins one PeerConnectionController with one RendererView whichever of the two is set first. When
 * a setter completes the pair, the view is passed to the controller's setRenderer and the
 * listener, if any, gets the controller's remote id.
 */
package com.pingan.pfmcrtc.remote;

import com.pingan.pfmcrtc.view.RendererView;

/**
 * PeerConnectionViewBinder
 * Purpose: PCController与RenderView的绑定
 */
public class PeerConnectionViewBinder {

    private PeerConnectionController controller;

    private RendererView view;

    /**
     * Must be set before the pair completes, or that binding is not reported.
     */
    private ViewBindingListener listener;

    public void setListener(ViewBindingListener listener) {
        this.listener = listener;
    }

    /**
     * With a controller present a null view is passed on to setRenderer too, and the listener is
     * still called.
     */
    public void setView(RendererView view) {
        this.view = view;
        if (controller != null) {
            controller.setRenderer(view);
            if (listener != null)
                listener.onViewBound(controller.getRemoteId(), this);
        }
    }

    /**
     * Replacing the controller does not unbind the view from the previous one.
     */
    public void setController(PeerConnectionController controller) {
        this.controller = controller;
        if (view != null && controller != null) {
            this.controller.setRenderer(view);
            if (listener != null)
                listener.onViewBound(controller.getRemoteId(), this);
        }
    }

    public interface ViewBindingListener {
        void onViewBound(String remoteId, PeerConnectionViewBinder connectionViewBinder);
    }
}
