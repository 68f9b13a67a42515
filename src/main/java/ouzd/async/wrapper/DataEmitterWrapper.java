/*
 * Declares a data emitter that wraps another emitter, which getDataEmitter returns.
 */
package ouzd.async.wrapper;

import ouzd.async.DataEmitter;

public interface DataEmitterWrapper extends DataEmitter {
    public DataEmitter getDataEmitter();
}
