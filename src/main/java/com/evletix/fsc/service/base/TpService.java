/*
 * Empty marker interface, itself a Proguard subtype, that the service interfaces extend and that
 * bounds TpProvider.
 */
package com.evletix.fsc.service.base;

public interface TpService extends Proguard {
}
