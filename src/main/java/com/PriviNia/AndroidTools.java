/*
 * Offers static helpers for native callers: the free bytes on the data partition, a brand check
 * done by reflection, and a parallel copy of packaged asset files to disk. The copy checks its two
 * path arrays, queues one task per file on a new thread pool, and returns at once while the tasks
 * run. Results arrive only through the two callbacks, each of which gets the source asset path.
 */
package com.PriviNia;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

//
//	Android Tool for android Native
//

public class AndroidTools {

    //get available storage space
    public static long GetFreeStorageSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            // -1 marks any failure, so callers must tell it apart from a real count of zero free
            // bytes.
            return -1;
        }
    }

    //whether Harmony OS (or Honor)
    public static boolean IsHarmonyOS() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            String osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx).toString();
            return "harmony".equalsIgnoreCase(osBrand) || "honor".equalsIgnoreCase(osBrand);
        } catch (Exception e) {
            // False covers both a missing class and a brand other than the two accepted names,
            // which are compared ignoring case.
            return false;
        }
    }

    //copy file from InPackage
    /*    fileList、toList需一 一对应，内含文件路径，fromContext为访问Package In File的Context，minThreadCount、maxThreadCount为线程池核心与最大线程数量
     *    onOneCopySuccess当复制成功调用,onOneCopyFail当复制失败调用，文件路径为回传值
     */
    public static boolean CopyInpackFile(final Context fromContext, String[] fileList, String[] toList, int minThreadCount, int maxThreadCount, final IJava2CSharpCopyFileCallback onOneCopySuccess, final IJava2CSharpCopyFileCallback onOneCopyFail) {
        // If the check fails, no task starts and false is returned.
        if (!(fileList.length > 0 && toList.length > 0 && fileList.length == toList.length)) {
            return false;
        }
        final Object pileLock = new Object();
        // The queue holds as many tasks as there are files, so every submission finds room and the
        // abort policy is not reached; the pool constructor throws IllegalArgumentException for
        // thread counts it rejects, such as a maximum below the minimum.
        ExecutorService copyCommand = new ThreadPoolExecutor(minThreadCount, maxThreadCount, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(fileList.length), new ThreadPoolExecutor.AbortPolicy());
        ((ThreadPoolExecutor) copyCommand).prestartAllCoreThreads();    //所有线程都已启动
        for (int i = 0; i < fileList.length; i++) {
            final String from = fileList[i];
            final String to = toList[i];
            copyCommand.submit(new Runnable() {
                @Override
                public void run() {
                    // Writing to a temporary sibling first and then renaming means the destination
                    // name appears only once the full content is written.
                    String aptFileName = to + "_NativeTemp";
                    File aptFile = new File(aptFileName);
                    try {
                        InputStream inputS = fromContext.getAssets().open(from);
                        FileOutputStream outputS = new FileOutputStream(aptFile);
                        byte[] buffer = new byte[1024];

                        int length;
                        while ((length = inputS.read(buffer)) != -1) {
                            outputS.write(buffer, 0, length);
                        }
                        outputS.flush();
                        inputS.close();
                        outputS.close();
                        aptFile.renameTo(new File(to));
                        if (onOneCopySuccess != null) {
                            // Success callbacks are serialized through pileLock, so they never
                            // overlap even when several copies finish together.
                            synchronized (pileLock) {
                                onOneCopySuccess.onReturn(from);
                            }
                        }

                    } catch (Exception e) {
                        onOneCopyFail.onReturn(from);
                        e.printStackTrace();
                    }

                }
            });
        }
        // shutdown lets queued copies finish but does not wait for them, so true means the work
        // was queued, not done.
        copyCommand.shutdown();
        return true;
    }

    interface IJava2CSharpCopyFileCallback {
        public void onReturn(String path);
    }
}
