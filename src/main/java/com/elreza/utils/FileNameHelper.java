package com.elreza.utils;

/**
 * Names the cached copy of a downloaded image: the MD5 of its URL, as the image cache does.
 */
public class FileNameHelper {
	private static FileNameHelper instance;

	public static FileNameHelper getInstance() {
		if (instance == null) {
			instance = new FileNameHelper();
		}
		return instance;
	}

	private FileNameHelper() {
	}

	public String generateName(String url) {
		return StringUtils.md5(url == null ? "" : url);
	}
}
