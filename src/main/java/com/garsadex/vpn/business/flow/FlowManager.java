/*
 * Tracks listeners for two kinds of flow events, flow-info changes and flow exceptions. Each kind
 * has its own list of weak references, guarded by locking on that list. The first registration
 * into an empty list starts the matching native listener and keeps the handle it returns. An
 * unregister that leaves the list empty stops the native listener with that handle and resets the
 * handle to 0. The dispatch methods copy a list under its lock and call every listener whose
 * reference has not been cleared, while getFlowInfo reads current figures straight from native
 * code without touching either list.
 */
package com.garsadex.vpn.business.flow;

import com.garsadex.sdk.utils.SFLogN;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class FlowManager
{
    public static String TAG = "FlowManager";
    /**
     * Listeners are held weakly, so registering does not keep one alive. A listener collected
     * elsewhere leaves a cleared entry here that still counts towards the list size until an
     * unregister removes it.
     */
    private ArrayList<WeakReference<FlowInfoListener>> mFlowInfoListeners;
    private ArrayList<WeakReference<FlowExceptionListener>> mFlowExceptionListener;
    /**
     * Handle returned by nativeStartFlowInfoListener, where 0 means none is running. Outside the
     * constructor it is read and written only while holding the mFlowInfoListeners lock.
     */
    private long mNativeFlowInfoListenerPtr;
    /**
     * Same role for the exception list, guarded by the mFlowExceptionListener lock.
     */
    private long mNativeFlowExceptionListenerPtr;

    /**
     * The constructor is public, so callers can build instances apart from the shared one, each
     * with its own lists and native handles.
     */
    public FlowManager()
    {
        mFlowInfoListeners = new ArrayList<WeakReference<FlowInfoListener>>();
        mFlowExceptionListener = new ArrayList<WeakReference<FlowExceptionListener>>();
        mNativeFlowInfoListenerPtr = 0;
        mNativeFlowExceptionListenerPtr = 0;
    }

    /**
     * The JVM initialises this holder class once, on the first getInstance call, so the shared
     * instance is created lazily and only once, even when that first call is concurrent.
     */
    private static final class InstanceHolder
    {
        private static final FlowManager INSTANCE = new FlowManager();
    }

    public static final FlowManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public FlowInfo getFlowInfo()
    {
        return nativeGetFlowInfo();
    }

    public void registerFlowInfoListener(FlowInfoListener listener)
    {
        // A null listener is only logged; execution continues and a reference to null is still
        // added below.
        if(listener ==null)
        {
            SFLogN.info(TAG, "register IFlowInfoListener is null, invalid arugment.");
        }
        synchronized(mFlowInfoListeners)
        {
            // Checking for emptiness before adding means only the first registration starts the
            // native listener, and later ones just append. Registering the same listener twice
            // adds two entries.
            if(mFlowInfoListeners.size() == 0)
            {
                mNativeFlowInfoListenerPtr = nativeStartFlowInfoListener();
            }
            WeakReference<FlowInfoListener> fInfoListener = new WeakReference<FlowInfoListener>(listener);
            mFlowInfoListeners.add(fInfoListener);
        }
    }

    public void unregisterFlowInfoListener(FlowInfoListener listener)
    {
        if(listener == null)
        {
            SFLogN.info(TAG, "unregister IFlowInfoListener is null, invalid arugment.");
        }
        synchronized(mFlowInfoListeners)
        {
            // Removes every entry whose referent is this listener, so duplicates all go in one
            // call. With a null argument, every cleared reference matches instead.
            Iterator<WeakReference<FlowInfoListener>> iter = mFlowInfoListeners.iterator();
            while(iter.hasNext())
            {
                WeakReference<FlowInfoListener> infoListener = iter.next();
                if(infoListener.get() == listener)
                {
                    iter.remove();
                }
            }
            
            // Stops the native side once nothing is left. This also happens when the list was
            // already empty, in which case the stored handle 0 is passed.
            if(mFlowInfoListeners.size() == 0)
            {
                nativeStopFlowInfoListener(mNativeFlowInfoListenerPtr);
                mNativeFlowInfoListenerPtr = 0;
            }
        }
    }
    
    /**
     * Dispatch holds the list lock while calling out, so a listener that registers or unregisters
     * from its callback re-enters the same monitor on the same thread; dispatch walks a snapshot
     * of the list, so such changes apply from the next dispatch.
     */
    private void dispatchFlowInfoChangeEvent(FlowInfo flowInfo)
    {
        synchronized(mFlowInfoListeners)
        {
            Iterator<WeakReference<FlowInfoListener>> iter = new ArrayList<WeakReference<FlowInfoListener>>(mFlowInfoListeners).iterator();
            while(iter.hasNext())
            {
                WeakReference<FlowInfoListener> infoListener = iter.next();
                if(infoListener != null)
                {
                    FlowInfoListener iInfoListener = infoListener.get();
                    if(iInfoListener != null)
                    {
                        iInfoListener.onFlowInfoChanged(flowInfo);
                    }
                }
            }
        }        
    }
    
    /**
     * Mirrors registerFlowInfoListener for exception listeners, with its own list, lock and native
     * handle.
     */
    public void registerFlowExceptionListener(FlowExceptionListener listener)
    {
        if(listener ==null)
        {
            SFLogN.info(TAG, "register IFlowInfoListener is null, invalid arugment.");
        }
        synchronized(mFlowExceptionListener)
        {
            if(mFlowExceptionListener.size() == 0)
            {
                mNativeFlowExceptionListenerPtr = nativeStartFlowExceptionListener();
            }
            WeakReference<FlowExceptionListener> fFlowExListener = new WeakReference<FlowExceptionListener>(listener);
            mFlowExceptionListener.add(fFlowExListener);
        }
    }

    /**
     * Mirrors unregisterFlowInfoListener, including the removal of cleared references when the
     * argument is null.
     */
    public void unregisterFlowExceptionListener(FlowExceptionListener listener)
    {
        if(listener == null)
        {
            SFLogN.info(TAG, "unregister IFlowInfoListener is null, invalid arugment.");
        }
        synchronized(mFlowExceptionListener)
        {
            Iterator<WeakReference<FlowExceptionListener>> iter = mFlowExceptionListener.iterator();
            while(iter.hasNext())
            {
                WeakReference<FlowExceptionListener> fExListener = iter.next();
                if(fExListener.get() == listener)
                {
                    iter.remove();
                }
            }
            
            if(mFlowExceptionListener.size() == 0)
            {
                nativeStopFlowExceptionListener(mNativeFlowExceptionListenerPtr);
                mNativeFlowExceptionListenerPtr = 0;
            }
        }
    }

    /**
     * Same snapshot-under-lock dispatch as dispatchFlowInfoChangeEvent, calling a callback that
     * takes no arguments.
     */
    private void dispatchFlowExceptionEvent()
    {
        synchronized(mFlowExceptionListener)
        {
            Iterator<WeakReference<FlowExceptionListener>> iter = new ArrayList<WeakReference<FlowExceptionListener>>(mFlowExceptionListener).iterator();
            while(iter.hasNext())
            {
                WeakReference<FlowExceptionListener> fExListener = iter.next();
                if(fExListener != null)
                {
                    FlowExceptionListener tmpListener = fExListener.get();
                    if(tmpListener != null)
                    {
                        tmpListener.onFlowException();
                    }
                }
            }
        }
    }

    /**
     * Each native start returns a handle meant for the matching stop; the Java side keeps it only
     * in the pointer fields.
     */
    private native FlowInfo nativeGetFlowInfo();
    private native long nativeStartFlowInfoListener();
    private native void nativeStopFlowInfoListener(long listenerPtr);
    private native long nativeStartFlowExceptionListener();
    private native void nativeStopFlowExceptionListener(long listenerPtr);

}
