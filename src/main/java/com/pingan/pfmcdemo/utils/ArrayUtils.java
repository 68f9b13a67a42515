package com.pingan.pfmcdemo.utils;

public class ArrayUtils {

    /**
     * 在 src[srcOffset, srcOffset + srcLength) 中查找 pattern[patternOffset, patternOffset + patternLength)，
     * 返回第一次出现的末尾之后的下标；找不到返回 -1
     */
    public static int index(byte[] src, int srcOffset, int srcLength, byte[] pattern, int patternOffset, int patternLength) {
        // end is the last start index where the whole pattern still fits, capped by the array
        // length. With 10 bytes and a 3-byte pattern, end is 7.
        int end = Math.min(src.length, srcOffset + srcLength) - patternLength;
        for (int i = srcOffset; i <= end; i++) {
            int j = 0;
            while (j < patternLength && src[i + j] == pattern[patternOffset + j]) j++;
            // A match at index 2 of a 3-byte pattern returns 5.
            if (j == patternLength) return i + patternLength;
        }
        return -1;
    }
}
