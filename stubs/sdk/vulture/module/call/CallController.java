// Stand-in for the XY NemoSDK's call engine: the steps its Rx consumers hand events to.
package vulture.module.call;

import com.valvirex.rxbus.BusEvent;
import com.valvirex.sdk.model.AICaptionInfo;

import java.util.ArrayList;

import vulture.module.call.sdk.CallSdkJniListener;

public class CallController {
    private Object callState;
    private ArrayList<?> participants = new ArrayList<>();
    private int participantsNum;
    private AICaptionInfo caption;

    static void access$11600(CallController owner, BusEvent event) {
        owner.callState = event.getData();
    }

    static void access$11700(CallController owner, boolean audioOnly, boolean content, boolean local, int index,
                             ArrayList<?> previous, ArrayList<?> participants) {
        owner.participants = participants;
    }

    static void access$11800(CallController owner, CallSdkJniListener.PostRosterInfo previous, CallSdkJniListener.PostRosterInfo info) {
        owner.participantsNum = info.participantsNum;
    }

    static void access$11900(CallController owner, AICaptionInfo previous, AICaptionInfo caption) {
        owner.caption = caption;
    }
}
