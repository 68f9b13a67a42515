package com.valvirex.rxbus;

import ouzd.log.L;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * RxBus implemented with RxJava PublishSubject.
 * It basically acts the same way as real event bus does with some additional features.
 * 1. It supports sticky event, like EventBus does.
 * 2. it provides observe method to be able to observe the specified event only.
 */
public class RxBus {

    private final Scheduler defaultScheduler;
    private final boolean loggingEnabled;
    private final boolean validateOrder;
    private final Subject<BusEvent> subject;
    private final Map<Integer, BusEvent> stickyEvents;

    private RxBus(@NonNull Scheduler defaultScheduler, boolean loggingEnabled,
                  boolean validateOrder) {
        this.defaultScheduler = defaultScheduler;
        this.loggingEnabled = loggingEnabled;
        this.validateOrder = validateOrder;
        this.subject = PublishSubject.create();
        this.stickyEvents = new ConcurrentHashMap<>();
    }

    /**
     * Builder to build RxBus. You can set a scheduler to run all observer callbacks on. By default,
     * all callbacks will be run on the io scheduler.
     */
    public static class Builder {
        private Scheduler scheduler;
        private boolean logging;
        private boolean validateOrder;

        public Builder setScheduler(Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public RxBus build() {
            // Falls back to the io scheduler when none was set; logging and validateOrder have no
            // setters, so a built bus always has both false.
            Scheduler defaultScheduler = this.scheduler == null ? Schedulers.io() : this.scheduler;
            return new RxBus(defaultScheduler, logging, validateOrder);
        }
    }

    /**
     * Post event in normal mode.
     *
     * @param event The event you are posting.
     */
    public void post(@NonNull BusEvent event){
        L.i("Rxbus", "post: "+event);
        // PublishSubject delivers only to current subscribers; an event posted before anyone
        // subscribes is lost unless posted as sticky.
        subject.onNext(event);
    }

    /**
     * Post event in sticky mode, the event will be kept valid till the next same event is posted. It
     * will be stored internally all the time and dispatched to observer it interests matches.
     *
     * @param event The event you are posting.
     */
    public void postSticky(@NonNull BusEvent event){
        L.i("Rxbus", "postSticky: "+event);
        // Replaces any earlier sticky event with the same id; the event also goes to current
        // subscribers at once, and the sticky map keeps it for later subscribers.
        stickyEvents.put(event.getId(), event);
        subject.onNext(event);
    }

    /**
     * Observer to observe specified interests. If you set the interests as {123,124,125}, then an
     * event with any of these interests will be delivered to the subscriber.
     *
     * @param consumer    The the subscriber class for accepting received data.
     * @param interests   The interests you are observing, exact the same interests should be set in
     *                    posted event or posted sticky event.
     */
    @NonNull
    public Disposable subscribe3(@NonNull Integer[] interests, @NonNull Consumer<BusEvent> consumer){
        return subscribe2(interests, consumer, this.defaultScheduler);
    }

    /**
     * Observer to observe specified interests. If you set the interests as {123,124,125}, then an
     * event with any of these interests will be delivered to the subscriber.
     *
     * @param consumer    The the subscriber class for accepting received data.
     * @param interests   The interests you are observing, exact the same interests should be set in
     *                    posted event or posted sticky event.
     * @param scheduler   Set the scheduler for consumer to run on.
     */
    @NonNull
    public Disposable subscribe2(@NonNull Integer[] interests, @NonNull Consumer<BusEvent> consumer,
                        @Nullable Scheduler scheduler) {
        // Only in validating mode, interests must be in ascending order, so {125,123} throws
        // IllegalArgumentException before anything subscribes; duplicates still pass since a
        // sorted copy stays equal.
        if(validateOrder) {
            checkOrder(interests);
        }
        Scheduler defaultScheduler = scheduler == null ? this.defaultScheduler : scheduler;
        Observable<Integer> interestsObservable = Observable.fromArray(interests).observeOn
                (defaultScheduler);
        // A sticky event is replayed only if its id is in the sticky map and the stored event is
        // still present; the map holds only the latest event per id, so an earlier sticky post for
        // the same id is never replayed.
        Observable<Integer> replayInterestsObservable = interestsObservable.filter(stickyEvents::containsKey)
                .filter(key -> stickyEvents.get(key) != null);
        Observable<BusEvent> stickyInterestsObservable =
                replayInterestsObservable.map(stickyEvents::get)
                        .filter(item -> item != null);

        // The sticky replay and the live stream are two separate subscriptions, and only the live
        // one's Disposable is returned; disposing it does not cancel an in-flight sticky replay,
        // and the consumer may see a replayed event after a live one because each runs on the
        // scheduler independently.
        subscribeInternal(consumer, stickyInterestsObservable);
        return subscribeInternal(consumer, filteredEvents(event -> indexOf(interests, event
                .getId()) >= 0, defaultScheduler));

    }

