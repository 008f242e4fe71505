/*
 * Parses a SAX bank-input response into Cards, each holding the Banks listed under its own "banks"
 * element. Each "banks" start makes a new Card and a new bank list, "item" children add Banks, and
 * "banks" end attaches the list and stores the Card. "resp" end hands all Cards to the
 * BankInputResponse.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Bank;
import com.elreza.entity.Card;
import com.elreza.response.BankInputResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BankInputHandler extends BaseXmlHandler {
	private boolean inBanks = false;
	private Card currentCard;
	private List<Card> cards;
	private List<Bank> banks;
	
	public BankInputHandler(Context context){
		super(context);
		response =  new BankInputResponse();
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("banks".equals(localName)) {
			// The cards list is created once and kept across "banks" elements, so every group adds
			// to the same list.
			if (this.cards == null) {
				this.cards = new ArrayList<>();
			}
			currentCard = new Card(attributes);
			inBanks = true;

			banks = new ArrayList<>();
		} else if ("item".equals(localName)) {
			// "item" elements outside a "banks" element are ignored.
			if (inBanks) {
				banks.add(new Bank(attributes));
			}
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("banks".equals(localName)) {
			inBanks = false;
			currentCard.setBanks(banks);
			cards.add(currentCard);
		}else if ("resp".equals(localName)) {
			// If the reply had no "banks" element, cards is still null and null is set.
			if(response instanceof BankInputResponse){
				((BankInputResponse)response).setCards(cards);
			}
		}
	}

}
