/*
 * Connects a whiteboard sharing web socket to the app's RxBus. A SharingWebSocketManager is built
 * around the handler created in the constructor, and WhiteBoardCallback2, given as that handler's
 * callback, switches on msg.what to run pings, pong checks, reconnects, outgoing text and incoming
 * text. Incoming JSON of type 1 is batched in pendingTexts and posted as one 15005 event after a
 * 200 ms quiet period, or as soon as the batch grows past 512 entries. Other types are posted one
 * by one as 15001 events, and types 0 and 7 may first request all lines. On connect it sends an
 * open-whiteboard message if message 3048 came first, and otherwise requests the page list.
 */
package com.valvirex.sdk.module;

import ouzd.log.L;
import android.os.Handler;
import android.os.Message;

import com.valvirex.rxbus.BusEvent;
import com.valvirex.rxbus.RxBus;
import com.valvirex.util.JsonUtil;

import java.util.ArrayList;

import vulture.module.sharing.SharingWebSocketManager;
import vulture.module.sharing.message.BaseMessage;
import vulture.module.sharing.message.GetLinesMessage;
import vulture.module.sharing.message.GetPagesMessage;
import vulture.module.sharing.message.PageListMessage;
import vulture.module.sharing.message.WhiteBoardOpMessage;

public class WhiteBoardHandler {

    private android.util.e handler;
    private RxBus messageChannel;
    /**
     * Set by message 3048 and cleared after every connect, so it only affects the next
     * onWsConnected.
     */
    private boolean pendingWhiteBoardOpen = false;
    private SharingWebSocketManager webSocketManager;
    /**
     * Batch of type-1 texts not yet posted. Only queueText and flushQueue touch it, and both run
     * inside the callback.
     */
    private ArrayList<String> pendingTexts;

    public WhiteBoardHandler(RxBus messageChannel) {
        this.messageChannel = messageChannel;
        // The same handler instance goes to SharingWebSocketManager and is also used by queueText
        // for its batching timer.
        handler = android.util.e.a("white board handler thread", 10, new WhiteBoardCallback2());
        webSocketManager = new SharingWebSocketManager(handler);
        pendingTexts = new ArrayList<>();
    }

    public class WhiteBoardCallback2 implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Every case returns false, and so does the fall-through, so the result is the same
            // whether or not a code is recognised.
            switch (msg.what) {
                case SharingWebSocketManager.MSG_WS_PING:
                    sendPing();
                    return false;


                case SharingWebSocketManager.MSG_WS_PONG_CHECK:
                    checkPong();
                    return false;

                case SharingWebSocketManager.MSG_WS_DISCONNECTED:
                    onWsDisconnected(msg);
                    return false;

                case SharingWebSocketManager.MSG_WS_RECONNECT:
                    reconnect();
                    return false;

                case SharingWebSocketManager.MSG_WS_CONNECTED:
                    onWsConnected();
                    return false;

                case SharingWebSocketManager.MSG_WS_ON_TEXT:
                    handleText(msg);
                    return false;

                case SharingWebSocketManager.MSG_WB_MESSAGE:
                    sendText(msg);
                    return false;

                case SharingWebSocketManager.MSG_WB_MESSAGE_TIMER:
                    flushQueue();
                    return false;

                case 3048:
                    //open white board when ws connected
                    pendingWhiteBoardOpen = true;
                    return false;

            }
            return false;
        }

        private void sendPing() {
            webSocketManager.sendPing();
        }

        private void checkPong() {
            webSocketManager.checkPong();
        }

        private void onWsDisconnected(Message msg) {
            webSocketManager.onWSDisconnected();
        }

        private void reconnect() {
            webSocketManager.reConnect();
        }

        /**
         * The manager is told about the connection before anything is sent. The flag is reset
         * afterwards, whichever branch ran.
         */
        private void onWsConnected() {
            webSocketManager.onWSConnected();
            if (pendingWhiteBoardOpen) {
                L.i("ShareModule", "open white board");
                openWhiteBoard2();
            } else {
                requestPages();
            }
            pendingWhiteBoardOpen = false;
        }

        private void sendText(Message msg) {
            webSocketManager.sendText((String) msg.obj);
        }

        /**
         * Parses the JSON twice: first as BaseMessage to read the type, then as the concrete class
         * for types 0 and 7. If the first parse gives null, the text is dropped without logging.
         * Exceptions thrown inside the try are logged and the text is dropped.
         */
        private void handleText(Message msg) {
            L.i("WhiteBoard handle text arrival: " + msg.obj.toString());
            String json = (String) msg.obj;
            try {

                BaseMessage baseMessage = JsonUtil.toObject(json, BaseMessage.class);
                if (baseMessage == null) {
                    return;
                }

                // Type 1 texts never produce a 15001 event. They reach subscribers only inside a
                // batched 15005 event.
                if (1 == baseMessage.getType()) {
                    queueText(json);
                } else {
                    switch (baseMessage.getType()) {
                        case 0:
                            WhiteBoardOpMessage message = JsonUtil.toObject(json, WhiteBoardOpMessage.class);
                            if (message.getUrl() != null) {
                                requestAllLines();
                            }
                            break;

                        case 7:
                            PageListMessage pageListMessage = JsonUtil.toObject(json, PageListMessage.class);
                            // Lines are requested only when the page list is non-empty and c is a
                            // valid index into p. For example, a p of size 3 needs c in 0..2.
                            if (pageListMessage.getP() != null && !pageListMessage.getP().isEmpty()
                                    && pageListMessage.getC() >= 0 && pageListMessage.getC() < pageListMessage.getP().size()) {
                                requestAllLines();
                            }
                            break;

                        default:
                            break;
                    }

                    // Every type other than 1 reaches this point, whether or not lines were
                    // requested.
                    BusEvent busEvent = BusEvent.create(15001, json);
                    messageChannel.post(busEvent);

                }
            } catch (Exception e) {
                L.i("ShareModule", "fail to parse text " + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Works as a debounce. Each new text cancels the pending timer and restarts it at 200 ms,
         * so texts arriving less than 200 ms apart keep piling up until the 513th forces an
         * immediate flush.
         */
        private void queueText(String json) {
            handler.removeMessages(SharingWebSocketManager.MSG_WB_MESSAGE_TIMER);
            pendingTexts.add(json);
            if (pendingTexts.size() > 512) {
                flushQueue();
            } else {
                handler.sendEmptyMessageDelayed(SharingWebSocketManager.MSG_WB_MESSAGE_TIMER, 200);
            }

        }

        /**
         * A new list is swapped in instead of clearing the old one, because the posted event still
         * holds the old list.
         */
        private void flushQueue() {
            BusEvent busEvent = BusEvent.create(15005, pendingTexts);
            messageChannel.post(busEvent);
            pendingTexts = new ArrayList<>();
        }

        private void openWhiteBoard2() {
            L.i("ShareModule", "openWhiteBoard() called");
            // Sends a fixed request with arguments "wb/0", 1 and "1280x720", serialised by the
            // message's own toJson rather than JsonUtil.
            WhiteBoardOpMessage msg = new WhiteBoardOpMessage("wb/0", 1, "1280x720");
            String text = msg.toJson();
            webSocketManager.sendText(text);
        }

        private void requestPages() {
            GetPagesMessage msg = new GetPagesMessage();
            webSocketManager.sendText(JsonUtil.toJson(msg));
        }

        private void requestAllLines() {
            L.i("ShareModule", "getAllLines() called");
            GetLinesMessage msg = new GetLinesMessage();
            webSocketManager.sendText(JsonUtil.toJson(msg));
        }
    }
}
