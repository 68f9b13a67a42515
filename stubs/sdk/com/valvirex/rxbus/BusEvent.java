// Stand-in for the XY NemoSDK: an event on the SDK's RxBus (an id and its payload).
package com.valvirex.rxbus;

public class BusEvent {
    private final int id;
    private final Object data;

    private BusEvent(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    public static BusEvent create(int id, Object data) {
        return new BusEvent(id, data);
    }

    public int getId() {
        return id;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BusEvent{id=" + id + ", data=" + data + "}";
    }
}
