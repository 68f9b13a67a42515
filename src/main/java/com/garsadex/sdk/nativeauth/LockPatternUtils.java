package com.garsadex.sdk.nativeauth;

import java.util.List;

final class LockPatternUtils {

    private LockPatternUtils() {
    }

    /** 按经过顺序把格子写成数字串, 左上为1, 右下为9, 如"1235" */
    static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            sb.append(cell.row * 3 + cell.column + 1);
        }
        return sb.toString();
    }
}
