/*
 * Asks the thisis.application() object for a system service by name and returns it unchecked as
 * whatever type the caller expects.
 */
package android.common.system;

import android.common.thisis;

@SuppressWarnings("unused")
public class SystemService {

    public static <S> S getSystemService(String key) {
        return (S) thisis.application().getSystemService(key);
    }
}
