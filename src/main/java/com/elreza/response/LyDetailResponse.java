package com.elreza.response;

import com.elreza.entity.Lycj;

/**
 * 抽奖详情: the lottery round of a lottery detail reply (its <ad> element).
 */
public class LyDetailResponse extends BaseResponse {

	private Lycj lycj;

	public LyDetailResponse() {
		super();
	}

	public Lycj getLycj() {
		return lycj;
	}

	public void setLycj(Lycj lycj) {
		this.lycj = lycj;
	}
}
