package com.elreza.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class AssetUnzipper {

	private Context context;
	private String assetName;
	
	public AssetUnzipper(Context context, String assetName) {
		this.context = context;
		this.assetName = assetName;
	}
	
	public void extract() {
		// Must run first: unzipping reads the copy this step writes to the files directory.
		copyAssetToFile();
		unzipAsset();
	}
	
	private void copyAssetToFile() {
		try {
			// Any previous copy is deleted so the archive is always rewritten from the asset.
			File assetFile = new File(getFilesDir().getAbsolutePath() + "/" + assetName);
			if (assetFile.exists()) {
				assetFile.delete();
			}
			assetFile.createNewFile();
			
			InputStream in = context.getAssets().open(assetName);
			FileOutputStream out = new FileOutputStream(assetFile);

			byte[] buf = new byte[1024];
			int i = 0;
			while((i = in.read(buf)) > 0) {
				out.write(buf, 0, i);
			}

			in.close();
			out.close();
		} catch(Exception e) {
		}
	}
	
	private void unzipAsset() {
		File zipFile = new File(getFilesDir().getAbsolutePath() + "/" + assetName);
		try {
			unzip(zipFile, getFilesDir().getAbsolutePath());
		} catch (Exception e) {
		}
	}
	
	private void unzip(File zipFile, String descDir) throws ZipException, IOException {

		File pathFile = new File(descDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}

		ZipFile zip = new ZipFile(zipFile);

		for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {

			ZipEntry entry = (ZipEntry) entries.nextElement();

			InputStream in = zip.getInputStream(entry);
			String str = descDir + File.separator + entry.getName();
			// Entry names are re-read as GB2312 by treating their chars as ISO-8859-1 bytes, so
			// archive names stored in that encoding map to the intended file names.
			str = new String(str.getBytes("8859_1"), "GB2312");

			File desFile = new File(str);
			if (!desFile.exists()) {
				File fileParentDir = desFile.getParentFile();
				if (!fileParentDir.exists()) {
					fileParentDir.mkdirs();
				}
				desFile.createNewFile();
			}
			OutputStream out = new FileOutputStream(desFile);
			// A fresh 1 MiB buffer is allocated for each entry.
			byte buffer[] = new byte[bufferSize];
			int realLength;
			while ((realLength = in.read(buffer)) > 0) {
				out.write(buffer, 0, realLength);
			}
			in.close();
			out.close();

		}

	}
	
	/**
	 * 1 MiB, used per entry while copying unzipped data.
	 */
	private static final int bufferSize = 1*1024*1024;
	private File getFilesDir() {
		// App-private directory created on demand; the copied archive and all extracted files live
		// here.
		return context.getDir("files", 0);
	}
	
	private String getAbiName() 
	{
		return "armeabi";
	}
	
	public String getDexPath() {
		// Expects the archive to hold classes.dex at its root.
		return getFilesDir().getAbsolutePath() + "/classes.dex";
	}
	
	public String getLibPath() {
		String abiName = getAbiName();
		// Expects native libraries under lib/armeabi inside the archive.
		return getFilesDir().getAbsolutePath() + "/lib/" + abiName;
	}
}
