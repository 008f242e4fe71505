/*
 * Storage helpers: d_3 holds a path with its total and available bytes taken from StatFs, and c_2
 * builds one for external storage when it is mounted. b_2 deletes files and directory trees, e_2
 * makes date formatters and a_2 tests bit flags. Every method in c_2, b_2, e_2 and a_2 is static
 * and keeps no state.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.SimpleDateFormat;

import android.annotation.SuppressLint;

/**
 * 为获取手机存储信息准备的工具类
 *
 */
public class d_2 {

    public static class d_3 {

        /**
         * 存储设备对应的文件路径.
         */
        private File a;
        /**
         * 可用空间字节数 (bytes).
         */
        private long c;

        /**
         * 总共大小 (bytes).
         */
        private long b;

        /**
         * 返回存储设备对应的文件路径.
         * 
         * @return 存储设备对应的文件路径
         */
        public File a() {
            return a;
        }

        /**
         * 设置存储设备对应的文件路径.
         * 
         * @param value
         *            存储设备对应的文件路径
         */
        public void a(File value) {
            a = value;
        }

        /**
         * 返回总共大小 (bytes).
         * 
         * @return 总共大小
         */
        public long b() {
            return b;
        }

        /**
         * 设置总大小 (bytes).
         * 
         * @param value
         *            总共大小
         */
        public void a(long value) {
            // Writes field b, which b() returns; b(long) below writes field c, which c() returns.
            b = value;
        }

        /**
         * 返回可用空间字节数 (bytes).
         * 
         * @return 可用空间字节数
         */
        public long c() {
            return c;
        }

        /**
         * 设置可用空间 (bytes).
         * 
         * @param value
         *            可用空间字节数
         */
        public void b(long value) {
            c = value;
        }

        public static d_3 b(File path) {

            d_3 result = new d_3();

            result.a(path);

            StatFs statFs = new StatFs(path.getAbsolutePath());
            // The block size and counts are held in long variables, so the products below are
            // computed in long and avoid int overflow; for example, 1000 blocks of 4096 bytes give
            // a total of 4096000 bytes.
            long blockSize = statFs.getBlockSize();
            long totalBlocks = statFs.getBlockCount();
            long availableBlocks = statFs.getAvailableBlocks();

            result.a(totalBlocks * blockSize);
            result.b(availableBlocks * blockSize);

            return result;
        }

        @Override
        public String toString() {
            // Prints the path, then the available bytes, then the total bytes, e.g. [/mnt/sdcard :
            // 2048 / 4096].
            return String.format("[%s : %d / %d]", a().getAbsolutePath(), c(), b());
        }
    }

    /**
     * 
     * 获取外部存储系统信息
     *
     */
    public static final class c_2 {

        /**
         * 
         * @return 外部存储系统是否可用
         */
        public static boolean a() {
            String state = Environment.getExternalStorageState();
            // Read-only media counts as available too, so callers must not assume that the storage
            // is writable.
            return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
        }

        /**
         * 
         * @return 返回外部存储系统的信息
         */
        public static d_3 b() {
            // Returns null when the storage is not mounted, without querying StatFs.
            if (a() == false) {
                return null;
            }

            File path = Environment.getExternalStorageDirectory();
            d_3 result = d_3.b(path);

            return result;
        }
    }

    /**
     * 删除辅助类
     *
     */
    public static final class b_2 {

        /**
         * 删除文件
         * 
         * @param file
         *            要删除的文件句柄
         * @return 是否删除成功
         */
        public static boolean a(File file) {

            boolean deleted = false;

            if (file != null) {
                if (file.isFile()) {

                    deleted = file.delete();
                    // If deletion fails, the file is queued for deletion when the VM exits, and
                    // false is still returned.
                    if (deleted == false) {
                        file.deleteOnExit();
                    } else {
                        deleted = true;
                    }
                } else if (file.isDirectory()) {

                    File[] files = file.listFiles();
                    // Children are removed first because a non-empty directory cannot be deleted.
                    // Their results are ignored, and only the directory's own delete decides the
                    // return value. An empty directory, or one whose listing is null, is left in
                    // place and false is returned.
                    if (files != null && files.length != 0) {
                        for (File aFile : files) {
                            a(aFile);
                        }
                        deleted = file.delete();
                    }
                }
            }

            return deleted;
        }
    }

    /**
     * 
     * 时间格式辅助工具
     *
     */
    public static final class e_2 {

        @SuppressLint(value = "SimpleDateFormat")
        public static SimpleDateFormat a(String format) {
            // Creates a new instance on each call, since SimpleDateFormat is not thread-safe; it
            // uses the default locale.
            return new SimpleDateFormat(format);
        }
    }

    /**
     * 
     * 标志位判断
     *
     */
    public static final class a_2 {

        public static final boolean a(int flags, int flag) {

            // True only when every bit of flag is set in flags. For example, flags 6 (0110) with
            // flag 4 gives 4 == 4, so true; with flag 12 (1100) it gives 4 != 12, so false. A flag
            // of 0 always yields true.
            boolean result = (flag == (flags & flag));

            return result;
        }
    }
}
