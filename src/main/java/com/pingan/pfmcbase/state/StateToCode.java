/*
 * Maps numeric state codes to PFMCErrCode values through a built-in table, filled on the first
 * lookup, and a second table that callers extend at runtime through put. Lookups try the built-in
 * table first, so put can never override a built-in code.
 */
package com.pingan.pfmcbase.state;

import java.util.HashMap;

public class StateToCode {
    private static HashMap<Integer, PFMCErrCode> errorCodes;
    private static HashMap<Integer, PFMCErrCode> extraCodes = new HashMap<>();

    /**
     * Returns null when neither table has the code; for example, 9902001 always resolves from the
     * built-in table, whatever put registered.
     */
    public static PFMCErrCode getPFMCErrCode(int stateCode) {
        PFMCErrCode result = lookupCode(stateCode);
        if (result == null) {
            result = extraCodes.get(stateCode);
        }
        return result;
    }

    private static PFMCErrCode lookupCode(int stateCode){
        // The table is built under the class lock on the first call; the inner check keeps a
        // waiting thread from building it a second time.
        if (errorCodes == null) {
            synchronized (StateToCode.class) {
                if (errorCodes == null) {
                    errorCodes = new HashMap<>();
                    errorCodes.put(9902001, PFMCErrCode.PFMCErrServerRecordAlreadyActive);
                    errorCodes.put(9902002, PFMCErrCode.PFMCErrServerRecordActiveFailed);
                    errorCodes.put(9902003, PFMCErrCode.PFMCErrServerRecordNotExist);
                    errorCodes.put(9902004, PFMCErrCode.PFMCErrServerRecordCannotDisableMuxAndAloneSameTime);
                    errorCodes.put(9902005, PFMCErrCode.PFMCErrServerRecordActiveFailed);
                    errorCodes.put(9902006, PFMCErrCode.PFMCErrServerRecordDeactiveFailed);
                    // WS
                    errorCodes.put(1301016, PFMCErrCode.PFMCErrWSConnectFailed);
                }
            }
        }

        return errorCodes.get(stateCode);
    }

    public static void put(int stateCode, PFMCErrCode errCode){
        // A null errCode is ignored, so an entry can't be cleared here; a repeated code replaces
        // its earlier entry.
        if (errCode == null) {
            return;
        }
        extraCodes.put(stateCode, errCode);
    }
}
