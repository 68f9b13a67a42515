/*
 * Derives 32-bit CSRC values from string IDs and keeps running averages per CSRC to pick the
 * strongest remote source. setCsrc folds flat (csrc, value) pairs into a map that the caller owns,
 * and getMaxCsrc scans that map for the highest average, skipping the CSRC stored through
 * setLocalCsrc.
 */
package com.pingan.pfmcbase.util;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;

public class CsrcUtil {
    public static void setLocalCsrc(long cstc) {
        CsrcUtil.localCsrc = cstc;
    }
    private static long localCsrc;

    /**
     * MD5-hashes cId, renders the digest as 32 lowercase hex characters and parses the last 8 as
     * an unsigned value in 0..4294967295, which fits a long; any exception, including a null cId,
     * yields 0.
     */
    public static long getcstc(String cId) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(cId.getBytes("UTF-8"));
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (int index = 0; index < digest.length; index++) {
                String tmpHexString = Integer.toHexString(0xFF & digest[index]);
                if (tmpHexString.length() < 2) {
                    hexString.append("0");
                }
                hexString.append(tmpHexString);
            }
            String cstc = hexString.toString();
            String cstc1 = cstc.substring(cstc.length() - 8, cstc.length());
            return Long.parseLong(cstc1, 16);
        } catch (Exception e) {
            return 0;
        }
    }

    public static CsrcObj getMaxCsrc(HashMap<Long, CsrcObj> cstcCounter) {
        // find max csrc
        CsrcObj largest = null;
        for (Iterator iter = cstcCounter.keySet().iterator(); iter.hasNext(); ) {
            Long key = (Long) iter.next();
            CsrcObj csrcObj = cstcCounter.get(key);
            if (csrcObj == null) {
                continue;
            }
            if (localCsrc == csrcObj.csrc) {
                continue;
            }
            // On ties the entry met first in iteration order is kept; an empty map, or one holding
            // only the local CSRC, gives null.
            if (largest != null && largest.average() >= csrcObj.average()) {
                continue;
            }
            largest = csrcObj;
        }
        return largest;
    }

    public static void setCsrc(long[] csrcArray, HashMap<Long, CsrcObj> cstcCounter) {
        if (csrcArray == null || csrcArray.length < 2) {
            return;
        }

        // Even index is the CSRC and the next element its sample; for example, {5, 10, 5, 30, 7,
        // 4} gives CSRC 5 a sum of 40 over 2 samples (average 20) and CSRC 7 an average of 4, and
        // a trailing unpaired element is dropped.
        for (int i = 0; i < csrcArray.length; i += 2) {
            if (i + 1 >= csrcArray.length) {
                break;
            }
            CsrcObj obj = cstcCounter.get(csrcArray[i]);
            if (obj == null) {
                cstcCounter.put(csrcArray[i], new CsrcObj(csrcArray[i]).addSum(csrcArray[i + 1]));
            } else {
                obj.addSum(csrcArray[i + 1]);
            }
        }
    }

    public static class CsrcObj {
        int count;
        long csrc;
        long sum;

        public CsrcObj(long c) {
            csrc = c;
        }

        public CsrcObj addSum(long val) {
            sum += val;
            count++;
            return this;
        }

        public long average() {
            return sum / count;
        }

        public long getCsrc() {
            return csrc;
        }

    }

}
