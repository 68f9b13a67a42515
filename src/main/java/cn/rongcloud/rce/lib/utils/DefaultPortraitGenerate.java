/*
 * Produces default avatar images and file URIs for users without a portrait, either by drawing a
 * letter on a colored square or by asking a custom generator from RceLibMisc. init must run first,
 * because it sets the shared SAVED_ADDRESS directory that every file name is resolved against.
 * generateDefaultAvatar and generateDefaultAvatarBitmap build the same file name from
 * getAllFirstLetter of the name plus the id. They reuse an existing file, and otherwise draw a new
 * image and save it as JPEG through saveBitmap.
 */
package cn.rongcloud.rce.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.lib.RceLibMisc;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.common.FileUtils;
import io.rong.imageloader.utils.StorageUtils;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Random;

public class DefaultPortraitGenerate {

    /**
     * Absolute cache directory set by init; it stays null until init runs.
     */
    private static String SAVED_ADDRESS;
    private static final String SCHEMA = "file://";
    private static final String TAG = "DefaultPortraitGenerate";

    public static void init(Context context) {
        String mediaPath = FileUtils.getCachePath(context, "image");
        File directory;
        if (TextUtils.isEmpty(mediaPath)) {
            directory = StorageUtils.getOwnCacheDirectory(context,
                    context.getPackageName() + "/cache/image/");
        } else {
            directory = new File(mediaPath);
        }
        SAVED_ADDRESS = directory.getAbsolutePath();
    }

    public interface PortraitResultCallback {
        void onPortraitUriOnUiThread(String uri);
    }

