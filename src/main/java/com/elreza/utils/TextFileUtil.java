/*
 * Two small text helpers: readText drains a stream into one string, and appendText appends a
 * message to a file under external storage.
 */
package com.elreza.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * TXT文本操作工具
 * 
 */
public class TextFileUtil {

	/**
	 * 读出InputStream中的文本
	 */
	public static String readText(InputStream is) {
		String text = null;
		if (is != null) {
			StringBuilder result = new StringBuilder();
			try {
				BufferedReader r = new BufferedReader(new InputStreamReader(
						is));
				String line;
				// Line breaks are lost because readLine strips them, so "a\nb" reads as "ab". A
				// read error returns whatever was read so far.
				while (null != (line = r.readLine())) {
					result.append(line);
				}
				r.close();
			} catch (Exception e) {
			}
			text = result.toString();
		}

		return text;
	}

	public static void appendText(String path, String fileName, String msg) {
		try {
			// path is appended directly to the storage root, so it needs its own leading
			// separator. The directory must already exist, since only the file is created.
			String filePath = Environment.getExternalStorageDirectory()
					.getPath() + path;
			File textFile = new File(filePath, fileName);
			if (!textFile.exists()) {
				textFile.createNewFile();
			}
			FileWriter fw = new FileWriter(textFile, true);
			fw.write(msg);
			fw.flush();
			fw.close();
		} catch (Exception e) {
		}

	}

}
