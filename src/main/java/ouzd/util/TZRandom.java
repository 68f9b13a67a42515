package ouzd.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TZRandom {

    /**
     * 获取随机数表，数字不会重复出现，若随机表长度大于范围，会抛出异常
     * @param min 最小范围值（包括）
     * @param max 最大范围值（包括）
     * @param length 随机表长度
     * @return List 返回随机数表
     */
    public static List<Integer> randomList(int min, int max, int length) {
        // Both bounds are inclusive, so min=3, max=7 gives range 5; max - min can overflow for
        // very wide spans.
        int range = max - min + 1;
        int[] array = new int[range];
        Random rand = new Random();
        List<Integer> randList = new ArrayList<Integer>();
        // Asking for more distinct values than the range holds throws before any list is built.
        if (range < length)
            throw new ArrayIndexOutOfBoundsException("数组越界");
        else if (range == length) {
            for (int i = 0; i < length; i++) {
                randList.add(min++);
            }
        }
        else {
            for (int i = 0; i < range; i++) {
                array[i] = min++;
            }
            for (int i = 0; i < length; i++) {
                // Partial Fisher-Yates: only the first range slots are live, so a picked value is
                // swapped out and never repeats.
                int idx = rand.nextInt(range);
                randList.add(array[idx]);
                array[idx] = array[range - 1]; // 用最后一个值覆盖已用的值
                range--;
            }
        }
        return randList; // 获取随机数表
    }

    /**
     * 获取有序范围内的随机数，步进值为1，与{@link #randomInt(int, int, int)}
     * 等效于{@code randomInt(min, max, 1)}
     * @param min 最小范围值（包括）
     * @param max 最大范围值（不包括）
     * @return int 返回随机整数
     */
    public static int randomInt(int min, int max) {
        // Passing step 0 is turned into step 1 by the three-argument overload.
        return randomInt(min, max, 0);
    }

    /**
     * 获取有序范围内的随机数
     * @param min 最小范围值（包括）
     * @param max 最大范围值（不包括）
     * @param step 步进值，若为零或超过范围则为一
     * @return int 返回随机整数
     */
    public static int randomInt(int min, int max, int step) {
        int range, res, n;
        // Equal bounds return 0 even when min is nonzero, not min.
        if (min == max)
            return 0;
        else
            range = max - min;
        // Reversed bounds are swapped, so randomInt(10, 4) draws from 4 to 9.
        if (min > max) {
            range = -range;
            min = max;
        }
        if (step == 0 || step > range)
            step = 1;
        Random rand = new Random();
        // Picks one of range / step slots; range 10, step 3 gives n in 0..2, results min, min+3,
        // min+6. A negative step leaves range / step at or below zero, and nextInt then throws.
        n = rand.nextInt(range / step);
        res = min + n * step;
        return res;
    }

    /**
     * 获取随机整数值
     * @return int 返回随机整数
     */
    public static int randomInt() {
        // 整个int范围的差值会溢出，直接取任意整数
        return new Random().nextInt();
    }

    /**
     * 获取随机整数值
     * @return int 0~max 返回随机整数
     */
    public static int randomInt(int max) {
        // Upper bound is exclusive, and a negative max draws from max up to -1 after the swap in
        // randomInt(int, int, int).
        return randomInt(0, max);
    }

}
