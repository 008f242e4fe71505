/*
 * Resolves, and creates when missing, the app folders under "<external
 * storage>/Android/data/com.elreza/": the base folder plus coupons, .log, download, selective and
 * .img. Each public getter checks its folder and, if it is missing, calls a private ensure method
 * that creates the chain one level at a time. The path is returned whether or not creation
 * succeeded. Because File normalizes it, the path has no trailing slash, so callers must add a
 * separator before a file name.
 */
package com.elreza.utils;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
	private static final String appPackage = "com.elreza";

	/**
	 * Read on every call, and the mount state is never checked here.
	 */
	private static String getStorageRoot() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	private static void ensureAppDataDir() {
		String strRoot = StoragePaths.getStorageRoot();

		// mkdir creates one level only, so the parents are made first, top down; in any other
		// order the deeper folders would not be created.
		File file = new File(strRoot + "/Android/");
		if (!file.isDirectory())
			file.mkdir();

		file = new File(strRoot + "/Android/data/");
		if (!file.isDirectory())
			file.mkdir();

		file = new File(strRoot + "/Android/data/" + appPackage + "/");
		if (!file.isDirectory())
			file.mkdir();
	}

	/**
	 * Repeats the base chain itself rather than calling ensureAppDataDir, then adds coupons.
	 */
	private static void ensureCouponsDir() {
		String strRoot = StoragePaths.getStorageRoot();

		File file = new File(strRoot + "/Android/");
		if (!file.isDirectory())
			file.mkdir();

		file = new File(strRoot + "/Android/data/");
		if (!file.isDirectory())
			file.mkdir();

		file = new File(strRoot + "/Android/data/" + appPackage + "/");
		if (!file.isDirectory())
			file.mkdir();

		file = new File(strRoot + "/Android/data/" + appPackage + "/coupons/");
		if (!file.isDirectory())
			file.mkdir();
	}

	public static String getAppDataPath() {
		File file = new File(StoragePaths.getStorageRoot() + "/Android/data/"
				+ appPackage + "/");

		if (!file.isDirectory()) {
			StoragePaths.ensureAppDataDir();
		}

		// Returns the path even when mkdir failed, for example when external storage is not
		// mounted, so the folder may not exist.
		return file.getPath();
	}

	public static String getCouponsPath() {

		File file = new File(StoragePaths.getStorageRoot() + "/Android/data/"
				+ appPackage + "/coupons/");

		if (!file.isDirectory()) {
			StoragePaths.ensureCouponsDir();
		}

		return file.getPath();
	}

	private static void ensureLogDir() {
		String strRoot = StoragePaths.getStorageRoot();

		// The log, download, selective and img variants hand the base chain to ensureAppDataDir
		// and then create only their own subfolder.
		File file = new File(strRoot + "/Android/data/" + appPackage + "/");
		if (!file.isDirectory())
			StoragePaths.ensureAppDataDir();

		file = new File(strRoot + "/Android/data/" + appPackage + "/.log/");
		if (!file.isDirectory())
			file.mkdir();
	}

	public static String getLogPath() {
		File file = new File(StoragePaths.getStorageRoot() + "/Android/data/"
				+ appPackage + "/.log/");
		if (!file.isDirectory()) {
			StoragePaths.ensureLogDir();
		}

		return file.getPath();
	}

	private static void ensureDownloadDir() {
		String strRoot = StoragePaths.getStorageRoot();

		File file = new File(strRoot + "/Android/data/" + appPackage + "/");
		if (!file.isDirectory()) {
			StoragePaths.ensureAppDataDir();
		}

		file = new File(strRoot + "/Android/data/" + appPackage + "/download/");
		if (!file.isDirectory()) {
			file.mkdir();
		}
	}

	public static String getDownloadPath() {
		File file = new File(StoragePaths.getStorageRoot() + "/Android/data/"
				+ appPackage + "/download/");
		if (!file.isDirectory()) {
			StoragePaths.ensureDownloadDir();
		}

		return file.getPath();
	}

	private static void ensureSelectiveDir() {
		String strRoot = StoragePaths.getStorageRoot();

		File file = new File(strRoot + "/Android/data/" + appPackage + "/");
		if (!file.isDirectory()) {
			StoragePaths.ensureAppDataDir();
		}

		file = new File(strRoot + "/Android/data/" + appPackage + "/selective/");
		if (!file.isDirectory()) {
			file.mkdir();
		}
	}

	public static String getSelectivePath() {
		File file = new File(StoragePaths.getStorageRoot() + "/Android/data/"
				+ appPackage + "/selective/");
		if (!file.isDirectory()) {
			StoragePaths.ensureSelectiveDir();
		}

		return file.getPath();
	}

	private static void ensureImgDir() {
		String strRoot = StoragePaths.getStorageRoot();

		File file = new File(strRoot + "/Android/data/" + appPackage + "/");
		if (!file.isDirectory()) {
			StoragePaths.ensureAppDataDir();
		}

		file = new File(strRoot + "/Android/data/" + appPackage + "/.img/");
		if (!file.isDirectory()) {
			file.mkdir();
		}
	}

	public static String getImgPath() {
		File file = new File(StoragePaths.getStorageRoot() + "/Android/data/"
				+ appPackage + "/.img/");
		if (!file.isDirectory()) {
			StoragePaths.ensureImgDir();
		}

		return file.getPath();
	}
}
