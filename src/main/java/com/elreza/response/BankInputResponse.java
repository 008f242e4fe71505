package com.elreza.response;

import com.elreza.entity.Card;

import java.util.List;

/**
 * 银行卡输入项: the card types of a bank input reply, each with its banks.
 */
public class BankInputResponse extends BaseResponse {

	private List<Card> cards;

	public BankInputResponse() {
		super();
	}

	public List<Card> getCards() {
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}
}
