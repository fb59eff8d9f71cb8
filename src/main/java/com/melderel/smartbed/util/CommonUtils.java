/*
 * Static helpers, most of which pass their arguments straight on to a SmartBedUtils method with a
 * different name and return its result. A few are implemented here: an intent builder, a date-text
 * character check, MD5 hex hashing of a password, drawable-to-bitmap conversion, and ZXing code
 * image creation with an optional centred logo. Two maxRate/minRate overloads and one
 * maxRateForTenDay overload take a bracketed comma list; stageValues splits it into strings before
 * the base-class max or min is called.
 */
package com.melderel.smartbed.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumMap;
import java.util.Map;

import unnamed.SmartBedUtils;

/**
 * The app's shared helpers under their first names (the renamed copy {@link SmartBedUtils} holds the
 * implementation; checkSmart = isSmartModeEnabled, cleanMessage = clearAppData, ...).
 */
public class CommonUtils extends SmartBedUtils {

    /** File the shared screenshot is written to (screenShot) and shared from. */
    public static String FILENAME = imagePath;

    public static boolean closeCtrl(Context context) {
        return getConnectionState(context);
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static String getWIFISSID(android.app.Activity activity) {
        return getWifiSsid(activity);
    }

    public static boolean isQQClientAvailable(Context context) {
        return isQqInstalled(context);
    }

    public static boolean isWeixinAvilible(Context context) {
        return isWeChatInstalled(context);
    }

    public static void screenShot(Context context, android.view.View view) {
        captureViewToFile(context, view);
    }

    public static com.umeng.socialize.UMShareListener getShareListener(Context context) {
        return createShareListener(context);
    }

    public static void showToastTips(Context context, String text) {
        showToast(context, text);
    }

    public static void showToastTipsCenter(Context context, String text) {
        showCenterToast(context, text);
    }

    public static void updateUserExtend(Context context, String token, int type) {
        reportPushToken(context, token, type);
    }

    /** A broadcast intent for the action, carrying the value as the "type" extra. */
    public static android.content.Intent getIntent(String action, int value) {
        // No component is set, so the intent is delivered by action alone; the value goes in the
        // "type" extra.
        android.content.Intent intent = new android.content.Intent(action);
        intent.putExtra("type", value);
        return intent;
    }

    public static java.util.Date oneDayBefore() {
        return getYesterday();
    }

    public static boolean compareDate(String date) {
        return isDateInPast(date);
    }

    public static String turnToHHmm(String time) {
        return formatTime(time);
    }

    public static float getYval(String minutes) {
        return parseSleepHours(minutes);
    }

    public static String strOnePointOfFloat(double value, int digits) {
        return formatDecimal(value, digits);
    }

    public static int doubleToInt(double value) {
        return roundToInt(value);
    }

    public static int doubleToInt(String value) {
        return roundToInt(value);
    }

    public static int double2Int(double value) {
        return roundToInt(value);
    }

    public static boolean isLetterDigitOrChinese(String text) {
        return isAlphanumeric(text);
    }

    public static byte[] byteMerger(byte[] first, byte[] second) {
        return concatBytes(first, second);
    }

    public static String Hex2String(String hex) {
        return hexToString(hex);
    }

    public static int returnBodyLengthForControl(byte[] header) {
        return readBodyLength(header);
    }

    public static int strongStatus(int level) {
        return getRangeLevel(level);
    }

    public static java.util.List<Integer> getColorsList(Context context, String[] abnormals, int count, int colorRes) {
        return buildColorList(context, abnormals, count, colorRes);
    }

    public static float firstBigger(boolean round, float defaultValue, String[] values) {
        return getMaxOrDefault(round, defaultValue, values);
    }

    private static String[] stageValues(String stage) {
        // Every '[' and ']' is removed and the rest is split on commas, so "[3,5,8]" gives
        // {"3","5","8"}. Spaces after the commas stay in the pieces, so "[3, 5]" gives "3" and "
        // 5". "[]" gives a single empty string, and a null stage throws NullPointerException.
        return stage.replace("[", "").replace("]", "").split(",");
    }

    public static int maxRate(String stage) {
        return getMaxRoundedInt(stageValues(stage));
    }

    public static float maxRateForTenDay(String stage) {
        return getMaxValue(stageValues(stage));
    }

    public static int maxRate(String[] values) {
        return getMaxRoundedInt(values);
    }

    public static float maxRateForTenDay(String[] values) {
        return getMaxValue(values);
    }

    public static int minRate(String[] values) {
        return getMinRoundedInt(values);
    }

    public static int minRate(String stage) {
        return getMinRoundedInt(stageValues(stage));
    }

    public static boolean checkSmart(Context context) {
        return isSmartModeEnabled(context);
    }

    public static boolean forMySleep(Context context) {
        return isMyself(context);
    }

    public static void cleanMessage(Context context) {
        clearAppData(context);
    }

    public static boolean checkPhone2(Context context, String phone) {
        return isPhoneValidForMode(context, phone);
    }

    public static boolean isHMPhoneLegal(String phone) {
        return isHkOrMacauPhone(phone);
    }

    public static boolean isEquals(Object a, Object b) {
        return equalsSafe(a, b);
    }

    public static int checkSum(byte[] cmds) {
        return computeChecksum(cmds);
    }

    public static boolean containsSymbol(String text) {
        return containsSpecialChar(text);
    }

    public static boolean containsSymbol2(String text) {
        return containsStrictSpecialChar(text);
    }

    /** A date text "yyyy-MM-dd" holding anything but digits and '-'. */
    public static boolean containsSymbol3(String text) {
        // matches needs the whole text to fit the pattern, so this is true when at least one
        // character is neither a digit nor '-'. "12-3" gives false, "12/3" gives true, and null
        // gives false.
        return text != null && text.matches(".*[^0-9-].*");
    }

    public static void sendEvent(int type, int status, String text) {
        postStatusEvent(type, status, text);
    }

    /** The password as sent to the cloud: its MD5 digest in lower-case hex. */
    public static String changePassword(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The password is hashed as its UTF-8 bytes, so non-ASCII characters count by their
            // UTF-8 encoding; a null password throws NullPointerException.
            byte[] digest = md.digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF turns the signed byte into 0 to 255 before formatting, and %02x pads to
                // two digits, so byte 0x0a becomes "0a" and the 16-byte digest gives 32
                // characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5, so this wrap into an unchecked
            // exception only matters on a platform that breaks that rule.
            throw new IllegalStateException(e);
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap, not a copy, so drawing on the result also
        // changes the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as plain colours report an intrinsic size of -1. Clamping to at least 1
        // keeps createBitmap from failing; such a drawable yields a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds have to be set before draw, or the drawable paints into whatever bounds it
        // already had.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Encodes the text as a 500x500 code in the given colour, with the logo (if any) drawn in the middle. */
    public static Bitmap createCode(String content, Bitmap logo, BarcodeFormat format, int color) throws WriterException {
        // 500 is only the size requested. The real width and height are read back from the
        // BitMatrix below rather than assumed.
        int size = 500;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H keeps a QR code readable with roughly 30% of it damaged, which leaves room for
        // the logo drawn over the middle.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row at index y * width + x. Set modules get the given
                // colour and all others get opaque white.
                pixels[y * width + x] = matrix.get(x, y) ? color : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // The logo is scaled into a centred square one fifth of the width without keeping its
            // aspect ratio; a 500 px code gets a 100 px logo from (200,200) to (300,300).
            int logoSize = width / 5;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }
}
