/*
 * Builds a cache directory and cache file path, choosing an external directory when a permission
 * check passes and an app-private directory otherwise. Every path and permission string is
 * assembled at run time by the private decode method from offsets into the static key table. The
 * key table and the string constants must therefore be initialised before any method runs.
 * getCacheFile appends built pieces to whichever directory getCacheDir returns.
 */
package com.solvarex.ktx.storage;

import android.content.Context;
import android.content.pm.PackageManager;

import com.solvarex.ktx.sdk.common.files.external.resolver.ExternalDirResolver;
import com.solvarex.ktx.sdk.common.text.codec.decoder.StringDecoder;

import java.io.File;

public class CacheDirHelper {
    /**
     * Key table that decode reads from; each index used by a decode call must lie inside it.
     */
    private static final byte[] ignoreNotice = new byte[]{};

    /**
     * Offset mixed into some decode arguments; while it holds 48, baseOffset >>> 1 gives 24,
     * baseOffset & 0x5c gives 16 and baseOffset - 5 gives 43.
     */
    private static int baseOffset = 48;

    private static CacheDirHelper instance = null;

    private Context context;

    /**
     * Each constant joins several decode results, some trimmed, and is built once when the class
     * loads, in declaration order.
     */
    public static final String basePath = decode(-ignoreNotice[84], -ignoreNotice[36], ignoreNotice[12]).trim() + decode(-ignoreNotice[84], -ignoreNotice[84] | 0x14, ignoreNotice[33]) + decode(ignoreNotice[0] + 1, ignoreNotice[37] - 1, (ignoreNotice[37] - 1) << 1).trim() + decode(ignoreNotice[0], ignoreNotice[0], ignoreNotice[0] | 0x26);
    public static final String fileSuffix = decode(-ignoreNotice[84], -ignoreNotice[36], ignoreNotice[12]).trim() + decode(-ignoreNotice[84], -ignoreNotice[84] | 0x14, ignoreNotice[33]) + decode(ignoreNotice[0] + 1, ignoreNotice[21], ignoreNotice[7]).trim() + decode(ignoreNotice[0], ignoreNotice[0] | 6, 35);
    public static final String dirName = decode(-ignoreNotice[84], -ignoreNotice[36], ignoreNotice[12]).trim() + decode(ignoreNotice[46], -ignoreNotice[20], -ignoreNotice[20] | 8);

    public static CacheDirHelper getInstance() {
        if (instance == null) {
            instance = new CacheDirHelper();
        }
        return instance;
    }

    public static File getCacheDir(Context context) {
        try {
            if (hasStoragePermission(context)) {
                // The argument goes through two stages: the local decode builds a string, then
                // StringDecoder.decode transforms it with 3.
                File file = new ExternalDirResolver(context).resolve(StringDecoder.decode(decode(ignoreNotice[7], ignoreNotice[7] & 7, baseOffset >>> 1).trim() + decode(ignoreNotice[95], ignoreNotice[95], ignoreNotice[22]), 3));
                if (file != null && file.exists()) {
                    return file;
                }
            }
        } catch (Exception ignore) {
        }
        // Fallback when the permission is missing, the resolver returns null or a non-existent
        // file, or anything throws: the app-private directory named dirName, which getDir creates
        // if needed.
        return context.getDir(dirName, Context.MODE_PRIVATE);
    }

    public static File getCacheFile(Context context) {
        String path = getCacheDir(context).getAbsolutePath();
        // Concatenates directly onto the directory path and only builds a File object; nothing is
        // created on disk.
        File file = new File(path + decode(ignoreNotice[0], ignoreNotice[0] | 0x49, ignoreNotice[7]) + fileSuffix);
        return file;
    }

    /**
     * Joins many decode fragments, some trimmed, and passes the result through
     * StringDecoder.decode with 3 to get the permission name.
     */
    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, StringDecoder.decode(
                decode(-ignoreNotice[84], ignoreNotice[21], ignoreNotice[37] - 1).trim()
                + decode(-ignoreNotice[84], ignoreNotice[37] - 1, (ignoreNotice[37] - 1) + 2)
                + decode(-ignoreNotice[84], ignoreNotice[95], ignoreNotice[0] - 1).trim()
                + decode(-ignoreNotice[84], ignoreNotice[37], 82)
                + decode(ignoreNotice[46], ignoreNotice[21], ignoreNotice[27])
                + decode(-ignoreNotice[84], ignoreNotice[95], ignoreNotice[19]).trim()
                + decode(-ignoreNotice[84], ignoreNotice[65], 84)
                + decode(-ignoreNotice[84], ignoreNotice[21], baseOffset - 5).trim()
                + decode(ignoreNotice[33] - 1, (ignoreNotice[33] - 1) | 0x11, ignoreNotice[13])
                + decode(-ignoreNotice[36], ignoreNotice[37], ignoreNotice[56] - 1).trim()
                + decode(ignoreNotice[28], ignoreNotice[28] | 7, -ignoreNotice[94])
                + decode(-ignoreNotice[84], ignoreNotice[65], ignoreNotice[65] | 8)
                + decode(-ignoreNotice[84], baseOffset & 0x5c, -ignoreNotice[38]).trim()
                + decode(-ignoreNotice[36], (-ignoreNotice[36]) | 0x12, ignoreNotice[0] + 1)
                + decode(ignoreNotice[46], ignoreNotice[46] | 0xc, 76).trim()
                + decode(ignoreNotice[46], baseOffset & 0x5c, 35)
                + decode(-ignoreNotice[36], (-ignoreNotice[36]) | 0xb, 86).trim()
                + decode(-ignoreNotice[84], ignoreNotice[65] - 1, 33)
                + decode(-ignoreNotice[84], (-ignoreNotice[84]) | 0xd, 41)
                + decode(-ignoreNotice[84], ignoreNotice[56], 38).trim()
                + decode(ignoreNotice[0] + 1, baseOffset & 0x5c, 73), 3));
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            int result = context.getPackageManager().checkPermission(permission, context.getPackageName());
            return result == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // Any exception, for example from the package manager, counts as not granted.
            return false;
        }
    }

    // Builds a string by walking the key table from the given offsets
    private static String decode(int lastIndex, int start, int keyOffset) {
        // keyIndex is incremented before every read, so the first key entry used is keyOffset + 6;
        // lastIndex + 1 bytes are produced, starting from 120 - start.
        int keyIndex = keyOffset + 5;
        int length = lastIndex + 1;
        int value = 120 - start;
        byte[] key = ignoreNotice;
        byte[] out = new byte[length];
        int index = 0;
        if (key == null) {
            value = length + keyIndex - 2;
        }
        while (true) {
            keyIndex++;
            // Trace with lastIndex 1 and start 0: length is 2, out[0] is 120, then key[keyOffset +
            // 6] - 2 is added to form out[1] and the loop returns.
            out[index] = (byte) value;
            index++;
            if (index == length) {
                // String(byte[], int) puts 0 in each char's high byte, so each byte becomes one
                // char; intern returns the pooled copy.
                return new String(out, 0).intern();
            }
            // The cast to byte keeps only the low 8 bits of the running sum for each output char.
            value = value + key[keyIndex] - 2;
        }
    }

}
