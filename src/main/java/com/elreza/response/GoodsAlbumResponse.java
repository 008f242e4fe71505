package com.elreza.response;

import com.elreza.entity.Thumimg;

import java.util.List;

/**
 * 商品相册: the pictures of a goods album reply.
 */
public class GoodsAlbumResponse extends BaseResponse {

	private List<Thumimg> photos;

	public GoodsAlbumResponse() {
		super();
	}

	public List<Thumimg> getPhotos() {
		return photos;
	}

	public void setPhotos(List<Thumimg> photos) {
		this.photos = photos;
	}
}
