/*
 * Keeps the application context from init and builds paths from it: two private app directories,
 * one for the unpacked core and one for optimized dex, plus the device's primary ABI. init must
 * run before either directory getter, which otherwise fails on the null context.
 */
package com.milera.plugins.engine.xwalkengineinit;

import android.content.Context;
import android.os.Build;

/**
 * 内核解压目录与设备架构
 */
public class XWalkEnvironment {
    private static final String EXTRACTED_CORE_DIR = "extracted_xwalkcore";
    private static final String OPTIMIZED_DEX_DIR = "dex";
    private static Context sApplicationContext;

    public static void init(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    public static String getExtractedCoreDir() {
        return sApplicationContext.getDir(EXTRACTED_CORE_DIR, Context.MODE_PRIVATE).getAbsolutePath();
    }

    public static String getOptimizedDexDir() {
        return sApplicationContext.getDir(OPTIMIZED_DEX_DIR, Context.MODE_PRIVATE).getAbsolutePath();
    }

    public static String getDeviceAbi() {
        // API 21 and later report the first supported ABI, and older levels the single CPU_ABI;
        // below, only arm64-v8a and x86_64 count as 64-bit.
        String abi = Build.VERSION.SDK_INT >= 21 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        return abi.toLowerCase();
    }

    public static boolean is64bitDevice() {
        String abi = getDeviceAbi();
        return abi.equals("arm64-v8a") || abi.equals("x86_64");
    }
}
