/*
 * Builds a seat layout for a HallSeatsResponse. The id attribute of each row element is recorded
 * in order. The following columns element collects its column children as HallSeat objects, and
 * when columns closes that list is stored in a map under the current row id. When resp closes, the
 * map and the ordered row id list are set on the response.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.HallSeat;
import com.elreza.response.HallSeatsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HallSeatsParser extends BaseXmlHandler {
	
	/**
	 * Keeps the row order, which the HashMap does not.
	 */
	private List<String> rowIds;
	private List<HallSeat> currentColumn;
	private String currentRowId;
	private Map<String, List<HallSeat>> seatsByRow;
	
	public HallSeatsParser(Context context) {
		super(context);
		response = new HallSeatsResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, name, attributes);

		if ("seats".equals(localName)) {
			rowIds = new ArrayList<String>();
			seatsByRow = new HashMap<String, List<HallSeat>>();
		} else if("row".equals(localName)) {
			for (int i = 0; i < attributes.getLength(); i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(attrName);
				// Only the id attribute is read. A row without one keeps the previous row's id as
				// currentRowId.
				if ("id".equals(attrName)) {
					currentRowId = attrValue;
					rowIds.add(attrValue);
				}
			}
		} else if ("columns".equals(localName)) {
			currentColumn = new ArrayList<HallSeat>();
		} else if ("column".equals(localName)) {
			currentColumn.add(new HallSeat(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {

		super.endElement(uri, localName, name);

		if ("columns".equals(localName)) {
			// Example: rows A then B, each with three columns, give a map of A to 3 seats and B to
			// 3 seats, with ids [A, B]. A duplicate row id replaces the earlier map entry but
			// appears twice in rowIds.
			seatsByRow.put(currentRowId, currentColumn);
		} else if("resp".equals(localName)) {
			if (response instanceof HallSeatsResponse) {
				((HallSeatsResponse) response).setSeatMap(seatsByRow);
				((HallSeatsResponse) response).setSeatIds(rowIds);
			}
		}
	}
}
