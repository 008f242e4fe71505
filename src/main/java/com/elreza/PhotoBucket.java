package com.elreza;

/**
 * 照片分组(媒体库的相册): id 和名称
 */
public class PhotoBucket {
	private final String id;
	private final String name;

	public PhotoBucket(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
