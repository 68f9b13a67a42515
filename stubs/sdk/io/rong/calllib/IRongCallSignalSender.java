// Stand-in for the io.rong call SDK: sends call signalling through the app's server.
package io.rong.calllib;

import io.rong.imlib.model.Message;

import java.util.List;

public interface IRongCallSignalSender {
    void getMediaId(GetMediaIdCallback callback);

    void sendSignal(List<String> peers, Message message, String pushContent, String pushData, SendSignalCallback callback);

    interface GetMediaIdCallback {
        void onGotMediaId(String mediaId);

        void onError(int code);
    }

    interface SendSignalCallback {
        void onSuccess();

        void onError(int code);
    }
}
