/*
 * Prepares a runtime core packaged outside the app: it finds a zip or APK holding the core, copies
 * it into app-private storage, extracts a fixed set of files, and loads their classes through a
 * DexClassLoader. The constructor runs pre-initialization once per process. isXWalkEngine then
 * picks a source and drives initCopy, initDeCompress and secondInit in that order. onResume
 * finishes by injecting the loader into XWalkCoreWrapper and running the caller's callback. The
 * static flags and mBridgeLoader are shared by every instance in the process, so each one-time
 * step runs once no matter how many instances are created.
 */
package com.milera.plugins.engine.xwalkengineinit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.milera.plugins.engine.bean.AppEntity;
import com.milera.plugins.engine.utils.NetUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class  XWalkWebViewEngineInit {

    /**
     * Set after the first pre-initialization attempt, even a failing one, so later instances skip
     * handlePreInit and XWalkEnvironment.init.
     */
    private static boolean isPreInit = false;
    /**
     * Set once the bridge and view init calls succeed in secondInit; a later secondInit call then
     * only makes sure the class loader exists.
     */
    private static boolean isSecondInit = false;
    private static final String DOWNLOAD_APK_NAME = "xwalkcore_download.zip";
    private static final String COPY_APK_NAME = "xwalk_copy.zip";
    private static final String XWALK_COPY_DIR = "xwalk_copy";
    private Context mcontext;
    private Context mBridgeContext;
    private boolean mIsXWalkReady = false;
    /**
     * Class loader over the extracted classes.dex; built by findDownloadedCore, reset to null
     * after a failed secondInit, and handed to XWalkCoreWrapper in initXWalkCoreWrapper.
     */
    private static ClassLoader mBridgeLoader;
    private static final String BRIDGE_PACKAGE = "org.xwalk.core.internal";
    private static final String WRAPPER_PACKAGE = "com.milera.browser";
    /**
     * An installed wrapper package whose versionCode is below this value is not used as a source,
     * and isXWalkEngine then returns false.
     */
    private static final int minVersionCode = 125431;
    private Runnable completeCommand;

    private static final String LOG_NAME = "XWalkLib00";
    /**
     * Compared against the class names of running services, so isXWalkEngine can tell whether
     * DownloadService is running.
     */
    private static final String SERVICE_NAME = "com.milera.plugins.engine.xwalkengineinit.DownloadService";

    //内存：应用私有目录，其他应用不能替换下载的压缩包
    private static final String DOWNLOAD_DIR = "DownloadBrowser";
    /**
     * Files that must come out of the archive; isDecompress treats extraction as done only when
     * every one exists, and extractResource stops at the first one it cannot find.
     */
    private static final String[] MANDATORY_RESOURCES = {
            "libxwalkcore.so",
            "libxwalkdummy.so",
            "classes.dex",
            "icudtl.dat",
            "xwalk.pak",
            "xwalk_100_percent.pak"
    };
    /**
     * Private copy of the archive; set by isXWalkEngine or initCopy before extraction, and deleted
     * by extractResource when the zip cannot be read.
     */
    private File mCopyFile;
    private AppEntity appEntity;

    public XWalkWebViewEngineInit(Context context, Runnable completeCommand) {
        mcontext = context;
        // The callback is stored before pre-initialization runs; onResume runs it later.
        this.completeCommand=completeCommand;
        initInvoke();
    }

    public void onResume(){
        // The flag is set before the reflective calls, so a second onResume does nothing.
        // completeCommand runs even if those calls failed, because they catch their own
        // exceptions. mBridgeLoader must already have been built by secondInit, or the wrapper
        // receives null.
        if (!mIsXWalkReady) {
            mIsXWalkReady = true;
            initXWalkCoreWrapper();
            handlePostInit();
            completeCommand.run();
        }
    }



    private void initInvoke() {
        if (!isPreInit) {
            try {
                handlePreInit();
                XWalkEnvironment.init(mcontext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is set after the try block, so an exception in either step still marks
            // pre-init as done, and it is not retried in this process.
            isPreInit = true;
        }
    }

    //再次下载
    public void downloadApk(){
        // secondInit calls this, only on Wi-Fi, after deleting files that failed to initialize.
        Intent serIntent = new Intent(mcontext,DownloadService.class);
        mcontext.startService(serIntent);
    }

    /**
     * Chooses the archive source in priority order: an existing private copy, then the installed
     * wrapper package if its version and signature pass, then a downloaded zip. Returns true only
     * when extraction and secondInit both succeed; false means no usable source yet.
     */
    public boolean isXWalkEngine() {
        boolean result=false;
        File tmpFile = new File(mcontext.getDir(XWALK_COPY_DIR, Context.MODE_PRIVATE), COPY_APK_NAME);
        if (tmpFile != null && tmpFile.exists()) {//存在copy.zip
            Log.v(LOG_NAME,"已经拷贝压缩包.....");
            mCopyFile = tmpFile;
            result=initDeCompress(Uri.fromFile(tmpFile),true);
        } else {
            //集成版本
            String apkFilePath = null;
            try {
                // Throws NameNotFoundException when the wrapper package is absent, which falls
                // through to the downloaded-file check below.
                ApplicationInfo appInfo = mcontext.getPackageManager().getApplicationInfo(WRAPPER_PACKAGE, 0);
                apkFilePath = appInfo.sourceDir;
                if (null!=apkFilePath){
                    Log.v(LOG_NAME,"安装路径: "+apkFilePath);
                    PackageInfo packageInfo=mcontext.getPackageManager().getPackageInfo(WRAPPER_PACKAGE,0);
                    int   versionCode=packageInfo.versionCode;
                    Log.v(LOG_NAME,"已经安装集成版应用...."+versionCode);
                    // Compares the wrapper package's signature with this app's own package; any
                    // result other than SIGNATURE_MATCH rejects it.
                    boolean signed=mcontext.getPackageManager().checkSignatures(mcontext.getPackageName(),WRAPPER_PACKAGE)==PackageManager.SIGNATURE_MATCH;
                    if (versionCode<minVersionCode||!signed){//版本过低或签名与本应用不同：联网下载最新版本
                        Log.v(LOG_NAME,"下载最新版本.....");
                        // Returning here means an installed but rejected package also skips the
                        // downloaded-file check below.
                        return result;
                    } else {//拷贝copy.zip
                        result=initCopy(apkFilePath,true);
                        return result;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Log.e(LOG_NAME,"没有安装集成版应用..");
            }

            String downloadPath=mcontext.getDir(DOWNLOAD_DIR, Context.MODE_PRIVATE)+"/"+DOWNLOAD_APK_NAME;
            File file=new File(downloadPath);
            // The downloaded zip is ignored while DownloadService appears in the running list, so
            // a file that service may still be handling is not copied.
            if (!isServiceWork(mcontext,SERVICE_NAME)&&file.exists()){
                Log.v(LOG_NAME,"已经下载了apk.......");
                result=initCopy(downloadPath,true);
            }
        }
        return result;
    }

    /**
     * 判断服务是否在运行。
     * @param mContext
     * @param serviceName 包名+服务的类名
     * @return true 在运行
     *          false 不在运行
     */
    private boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 40 running services are returned, so a service beyond that count is
        // reported as not running.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        if (myList.size() > 0) {
            for (int i = 0; i < myList.size(); i++) {
                String mName = myList.get(i).service.getClassName();
                if (mName.equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        }
        return isWork;
    }


    /**
     * Replaces XWalkCoreWrapper's static sInstance with a new instance built through its (Context,
     * int) constructor with 1, then sets that instance's mBridgeLoader to this class's loader. A
     * reflection failure is only printed, and the remaining steps are skipped.
     */
    public  void initXWalkCoreWrapper() {
        try {
            Class<?> XWalkCoreWrapperClazz = Class.forName("org.xwalk.core.XWalkCoreWrapper");
            Constructor<?> XWalkCoreWrapperConstructor = XWalkCoreWrapperClazz.getDeclaredConstructor(Context.class, int.class);
            XWalkCoreWrapperConstructor.setAccessible(true);

            Object XWalkCoreWrapper_instance = XWalkCoreWrapperConstructor.newInstance(mcontext, 1);
            XWalkCoreWrapperConstructor.setAccessible(false);

            Field sInstance = XWalkCoreWrapperClazz.getDeclaredField("sInstance");
            sInstance.setAccessible(true);
            sInstance.set(null, XWalkCoreWrapper_instance);
            sInstance.setAccessible(false);

            Field mBridgeLoader_Field = XWalkCoreWrapperClazz.getDeclaredField("mBridgeLoader");
            mBridgeLoader_Field.setAccessible(true);
            mBridgeLoader_Field.set(XWalkCoreWrapper_instance, mBridgeLoader);
            mBridgeLoader_Field.setAccessible(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls the static handlePostInit(String) with the context's class name; mIsXWalkReady is set
     * afterwards whether or not the call succeeded.
     */
    public  void handlePostInit() {
        try {
            Class<?> XWalkCoreWrapperClazz = Class.forName("org.xwalk.core.XWalkCoreWrapper");
            Method handlePostInit_Method = XWalkCoreWrapperClazz.getDeclaredMethod("handlePostInit", String.class);
            handlePostInit_Method.invoke(null, mcontext.getClass().getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        mIsXWalkReady = true;
    }

    /**
     * Uses the same reflective pattern as handlePostInit, calling the static handlePreInit(String)
     * with the context class name; errors are printed and ignored.
     */
    public  void handlePreInit() {
        try {
            Class<?> XWalkCoreWrapperClazz = Class.forName("org.xwalk.core.XWalkCoreWrapper");
            Method handlePreInit_Method = XWalkCoreWrapperClazz.getDeclaredMethod("handlePreInit", String.class);
            handlePreInit_Method.invoke(null, mcontext.getClass().getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds the loader from classes.dex in the extracted directory, using that directory as the
     * native library path and the system class loader as parent. An existing loader is kept, so
     * after a new extraction it must first be set to null, as secondInit's failure path does.
     */
    private void findDownloadedCore() {
        String libDir = XWalkEnvironment.getExtractedCoreDir();
        String dexPath = libDir + File.separator + "classes.dex";
        String dexOutputPath = XWalkEnvironment.getOptimizedDexDir();
        ClassLoader localClassLoader = ClassLoader.getSystemClassLoader();
        if (mBridgeLoader == null) {//通过classes.dex字节码加载
            mBridgeLoader =  new DexClassLoader(dexPath,dexOutputPath,libDir,localClassLoader);
        }
    }

    /**
     * The result is always true, so any failure here can only show up as an exception, which
     * secondInit catches.
     */
    private boolean checkCoreArchitecture() {
        //判断解压文件是否可用
        Class<?> coreClazz = getBridgeClass("XWalkViewDelegate");
        ReflectMethod ret = new ReflectMethod(coreClazz, "loadXWalkLibrary", new Class[]{Context.class, String.class});
        return true;
    }

    /**
     * Loads a class by short name from the bridge package, e.g. XWalkCoreBridge becomes
     * org.xwalk.core.internal.XWalkCoreBridge, and returns null when it is missing. Requires
     * mBridgeLoader to have been set by findDownloadedCore.
     */
    private Class<?> getBridgeClass(String className) {
        Class<?> clazz = null;
        String classFullName = BRIDGE_PACKAGE + "." + className;
        try {
            clazz = mBridgeLoader.loadClass(classFullName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    private void initCoreBridge() {
        // Passes mBridgeContext and this instance to init(Context, Object); secondInit runs this
        // before initXWalkView.
        Class<?> coreBridgeClazz = getBridgeClass("XWalkCoreBridge");
        ReflectMethod coreBridgeInit = new ReflectMethod(coreBridgeClazz, "init", new Class[]{Context.class, Object.class});
        coreBridgeInit.invoke(mBridgeContext, this);
    }

    private void initXWalkView() {
        Class<?> coreClazz = getBridgeClass("XWalkViewDelegate");
        // Passes the bridge context first and the app context second.
        ReflectMethod coreBridgeInit = new ReflectMethod(coreClazz, "init", new Class[]{Context.class, Context.class});
        coreBridgeInit.invoke(mBridgeContext, mcontext);
    }


    public boolean isXWalkReady() {
        return this.mIsXWalkReady;
    }

    //apk--->copy.zip
    public boolean initCopy(String apkFilePath,boolean isInit) {
        // An existing copy is reused without comparing it with apkFilePath, so an old copy stays
        // until secondInit or extractResource deletes it.
        Log.d(LOG_NAME, "start...copy ..Apk......");
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = new File(apkFilePath);
            mCopyFile = new File(mcontext.getDir(XWALK_COPY_DIR, Context.MODE_PRIVATE), COPY_APK_NAME);
            if (mCopyFile.exists()){
                Log.v(LOG_NAME,"mCopyFile...exists ");
            } else {
                Log.v(LOG_NAME,"mCopyFile..no..exists "+mCopyFile.getAbsolutePath());

                in = new FileInputStream(file);
                out = new FileOutputStream(mCopyFile);
                byte[] buffer = new byte[1024 * 4];
                int read;
                // Copies in 4 KB chunks until read returns -1 at end of stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
            // Both a fresh and a reused copy go through initDeCompress; exceptions there are
            // caught below and reported as false.
            return initDeCompress(Uri.fromFile(mCopyFile),isInit);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_NAME, "Exception... ");
            return false;
        } finally {
            try {
                // Close errors are swallowed, so they never change the returned value.
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Extracts only when isDecompress reports the target incomplete, then runs secondInit if
     * isInit is set. With isInit false the result is false even after a successful extraction,
     * because result is overwritten with isInitSucces.
     */
    private boolean initDeCompress(Uri uri,boolean isInit){
        Log.d(LOG_NAME, "DeCompress..Apk...........");
        boolean isInitSucces=false;
        String libFile = uri.getPath();
        String destDir = XWalkEnvironment.getExtractedCoreDir();
        boolean result=false;
        if ( isDecompress(destDir) ) {//解压缩过了
            Log.d(LOG_NAME, " is....decompress...");
        } else {//没有解压缩
            Log.d(LOG_NAME, " is..no..decompress...");
            result = extractResource(libFile, destDir);
            if (!result) return result;
        }
        if (isInit){
            isInitSucces=secondInit();
        }
        result=isInitSucces;
        return result;
    }

    /**
     * 二次初始化
     */
    private boolean secondInit() {
        Log.v(LOG_NAME,"开始初始化....");
        boolean success=true;
        try {
            findDownloadedCore();
            if (!isSecondInit) {
                checkCoreArchitecture();
                initCoreBridge();
                initXWalkView();
                isSecondInit = true;
            }
            Log.v(LOG_NAME,"初始化完成...");
        } catch (Exception e) {

            // An exception from loading or from any bridge call leads to cleanup: the private copy
            // and extracted directory are deleted and the loader dropped, so the next
            // isXWalkEngine call starts again from a source.
            Log.e(LOG_NAME,"解压文件不可用....");
            File oldZipFile=new File(mcontext.getDir(XWALK_COPY_DIR, Context.MODE_PRIVATE),COPY_APK_NAME);
            if (oldZipFile!=null&&oldZipFile.exists()){
                delete(oldZipFile);//删除拷贝的压缩包
            }
            //删除内部解压文件目录
            File extractDir=new File(XWalkEnvironment.getExtractedCoreDir());
            if (extractDir.exists()){
                delete(extractDir);
            }
            mBridgeLoader = null;//已删除文件的类加载器不再使用
            // Off Wi-Fi no download starts and the method just returns false.
            if (NetUtils.isWifi(mcontext)){//检测网路重新下载
                downloadApk();
            }
            success=false;
        }

        return success;
    }

    /**
     * Deletes depth-first: files directly, directories after their children. A path that is
     * neither a file nor a directory, such as one that does not exist, is left alone, and failed
     * File.delete calls are ignored.
     */
    public static void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }

    /**
     * Example: with six mandatory names, a directory holding five files returns false at once,
     * while one holding seven returns true only if all six names are among them. A missing
     * directory makes listFiles return null, giving false.
     */
    private boolean isDecompress(String destDir){
        boolean result=false;
        File destFile=new File(destDir);
        File[] files=destFile.listFiles();
        if (files!=null&&files.length>=MANDATORY_RESOURCES.length){
            for (int i=0;i<MANDATORY_RESOURCES.length;i++){
                if (!new File(destFile, MANDATORY_RESOURCES[i]).exists()){
                    Log.d(LOG_NAME, MANDATORY_RESOURCES[i] + " is...not...decompress..2.");
                    return result;
                }
            }
            result=true;
        }
       return result;
    }

    /**
     * Logs the name and size of each file under the given path, recursing into directories.
     */
    private void printFile(File file){
        if (file!=null){
            if (file.isFile()){
                Log.v(LOG_NAME,"name = "+file.getName()+"  size =  "+file.length());
            } else if (file.isDirectory()){
                File[] files=file.listFiles();
                if (files!=null){
                    for (File file1: files){
                        printFile(file1);
                    }
                }
            }
        }
    }

    /**
     * Looks up each resource at its place in the archive: .so under lib/<abi>/, .dat and .pak
     * under res/raw/, and the rest at the root. Example on an arm64-v8a device: libxwalkcore.so is
     * tried at lib/arm64-v8a/libxwalkcore.so, then at lib/armeabi-v7a/libxwalkcore.so if missing
     * and is64bitDevice is true.
     */
    private boolean extractResource(String libFile, String destDir){
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(libFile);

            Log.d(LOG_NAME, "Extract resource from Apk " + libFile);
            for (String resource : MANDATORY_RESOURCES) {
                ZipEntry entry;
                if (isNativeLibrary(resource)) {
                    String abi = XWalkEnvironment.getDeviceAbi();
                    String libPath = "lib" + File.separator + abi + File.separator + resource;
                    entry = zipFile.getEntry(libPath);
                    // If not exists, check for 32-bit library
                    if (entry == null && XWalkEnvironment.is64bitDevice()) {
                        if (abi.equals("arm64-v8a")) {
                            abi = "armeabi-v7a";
                        } else if (abi.equals("x86_64")) {
                            abi = "x86";
                        }
                        libPath = "lib" + File.separator + abi + File.separator + resource;
                        entry = zipFile.getEntry(libPath);
                    }
                } else if (isAsset(resource)) {
                    String resPath = "res/raw" + File.separator + resource;
                    entry = zipFile.getEntry(resPath);
                } else {
                    entry = zipFile.getEntry(resource);
                }
                // A missing entry stops the loop and leaves earlier files extracted; isDecompress
                // still reports incomplete, so the next call extracts again.
                if (entry == null) {
                    Log.e(LOG_NAME, resource + " not found");
                    return false;
                }
                File file = new File(destDir, resource);
                // An old file is deleted before writing; delete also removes a directory with that
                // name.
                if (file != null && file.exists()) {//原来的文件删除
                    delete(file);
                }
                boolean flag = extractStreamToFile(zipFile.getInputStream(entry), file);
                if (!flag) {
                    Log.e(LOG_NAME, "解压失败....");
                    return false;
                }
            }
        } catch (IOException e) {
            //删除copy.zip文件
            if (mCopyFile.exists()){
                // Removing the unreadable archive keeps isXWalkEngine from picking it up again as
                // an existing copy.
                delete(mCopyFile);
            }
            Log.d(LOG_NAME, "hh  " + e.getLocalizedMessage());
            return false;
        } finally {
            try {
                // A return inside finally overrides the try block's result, so a close failure
                // turns success into false. A null zipFile, left when the constructor threw, is
                // caught as NullPointerException.
                zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the whole stream to file; on a read or write error it deletes the partial file and
     * returns false.
     */
    private boolean extractStreamToFile(InputStream input, File file) throws IOException {
        Log.d(LOG_NAME, "extractStreamToFile ...");
        OutputStream out = null;
        try {
            input.available();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 4];
            int length;
            // With a non-empty buffer, read returns -1 at end of stream and at least one byte
            // otherwise, so the loop ends only at the end of the stream.
            while ((length = input.read(buffer)) >= 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException ioe) {
            if (file.isFile()) {
                file.delete();
            }
            return false;
        } finally {
            try {
                // Closing happens in finally and can replace the result with false; if the output
                // stream was never opened, out is null and the NullPointerException branch returns
                // false.
                out.flush();
                out.close();
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private boolean isNativeLibrary(String resource) {
        // Entries ending in .so are read from the archive's lib/<abi>/ folder.
        return resource.endsWith(".so");
    }

    private boolean isAsset(String resource) {
        // Entries ending in .dat or .pak are read from the archive's res/raw/ folder.
        return resource.endsWith(".dat") || resource.endsWith(".pak");
    }
}
