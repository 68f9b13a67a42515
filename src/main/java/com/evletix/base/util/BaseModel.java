package com.evletix.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps a list of observers through weak references and sends callbacks out to each of them, so a
 * registered client can be garbage collected without unregistering. Subclasses decide how each
 * client is told, through notifyClient. They also process the messages posted to the main-thread
 * handler, through handleMsg.
 */
public abstract class BaseModel<Client, Type> {

    protected List<WeakReference<Client>> mClients;
    protected Handler mUiHandler;

    public interface IBaseCallback {}

    protected abstract void notifyClient(Client client, Type type, Object... obj);
    protected abstract void handleMsg(Message msg);

    public BaseModel() {
        super();
        mClients = Collections.synchronizedList(new LinkedList<>());
        // The handler is bound to the main looper, so handleMsg and delayed notifications run on
        // the UI thread whichever thread posts them.
        mUiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseModel.this.handleMsg(msg);
            }
        };
    }

    /**
     * Registering first removes cleared references, then skips a client already present by
     * identity, so one client is held at most once.
     */
    public synchronized void register(Client client) {
        if (client == null) {
            return;
        }
        removeDeadClient(mClients);
        for (int i = mClients.size() - 1; i >= 0; i--) {
            if (mClients.get(i).get() == client) {
                return;
            }
        }
        mClients.add(new WeakReference<>(client));
    }

    public synchronized void unregister(Client client) {
        removeDeadClient(mClients);
        for (int i = mClients.size() - 1; i >= 0; i--) {
            if (mClients.get(i).get() == client) {
                mClients.remove(i);
                return;
            }
        }
    }

    protected synchronized void notifyAllClientsDelay(int delayMillis, final Type callbackType, final Object... values) {
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyAllClients(callbackType, values);
            }
        }, delayMillis);
    }

    protected synchronized void notifyAllClients(Type callbackType, Object... values) {
        removeDeadClient(mClients);
        // Walking backwards with a size check tolerates clients removed during callbacks: once the
        // list shrinks below i, that index is skipped.
        for (int i = mClients.size() - 1; i >= 0; i--) {
            int currentLen = mClients.size();
            if (currentLen == 0) {
                return;
            } else if (i > (currentLen - 1)) {
                continue;
            }
            // A referent can be cleared after pruning, so notifyClient may be handed null.
            Client client = mClients.get(i).get();
            notifyClient(client, callbackType, values);
        }
    }

    private void removeDeadClient(List<WeakReference<Client>> clients) {
        for (int i = clients.size() - 1; i >= 0; i--) {
            if (clients.get(i) == null || clients.get(i).get() == null) {
                clients.remove(i);
            }
        }
    }

}
