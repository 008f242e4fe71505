/*
 * Builds paths under external storage at Android/data/<package>/ and reads, writes, deletes and
 * measures files there. buildPath joins the storage root, the package directory with an optional
 * subfolder path1, and an optional file name path2. It adds a separator only when a part lacks a
 * leading one. getFile, exists2, delete and both save methods all resolve through it. The single
 * instance holds no state.
 */
package com.elreza.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 手机存储卡帮助类 提供读写操作
 * 
 * 存入手机存储卡的数据与Android系统包名绑定
 * 
 */
public final class StorageHelper {

	private static StorageHelper instance = new StorageHelper();

	public static StorageHelper getInstance() {
		return instance;
	}

	private StorageHelper() {
	}

	/**
	 * Returns a new buffer on each call, so callers can append to it freely.
	 */
	public StringBuffer getExternalRoot() throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append(Environment.getExternalStorageDirectory());
		return sb;
	}

	public StringBuffer buildPath(Context context, String path1, String path2)
			throws Exception {
		StringBuffer sb = getExternalRoot();
		sb.append(File.separator);
		sb.append(getAppDataDir(context, path1));
		if (path2 != null) {
			// Example: with root R, package p, path1 img and path2 a.png, the result is
			// R/Android/data/p/img/a.png, and path2 given as /a.png gives the same.
			if (path2.indexOf(File.separator) == 0) {
				sb.append(path2);
			} else {
				sb.append(File.separator);
				sb.append(path2);
			}
		}
		return sb;
	}

	public File getFile(Context context, String path1, String path2)
			throws Exception {
		StringBuffer sb = buildPath(context, path1, path2);
		File file = new File(sb.toString());
		return file;
	}

	private StringBuffer getAppDataDir(Context context, String path1)
			throws Exception {
		String packageName = context.getPackageName();
		StringBuffer sb = new StringBuffer();
		sb.append("Android");
		sb.append(File.separator);
		sb.append("data");
		sb.append(File.separator);
		sb.append(packageName);
		if (path1 != null) {
			if (path1.indexOf(File.separator) == 0) {
				sb.append(path1);
			} else {
				sb.append(File.separator);
				sb.append(path1);
			}
		}
		return sb;
	}

	/**
	 * Takes a path relative to the storage root and creates each level in turn, returning the
	 * deepest directory's absolute path. For example, Android/data/p/img makes Android,
	 * Android/data, Android/data/p, then Android/data/p/img. The caller's buffer is emptied and
	 * rebuilt, ending with a trailing separator.
	 */
	public String createDirs(StringBuffer path) throws Exception {
		String[] paths = path.toString().split(File.separator);
		path.delete(0, path.length());
		File file = null;
		for (String str : paths) {
			path.append(str).append(File.separator);
			file = new File(
					getExternalRoot().append(File.separator).append(path)
							.toString());
			// mkdir is enough here because the parent was made one step earlier.
			if (!file.exists()) {
				file.mkdir();
			}
		}
		return file.getAbsolutePath();
	}

	public boolean exists2(Context context, String path1, String path2)
			throws Exception {
		StringBuffer sb = buildPath(context, path1, path2);
		File file = new File(sb.toString());
		return file.exists();
	}

	/**
	 * A missing file is ignored, and File.delete removes a directory only when it is empty.
	 */
	public void delete(Context context, String path1, String path2)
			throws Exception {
		StringBuffer sb = buildPath(context, path1, path2);
		File file = new File(sb.toString());
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * uri becomes the subfolder under the package directory. With null, the whole package
	 * directory is removed.
	 */
	public void clearAppDir(Context context, String uri) throws Exception {
		StringBuffer dir = getExternalRoot().append(File.separator).append(getAppDataDir(context, uri));
		File file = new File(dir.toString());
		deleteRecursive(file);
	}

	/**
	 * Deletes children depth-first before the directory itself, because File.delete fails on a
	 * non-empty directory.
	 */
	public void deleteRecursive(File file) throws Exception {
		if (file.isDirectory()) {
			File[] childs = file.listFiles();
			for (File f : childs) {
				deleteRecursive(f);
			}
			file.delete();
		} else {
			file.delete();
		}
	}

	/**
	 * 保存数据到文件
	 * 
	 * @param path1
	 *            目录
	 * @param path2
	 *            文件名
	 * @param bytes
	 *            值
	 * @return 文件对象，写入失败时为null
	 */
	public File saveBytes(Context context, String path1, String path2,
			byte[] bytes) throws Exception {
		OutputStream out = null;
		String filePath = buildPath(context, path1, path2).toString();
		File file = new File(filePath);
		try {
			// The directory chain is built only when the target file is missing. An existing file
			// is overwritten, not appended to.
			if (!file.exists()) {
				StringBuffer dirPath = getAppDataDir(context, path1);
				createDirs(dirPath);
			}
			out = new FileOutputStream(file);
			out.write(bytes);
			out.flush();
		} catch (IOException e) {
			// Only an IOException maps to null. Other exceptions, such as those from createDirs,
			// propagate to the caller.
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * 保存数据到文件
	 * 
	 * @param path1
	 *            目录
	 * @param path2
	 *            文件名
	 * @param in
	 *            流
	 * @return 文件对象，写入失败时为null
	 */
	public File saveStream(Context context, String path1, String path2,
			InputStream in) throws Exception {
		// The given stream is always closed here. An IOException is printed and gives null, so the
		// caller sees an incomplete file as a failure.
		OutputStream out = null;
		String filePath = buildPath(context, path1, path2).toString();
		File file = new File(filePath);
		try {
			if (!file.exists()) {
				StringBuffer dirPath = getAppDataDir(context, path1);
				createDirs(dirPath);
			}
			out = new FileOutputStream(file);
			byte[] b = new byte[4096];
			int c = 0;
			// Copies in 4 KB chunks until the end of the stream.
			while ((c = in.read(b)) != -1) {
				out.write(b, 0, c);
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Returns the text after the last separator. When there is none, lastIndexOf gives -1 and the
	 * whole string is returned. For example, a/b/c.png gives c.png.
	 */
	public String getFileName(String uri) throws Exception {
		String name = uri
				.substring(uri.lastIndexOf(File.separator) + 1, uri.length());
		return name;
	}

	/**
	 * 格式化文件大小
	 * 
	 * @return 如 1.20M
	 */
	public String formatSize(long filesize) {
		String strUnit = "B";
		String strAfterComma = "";
		int intDivisor = 1;
		double result = 0;

		// Picks the largest binary unit not above the size and keeps two decimals. For example,
		// 1258291 bytes divided by 1048576 is 1.1999…, which formats as 1.20M. The #.00 pattern
		// drops a leading zero, so 512 gives 512.00B and 0 gives .00B.
		DecimalFormat df = new DecimalFormat("#.00");

		if (filesize < 1024) {// 小于1024字节的情况
			result = result + filesize;
		} else if (filesize < 1024 * 1024) {// 大于等1k小于1m的情况
			strUnit = "K";
			intDivisor = 1024;
			result = (double) filesize / intDivisor;
		} else if (filesize < 1024 * 1024 * 1024) {// 大于等1m小于1g的情况
			strUnit = "M";
			intDivisor = 1024 * 1024;
			result = (double) filesize / intDivisor;
		} else {// 大于等1g
			strUnit = "G";
			intDivisor = 1024 * 1024 * 1024;
			result = (double) filesize / intDivisor;
		}

		strAfterComma = df.format(result);

		String strResultSize = strAfterComma + strUnit;

		return strResultSize;
	}

	/**
	 * 计算文件夹下的文件大小
	 */
	private long getDirSize(File file) {
		// Adds file lengths and recurses into subdirectories.
		long totalsize = 0;
		File[] all = file.listFiles();
		for (int i = 0; i < all.length; i++) {
			if (all[i].isDirectory()) {
				totalsize = totalsize + getDirSize(all[i]);
			} else {
				totalsize = totalsize + all[i].length();
			}
		}
		return totalsize;
	}

	public String getCacheSize(Context context) {
		String size;
		try {

			// Builds the same package directory path as getAppDataDir with no subfolder.
			StringBuffer sb = getInstance().getExternalRoot();
			sb.append(File.separator);
			String packageName = context.getPackageName();
			sb.append("Android");
			sb.append(File.separator);
			sb.append("data");
			sb.append(File.separator);
			sb.append(packageName);

			// If the directory is missing, listFiles returns null inside getDirSize, and the catch
			// below reports "0" with no unit.
			size = formatSize(getDirSize(new File(sb.toString())));
		} catch (Exception e) {
			e.printStackTrace();
			size = "0";
		}

		return size;

	}

}
