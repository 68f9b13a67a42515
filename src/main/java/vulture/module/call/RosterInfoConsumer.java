/*
 * RxJava consumer that keeps a controller and a PostRosterInfo captured at creation and forwards
 * each emitted PostRosterInfo to CallController.access$11800.
 */
package vulture.module.call;

import io.reactivex.functions.Consumer;

import vulture.module.call.sdk.CallSdkJniListener;

final class RosterInfoConsumer implements Consumer {

    private final CallController owner;
    private final CallSdkJniListener.PostRosterInfo info;

    private RosterInfoConsumer(CallController owner, CallSdkJniListener.PostRosterInfo info) {
        this.owner = owner;
        this.info = info;
    }

    public static Consumer create(CallController owner, CallSdkJniListener.PostRosterInfo info) {
        return new RosterInfoConsumer(owner, info);
    }

    @Override
    public void accept(Object postRosterInfo) throws Exception {
        // The captured info is passed before the emitted one; both have the same type, so only
        // their position tells them apart.
        CallController.access$11800(owner, info, (CallSdkJniListener.PostRosterInfo) postRosterInfo);
    }
}
