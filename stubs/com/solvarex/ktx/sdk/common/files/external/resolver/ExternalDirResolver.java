/*
 * Stand-in for the storage helper's outside library (not served here): resolves a name to a
 * folder of external storage.
 */
package com.solvarex.ktx.sdk.common.files.external.resolver;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ExternalDirResolver {
    private final Context context;

    public ExternalDirResolver(Context context) {
        this.context = context;
    }

    public File resolve(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }
}
