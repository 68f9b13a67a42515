/*
 * RxJava consumer that captures a controller, three flags, an index and a list at creation, then
 * on each emitted ArrayList calls CallController.access$11700 with those captured values followed
 * by the new list.
 */
package vulture.module.call;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

final class ParticipantListConsumer implements Consumer {

    private final CallController owner;
    private final boolean flagOne;
    private final boolean flagTwo;
    private final boolean flagThree;
    private final int index;
    /**
     * The captured list reference is stored as given, and the emitted list arrives separately as
     * the last argument, so the callee receives both.
     */
    private final ArrayList list;

    private ParticipantListConsumer(CallController owner, boolean flagOne, boolean flagTwo, boolean flagThree, int index, ArrayList list) {
        this.owner = owner;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.index = index;
        this.list = list;
    }

    public static Consumer create(CallController owner, boolean flagOne, boolean flagTwo, boolean flagThree, int index, ArrayList list) {
        return new ParticipantListConsumer(owner, flagOne, flagTwo, flagThree, index, list);
    }

    @Override
    public void accept(Object objectParticipantList) throws Exception {
        // Argument order must match access$11700; the three booleans share one type, so swapping
        // them would still compile.
        CallController.access$11700(owner, flagOne, flagTwo, flagThree, index, list, (ArrayList) objectParticipantList);
    }
}