    /**
     * The avatar is produced on the TaskManager async executor and the URI is posted back through
     * the UI handler, so callback must be non-null and runs on that handler's thread.
     */
    public static void generateDefaultAvatarAsync(final String userName, final String id, final PortraitResultCallback callback) {
        TaskManager.getInstance().getAsyncExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String uri = generateDefaultAvatar(userName, id);
                TaskManager.getInstance().getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPortraitUriOnUiThread(uri);
                    }
                });
            }
        });
    }

    public static String generateDefaultAvatar(String userName, String id) {
        // The file name joins the first letters and the id, with path separators replaced by
        // underscores so the file stays inside SAVED_ADDRESS; for example, the name Li Lei and id
        // u1 give LiLei_u1, because the space maps to an empty string.
        String fileName = (getAllFirstLetter(userName) + "_" + id).replace(File.separatorChar, '_');
        File file = new File(SAVED_ADDRESS,fileName);
        if(file.exists()) {
            return SCHEMA + file.getPath();
        } else {
            // The bitmap is generated only so that it gets saved to the file, and is then
            // recycled; the returned URI is built from the file path in either branch.
            Bitmap bitmap = generateDefaultAvatarBitmap(userName, id);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return SCHEMA + file.getPath();
        }
    }

    public static Bitmap generateDefaultAvatarBitmap(String userName, String id){
        String fileName = (getAllFirstLetter(userName) + "_" + id).replace(File.separatorChar, '_');
        File file = new File(SAVED_ADDRESS,fileName);
        if(file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // A registered custom generator takes precedence; its bitmap is saved only when it is
        // non-null, and a null bitmap is returned to the caller as is.
        RceLibMisc.CustomPortraitGenerator customPortraitGenerator = RceLibMisc.getCustomPortraitGenerator();
        if(customPortraitGenerator != null) {
            Bitmap bitmap = customPortraitGenerator.getPortrait(userName, id);
            if(bitmap != null) {
                saveBitmap(bitmap,fileName);
            }
            return bitmap;
        } else {
            String string = null;
            boolean b = false;
            if (!TextUtils.isEmpty(userName)) {
                b = true;
                // A name made entirely of CJK ideographs shows its last character; any other name
                // shows its first, upper-cased when it is an ASCII letter.
                if (isChinese(userName)) {
                    string = "" + userName.charAt(userName.length() - 1);
                } else {
                    string = "" + userName.charAt(0);
                    if (string.matches("[a-zA-Z]")) {
                        string = string.toUpperCase();
                    }
                }
            }
            // An empty or null name draws A and leaves b false, so that bitmap is not written to
            // disk.
            if (string == null) {
                string = "A";
            }
            String colorRGB = getColorRGB(id);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(55f);
            paint.setAntiAlias(true);
            int width = 120;
            int height = width;
            Bitmap bitmap = Bitmap
                    .createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.parseColor(colorRGB));

            Rect rect = new Rect();
            paint.getTextBounds(string, 0, string.length(), rect);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The text is centered horizontally by its measured width and placed vertically half
            // the ascent below the middle, raised by 6 pixels, on the 120 by 120 canvas.
            int dx = (int) ((width - paint.measureText(string)) / 2);
            int dy = (int) (height / 2 + Math.abs(fm.ascent) / 2.0f - 6);
            canvas.drawText(string, dx, dy, paint);
            if(b){
                saveBitmap(bitmap,fileName);
            }
            return bitmap;
        }
    }


    public static String generateDefaultAvatar(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        return generateDefaultAvatar(userInfo.getName(), userInfo.getUserId());
    }

    public static String generateDefaultAvatar(StaffInfo staffInfo) {
        if (staffInfo == null) {
            return null;
        }
        // The stored portrait URL wins over the big portrait URL, and a default avatar is
        // generated only when both are empty.
        if(!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
            return staffInfo.getPortraitUrl();
        } else if (!TextUtils.isEmpty(staffInfo.getPortraitBigUrl())) {
            return staffInfo.getPortraitBigUrl();
        } else {
            return generateDefaultAvatar(staffInfo.getName(), staffInfo.getUserId());
        }
    }

    private static void createDir(String dir) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 and returns the file URI in every case; an
     * IOException deletes any partially written file.
     */
    private static String saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(SAVED_ADDRESS, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
            try {
                if (file.exists()) {
                    file.delete();
                }
            }catch (Exception ex){
            }
        } catch (Exception e) {
            RceLog.e(TAG, "saveBitmap Exception :" + e.getMessage());
        }
        return SCHEMA+file.getPath();
    }

    /**
     * 得到颜色值
     */
    private static String getColorRGB(String id) {
        String[] colors = {"#3A91F3", "#74CFDE", "#F14E7D", "#5585A5",
                "#F9CB4F", "#F56B2F"};
        if (TextUtils.isEmpty(id)) {
            return colors[0];
        } else {
            // The color is picked by the value of the id's last character modulo 6: an id ending
            // in 7 gives byte 55, and 55 % 6 = 1 selects #74CFDE.
            return colors[getAscii(id.charAt(id.length() - 1)) % 6];
        }
    }

    private static int getAscii(char e) {
        int re;
        String c = String.valueOf(e);
        byte[] bytes = c.getBytes();
        // The character is encoded with the default charset; one byte gives that byte, two bytes
        // combine as high * 256 + low, and any other length gives 0.
        if (bytes.length == 1) {
            re = bytes[0];
        } else if (bytes.length == 2) {
            int hexL = bytes[0];
            int hexR = bytes[1];
            re = (hexL & 0xFF) * 256 + (hexR & 0xFF);
        } else {
            re = 0;
        }
        return re;
    }

    public static Bitmap takeScreenShot(View h) {
        // View是你需要截图的View
        h.setDrawingCacheEnabled(true);
        // The drawing cache is enabled and built first, so that getDrawingCache returns a bitmap
        // of the view's current content.
        h.buildDrawingCache();
        Bitmap b = h.getDrawingCache();
        return b;
    }

    //// 中文字符串转换

    public static String getAllFirstLetter(String chinese) {
        // Null or whitespace-only input gives an empty string; otherwise each character is mapped
        // on its own and the results are joined.
        if (chinese == null || chinese.trim().length() == 0) {
            return "";
        }
        String pinyin = "";
        for (int i = 0; i < chinese.length(); i++)
            pinyin += getFirstLetter(chinese.substring(i, i + 1));
        return pinyin;
    }

    private static String getFirstLetter(String chinese) {
        if (chinese == null || chinese.trim().length() == 0) {
            return "";
        }
        // Encoding to GB2312 and decoding as ISO8859-1 turns each GB2312 byte into one char, so a
        // length above one means a two-byte character.
        chinese = conversionStr(chinese, "GB2312", "ISO8859-1");
        if (chinese.length() > 1)
        // 判断是不是汉字
        {
            int li_SectorCode = (int) chinese.charAt(0); // 汉字区码
            int li_PositionCode = (int) chinese.charAt(1); // 汉字位码
            // Each byte minus 160 gives the sector and the position, combined as sector * 100 +
            // position; for example, a code of 1700 lies between 1637 and 1833, which is index 1,
            // so the letter is b.
            li_SectorCode = li_SectorCode - 160;
            li_PositionCode = li_PositionCode - 160;
            int li_SecPosCode = li_SectorCode * 100 + li_PositionCode; // 汉字区位码
            // Codes outside 1601 to 5589 are converted back to GB2312 text, and only their first
            // character is kept.
            if (li_SecPosCode > 1600 && li_SecPosCode < 5590) {
                for (int i = 0; i < 23; i++) {
                    if (li_SecPosCode >= li_SecPosValue[i] && li_SecPosCode < li_SecPosValue[i + 1]) {
                        chinese = lc_FirstLetter[i];
                        break;
                    }
                }
            } else // 非汉字字符,如图形符号或ASCII码
            {
                chinese = conversionStr(chinese, "ISO8859-1", "GB2312");
                chinese = chinese.substring(0, 1);
            }
        }
        return chinese;
    }

    private static String conversionStr(String str, String charsetName, String toCharsetName) {
        try {
            str = new String(str.getBytes(charsetName), toCharsetName);
        } catch (UnsupportedEncodingException ex) {
            System.out.println("字符串编码转换异常：" + ex.getMessage());
        }
        return str;
    }

    /**
     * Ascending interval bounds: entries i and i + 1 enclose the codes mapped to
     * lc_FirstLetter[i], so this array holds one more entry than the letter array.
     */
    private static final int[] li_SecPosValue = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722,
            3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    private static final String[] lc_FirstLetter = {"a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
            "w", "x", "y", "z"};

    private static String generateRandomCharacter() {
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        int strLength = characters.length();
        Random rand = new Random();
        // Returns one upper-case letter from A to Z, chosen by a new Random on each call.
        return String.valueOf(characters.charAt(rand.nextInt(strLength)));
    }

    /**
     * 是否为中文
     */
    public static boolean isChinese(String str) {
        // Null gives false, but an empty string gives true, because no character fails the check.
        if (str == null)
            return false;
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (!isChinese(c)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 是否为中文
     */
    public static boolean isChinese(char c) {
        // Tests the range U+4E00 to U+9FA5 of the CJK unified ideographs.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

}
