/*
 * Declares no members, so only its type name can be used.
 */
package com.pingan.pfmcbase.callback;

public interface CallbackTagOne {


}
