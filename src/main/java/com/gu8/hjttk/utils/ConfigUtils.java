/*
 * Holds process-wide mutable state as public static fields that other classes read and assign
 * directly: common request parameters, the signed-in user, earnings flags, the download lists,
 * maps and adapter, subscriptions and the images queued for upload. Beside that state sit
 * stateless helpers. getSP and putSP share one private preferences file. getRequestParamString
 * builds the request sign. The image helpers fit together: getRealFilePath turns a Uri into a
 * path, getSmallBitmap reads a downscaled Bitmap from it, and saveBitmapToFile writes a JPEG copy,
 * falling back to the source file when handed the null that a failed decode returns.
 */
package com.gu8.hjttk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.gu8.hjttk.adapter.M3u8LoadingAdapter;
import com.gu8.hjttk.download.breakdownload.DownLoadInfos;
import com.gu8.hjttk.entity.ImageItem;
import com.gu8.hjttk.entity.M3u8DownloadEntity;
import com.gu8.hjttk.entity.M3u8TotalEntity;
import com.gu8.hjttk.entity.UserInfoEntity;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.x;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * App-wide state (request parameters, current user, download lists) and small helpers.
 */
public class ConfigUtils {
    //请求公共参数
    public static String appid = "0";
    public static String pt = "1";
    public static String imei = "";
    public static String ver = "";
    //当前用户, uid "0" 表示未登录
    public static String uid = "0";
    public static String username = "0";
    public static String usericon = "";
    public static String phone = "";
    public static UserInfoEntity userInfoEntity;
    //收益/邀请
    public static boolean openInvite = false;
    public static boolean TiXian = false;
    public static String TixianRulePic = "";
    public static double UserBalance = 0;

    public static int appBar_height = 0;
    public static DbManager dbManager;
    //下载: 已完成 / 下载中
    public static List<M3u8TotalEntity> downloadEntities = new ArrayList<>();
    public static List<M3u8DownloadEntity> m3u8DownloadEntities = new ArrayList<>();
    public static M3u8LoadingAdapter m3u8LoadingAdapter;
    public static boolean isDownload = false;
    /**
     * Keyed by the entity object, so a lookup or removal finds an entry only with a key equal to
     * it under the entity's equals and hashCode.
     */
    public static Map<M3u8DownloadEntity, Callback.Cancelable> callbackMap = new HashMap<>();
    public static Map<String, DownLoadInfos> downLoadInfosMap = new HashMap<>();
    public static List<Disposable> rxbuses = new ArrayList<>();
    //话题要上传的图片
    public static List<ImageItem> uploadFiles = new ArrayList<>();

    /**
     * getSP and putSP both use this file name, so a value written by one is what the other reads.
     */
    private static final String SP_NAME = "config";

    //读取配置, 没有时返回 "0"
    public static String getSP(Context context, String key) {
        // A stored "0" and a missing key return the same value, so callers cannot tell them apart.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "0");
    }

    public static void putSP(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getSP right after this sees the new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Request sign. Algorithm: take the map's entries sorted by key (String natural order, i.e.
     * by UTF-16 code unit), write each as key=value with the raw, un-encoded value (a null value
     * is written as an empty string), join them with "&", and return the MD5 of the UTF-8 bytes
     * of that text as 32 lower-case hex digits. The sign itself and tp are not in the map.
     * Example: {t=1, appid=0} -> md5("appid=0&t=1").
     */
    public static String getRequestParamString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Null params give the same text as an empty map, so both produce the same sign.
        if (params != null) {
            // The TreeMap copy sorts without touching the caller's map; a null key would make it
            // throw NullPointerException.
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255 before formatting, so a byte
                // of -1 gives "ff", and %02x pads small values such as 10 to "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Java requires every platform to provide MD5 and UTF-8, so this is not expected to
            // run; it only turns the checked exceptions into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    //Uri 转文件路径; 没有路径的内容先复制到缓存目录
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain file path, the same as a file: Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // The DATA column gives the file path for media content; when the provider has no such
        // column or no row, path stays null and the copy below is used instead.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        if (path == null) {
            // The copy is named after the current time in milliseconds and always gets a .jpg
            // suffix, whatever the content really is.
            File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
            try {
                InputStream in = context.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
                path = file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    //按 480x800 缩小采样读取图片
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides still reach 480 wide and 800 high. For a
        // 4000x3000 image, sample 2 gives 2000x1500. Sample 4 would give 1000x750, under 800 high,
        // so sample stays 2.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded, the case saveBitmapToFile handles by
        // returning the source file.
        return BitmapFactory.decodeFile(path, options);
    }

    //压缩后存到缓存目录(同名文件), 不改动原图; 图片读不出来时返回原文件
    public static File saveBitmapToFile(Bitmap bitmap, String path) {
        File src = new File(path);
        if (bitmap == null) {
            return src;
        }
        // The copy keeps the source file name, so saving two images with the same name overwrites
        // the earlier copy.
        File file = new File(x.app().getCacheDir(), src.getName());
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Always written as JPEG at quality 80, whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return src;
        }
        return file;
    }

    //是否含有表情字符
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Steps by code point rather than by char, so a character above U+FFFF, stored as a
        // surrogate pair, is tested as one value.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0xFE0F || cp == 0x200D || cp == 0x20E3 || cp == 0x3030 || cp == 0x303D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    //文件大小转 B/KB/MB/GB, isInteger 为 true 时不带小数
    public static String formatFileSize(long size, boolean isInteger) {
        // "#0.##" keeps up to two decimals and drops trailing zeros.
        DecimalFormat df = new DecimalFormat(isInteger ? "#0" : "#0.##");
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            // For 1300 bytes, 1300 / 1024.0 is 1.2695, shown as "1.27KB", or as "1KB" when
            // isInteger is true.
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    //SD卡总空间
    public static long getTotalExternalMemorySize() {
        // Returns 0 when external storage is not mounted, which callers cannot tell apart from a
        // card with no space.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Casting to long before multiplying keeps large cards from overflowing int: 4,000,000
        // blocks of 4096 bytes is about 16.4 billion bytes.
        return (long) stat.getBlockCount() * stat.getBlockSize();
    }

    //SD卡可用空间
    public static long getAvailableExternalMemorySize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }
}
