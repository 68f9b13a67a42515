/*
 * RxJava consumer bound to a controller and an AICaptionInfo captured at creation; each emitted
 * item is cast to AICaptionInfo and passed after both captured values to
 * CallController.access$11900.
 */
package vulture.module.call;

import com.valvirex.sdk.model.AICaptionInfo;

import io.reactivex.functions.Consumer;

final class CaptionInfoConsumer implements Consumer {

    private final CallController owner;
    private final AICaptionInfo captionInfo;

    private CaptionInfoConsumer(CallController owner, AICaptionInfo captionInfo) {
        this.owner = owner;
        this.captionInfo = captionInfo;
    }

    public static Consumer create(CallController owner, AICaptionInfo captionInfo) {
        return new CaptionInfoConsumer(owner, captionInfo);
    }

    @Override
    public void accept(Object aiCaptionInfo) throws Exception {
        // An item that is not an AICaptionInfo fails the cast with ClassCastException, which
        // accept() lets propagate to the stream.
        CallController.access$11900(owner, captionInfo, (AICaptionInfo) aiCaptionInfo);
    }
}
