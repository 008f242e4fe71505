/*
 * Builds one Movie from a reply. The movie element is read first, then thumbnail images, score
 * fields from cmts and each cmt as a Comment. When resp closes, the lists are attached and the
 * movie is handed to a MovieDetailResponse. The movie element must come before cmts and resp,
 * since both write to the movie field.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Comment;
import com.elreza.entity.Movie;
import com.elreza.entity.Thumimg;
import com.elreza.response.MovieDetailResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MovieDetailHandler extends BaseXmlHandler {

	private Movie movie;
	private List<Thumimg> thumbs;
	private List<Comment> comments;

	public MovieDetailHandler(Context context) {
		super(context);
		response = new MovieDetailResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("movie".equals(localName)) {
			this.movie = new Movie(attributes);
		} else if ("img".equals(localName)) {
			// Lists are created on first use; if no img or cmt appears, the movie receives null
			// for that list.
			if (thumbs == null) {
				thumbs = new ArrayList<Thumimg>();
			}
			thumbs.add(new Thumimg(attributes));
		} else if ("cmts".equals(localName)) {
			for (int ii = 0; ii < attributes.getLength(); ii++) {
				attrName = attributes.getLocalName(ii);
				attrValue = attributes.getValue(attrName);
				if ("score".equals(attrName)) {
					movie.setScore(attrValue);
				}
				if ("count".equals(attrName)) {
					// The count attribute is stored through setAverageScore.
					movie.setAverageScore(attrValue);
				}
			}
		} else if ("cmt".equals(localName)) {
			if (comments == null) {
				comments = new ArrayList<Comment>();
			}
			comments.add(new Comment(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			movie.setThumbnails(thumbs);
			movie.setComments(comments);
			if (response instanceof MovieDetailResponse) {
				((MovieDetailResponse) response)
						.setMovie(movie);
			}
		}
	}

}