    private int indexOf(Integer[] interests, int id) {
        for(int index = 0; index < interests.length; index++){
            // Unboxes interests[index]; a null element in the array throws NullPointerException
            // here, and the error handler in subscribeInternal then ends that subscription.
            if(interests[index] == id){
                return index;
            }
        }
        return -1;
    }

    private Disposable subscribeInternal(@NonNull Consumer<BusEvent> consumer,
                                         Observable<BusEvent> observerObservable){
        if(loggingEnabled) {
            return observerObservable
                    .doOnNext(wrapWithLogging(consumer))
                    .subscribe(consumer, throwable -> L.i("Rxbus", "logSubscribe error: "+
                            throwable.getMessage()));
        }else{
            return observerObservable
                    .subscribe(consumer, throwable -> L.i("Rxbus", "logSubscribe2 error: "+throwable
                            .getMessage()));
        }
    }

    @NonNull
    private Consumer<BusEvent> wrapWithLogging(@NonNull Consumer<BusEvent> consumer) {
        return event -> L.d("Rxbus", String.format("dispatch event %s to %s", event, consumer));
    }


    /**
     * Observer to observe specified id event. Only the event with specified id can be got by the
     * observer.
     *
     * @param id   The event you are observing, exact the same id should be set in posted event or
     *             posted sticky event.
     */

    @NonNull
    public Observable<BusEvent> observe(@NonNull Integer id){
        Observable<Integer> replayInterestsObservable =
                Observable.just(id).filter(stickyEvents::containsKey)
                        .filter(key -> stickyEvents.get(key) != null);
        Observable<BusEvent> stickyInterestsObservable =
                replayInterestsObservable.map(stickyEvents::get)
                        .filter(item -> item != null);

        Observable<BusEvent> concatInterestsObservable;
        // Sticky replay comes first, then live events; concatWith subscribes to the live stream
        // only after the replay completes, so a post made during the replay can be missed.
        concatInterestsObservable = stickyInterestsObservable.
                concatWith(filteredEvents(event -> id == event.getId(), defaultScheduler));

        return loggingEnabled ?
                concatInterestsObservable.doOnNext(event -> L.d("Rxbus", String.format("dispatch event %s", event)))
                :concatInterestsObservable;
    }

    /**
     * Returns an Observable that emits only those items emitted by the applied RxBus.
     *
     * @param predicate  Configure the predicate condition.
     * @param scheduler  The scheduler to run the subscriber consuming operation.
     */
    @NonNull
    private Observable<BusEvent> filteredEvents(Predicate<BusEvent> predicate,
                                                Scheduler scheduler) {
        return subject.observeOn(scheduler).filter(predicate);
    }

    private void checkOrder(Integer[] interests){
        // Sorts a copy so the caller's array keeps its order.
        Integer[] orderedInterests = Arrays.copyOf(interests, interests.length);
        Arrays.sort(orderedInterests);
        if(!Arrays.equals(orderedInterests, interests)){
            throw new IllegalArgumentException("interests should be ordered");
        }
    }

}
