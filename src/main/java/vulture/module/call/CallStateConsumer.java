/*
 * RxJava consumer that casts each emitted item to BusEvent and hands it, with the owning
 * controller, to CallController.access$11600; instances come only from create() because the
 * constructor is private.
 */
package vulture.module.call;

import com.valvirex.rxbus.BusEvent;

import io.reactivex.functions.Consumer;

final class CallStateConsumer implements Consumer {

    private final CallController owner;

    private CallStateConsumer(CallController owner) {
        this.owner = owner;
    }

    public static Consumer create(CallController owner) {
        return new CallStateConsumer(owner);
    }

    @Override
    public void accept(Object objectCallState) throws Exception {
        CallController.access$11600(owner, (BusEvent) objectCallState);
    }
}
