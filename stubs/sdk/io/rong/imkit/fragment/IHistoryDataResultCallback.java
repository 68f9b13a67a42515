// Stand-in for the io.rong IM SDK: hands history messages back to the chat list.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);
}
