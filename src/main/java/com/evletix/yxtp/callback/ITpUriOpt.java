/*
 * Contract for components that expose an H5ApiEngine to their callers.
 */
package com.evletix.yxtp.callback;

import com.evletix.yxtp.engine.H5ApiEngine;

public interface ITpUriOpt {

    H5ApiEngine getH5ApiEngine();

}
