/*
 * Parses a list of movies, each with showtimes grouped by date, into a MoviesResponse, and a
 * vendor element sets the response's vendor. Within a movie, each movielist child holds one date's
 * showtimes. Its datedesc is added to the movie's tags, and its item elements become MovieShowtime
 * entries keyed by that date in a map. The movies attributes also go through parseField, like
 * those of resp.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Movie;
import com.elreza.entity.MovieShowtime;
import com.elreza.entity.Vendor;
import com.elreza.response.MoviesResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MoviesHandler extends BaseXmlHandler {

	/**
	 * Protected so that StoreDetailHandler can hand the parsed list to its own response.
	 */
	protected List<Movie> movies;
	private Movie movie;
	private List<MovieShowtime> showtimes;
	private List<String> dates;
	private boolean inMovieList;
	private Map<String, List<MovieShowtime>> showtimesByDate;
	private String dateDesc;

	public MoviesHandler(Context context) {
		super(context);
		response = new MoviesResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("movies".equals(localName)) {
			movies = new ArrayList<Movie>();
			for (int ii = 0; ii < attributes.getLength(); ii++) {
				attrName = attributes.getLocalName(ii);
				attrValue = attributes.getValue(attrName);
				response.parseField(attrName, attrValue);
			}
		} else if ("vendor".equals(localName)) {
			if (response instanceof MoviesResponse)
				((MoviesResponse) response).setVendor(new Vendor(attributes));
		} else if ("movie".equals(localName)) {
			movie = new Movie(attributes);
			// Dates and the showtime map are renewed for each movie, so entries never carry
			// between movies.
			dates = new ArrayList<String>();
			showtimesByDate = new HashMap<String, List<MovieShowtime>>();
		} else if ("movielist".equals(localName)) {
			inMovieList = true;
			showtimes = new ArrayList<MovieShowtime>();
			for (int ii = 0; ii < attributes.getLength(); ii++) {
				attrName = attributes.getLocalName(ii);
				attrValue = attributes.getValue(attrName);
				if ("datedesc".equals(attrName)) {
					// Kept as the key for endElement; a movielist without datedesc reuses the
					// previous value.
					dateDesc = attrValue;
					dates.add(attrValue);
				}
			}
		} else if ("item".equals(localName)) {
			if (inMovieList) {
				showtimes.add(new MovieShowtime(attributes));
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("movielist".equals(localName)) {
			inMovieList = false;
			// A repeated datedesc replaces the earlier list in the map, while dates lists it
			// twice.
			showtimesByDate.put(dateDesc, showtimes);
		} else if ("movie".equals(localName)) {
			movie.setShowtimes(showtimesByDate);
			movie.setTags(dates);
			movies.add(movie);
		} else if ("resp".equals(localName) && response instanceof MoviesResponse) {
			((MoviesResponse) response).setMovies(movies);
		}
	}

}
