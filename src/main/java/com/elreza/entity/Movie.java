/*
 * Holds a movie's details (name, poster url, score, type, language, running time, release date,
 * actors, director, plot) plus showtimes grouped by key, tags, stills, comments, an average score
 * and a comment text. setField fills only the string fields from parser attributes, and several
 * fields accept two attribute names. The map and lists arrive only through setters or a parcel.
 * The Parcel constructor and writeToParcel move all seventeen fields in one fixed order, so a new
 * field must be added to both. String getters turn null into "", and most also trim.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * 用户电影中心实体类
 */
public class Movie extends BaseEntity {

	private String id;// 电影id
	private String name;// 电影名
	private String imageUrl;// 电影海报图片URL
	private String score;// 电影评分
	private String videoType;// 电影类型
	private String language;// 电影语言
	private String runningTime;// 电影时长
	private String releaseDate;// 电影上映时间
	private String mainActors;// 电影主演
	private String director;// 导演
	private String plot;// 电影剧情
	private Map<String, List<MovieShowtime>> showtimes;// 电影场次信息
	private List<String> tags;// 电影标签
	private List<Thumimg> thumbnails;// 电影剧照列表
	private List<Comment> comments;// 电影评论列表
	private String averageScore;// 平均得分
	private String commentText;
 
	public static final Parcelable.Creator<Movie> CREATOR = new MovieCreator();

	public Movie() {

	}

	public Movie(Attributes attributes) {
		super(attributes);
	}

	@Override
	public void setField(String qName, String value) {
		// img fills imageUrl. name or moviename, videotype or movietype, and runningtime or
		// movietime each fill one field, and the later attribute wins when both appear.
		// averageScore has no attribute and stays null here.
		if ("id".equals(qName)) {
			id = value;
		} else if ("img".equals(qName)) {
			imageUrl = value;
		} else if ("name".equals(qName) || "moviename".equals(qName)) {
			name = value;
		} else if ("score".equals(qName)) {
			score = value;
		} else if ("videotype".equals(qName) || "movietype".equals(qName)) {
			videoType = value;
		} else if ("language".equals(qName)) {
			language = value;
		} else if ("runningtime".equals(qName) || "movietime".equals(qName)) {
			runningTime = value;
		} else if ("releasedate".equals(qName)) {
			releaseDate = value;
		} else if ("mainactors".equals(qName)) {
			mainActors = value;
		} else if ("director".equals(qName)) {
			director = value;
		} else if ("plot".equals(qName)) {
			plot = value;
		} else if ("comment".equals(qName)) {
			commentText = value;
		}
	}

	/**
	 * Here imageUrl is read before name, unlike the field declarations. This must stay as
	 * writeToParcel has it, because each read takes the next value whatever its meaning.
	 */
	public Movie(Parcel source) {
		this.id = source.readString();
		this.imageUrl = source.readString();
		this.name = source.readString();
		this.score = source.readString();
		this.videoType = source.readString();
		this.language = source.readString();
		this.runningTime = source.readString();
		this.releaseDate = source.readString();
		this.mainActors = source.readString();
		this.director = source.readString();
		this.plot = source.readString();
		// Collections are rebuilt with this class's class loader so their MovieShowtime, Thumimg
		// and Comment elements can be loaded. A null map or list that was written comes back as
		// null.
		this.showtimes = source.readHashMap(Movie.class.getClassLoader());
		this.tags = source.readArrayList(Movie.class.getClassLoader());
		this.thumbnails = source.readArrayList(Movie.class.getClassLoader());
		this.comments = source.readArrayList(Movie.class.getClassLoader());
		this.averageScore = source.readString();
		this.commentText = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(imageUrl);
		dest.writeString(name);
		dest.writeString(score);
		dest.writeString(videoType);
		dest.writeString(language);
		dest.writeString(runningTime);
		dest.writeString(releaseDate);
		dest.writeString(mainActors);
		dest.writeString(director);
		dest.writeString(plot);
		// writeMap and writeList write each element generically, so every element must be a type a
		// Parcel can write.
		dest.writeMap(showtimes);
		dest.writeList(tags);
		dest.writeList(thumbnails);
		dest.writeList(comments);
		dest.writeString(averageScore);
		dest.writeString(commentText);
	}

	public String getId() {
		return id == null ? "" : id.trim();
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl == null ? "" : imageUrl.trim();
	}

	/**
	 * @param imageUrl
	 *            the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name == null ? "" : name.trim();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScore() {
		return score == null ? "" : score.trim();
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * @return the videoType
	 */
	public String getVideoType() {
		return videoType == null ? "" : videoType.trim();
	}

	/**
	 * @param videoType
	 *            the videoType to set
	 */
	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language == null ? "" : language.trim();
	}

	/**
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the runningTime
	 */
	public String getRunningTime() {
		return runningTime == null ? "" : runningTime.trim();
	}

	/**
	 * @param runningTime
	 *            the runningTime to set
	 */
	public void setRunningTime(String runningTime) {
		this.runningTime = runningTime;
	}

	/**
	 * @return the releaseDate
	 */
	public String getReleaseDate() {
		return releaseDate == null ? "" : releaseDate.trim();
	}

	/**
	 * @param releaseDate
	 *            the releaseDate to set
	 */
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	/**
	 * @return the mainActors
	 */
	public String getMainActors() {
		return mainActors == null ? "" : mainActors.trim();
	}

	/**
	 * @param mainActors
	 *            the mainActors to set
	 */
	public void setMainActors(String mainActors) {
		this.mainActors = mainActors;
	}

	/**
	 * @return the director
	 */
	public String getDirector() {
		return director == null ? "" : director.trim();
	}

	/**
	 * @param director
	 *            the director to set
	 */
	public void setDirector(String director) {
		this.director = director;
	}

	/**
	 * @param plot
	 *            the plot to set
	 */
	public void setPlot(String plot) {
		this.plot = plot;
	}

	/**
	 * @return the plot
	 */
	public String getPlot() {
		return plot == null ? "" : plot.trim();
	}

	public void setAverageScore(String averageScore) {
		this.averageScore = averageScore;
	}

	/**
	 * The collection getters return the held reference or null, with no empty default.
	 */
	public Map<String, List<MovieShowtime>> getShowtimes() {
		return showtimes;
	}

	public void setShowtimes(Map<String, List<MovieShowtime>> showtimes) {
		this.showtimes = showtimes;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public List<Thumimg> getThumbnails() {
		return thumbnails;
	}

	public void setThumbnails(List<Thumimg> thumbnails) {
		this.thumbnails = thumbnails;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public String getAverageScore() {
		// TextUtils.isEmpty treats null and "" alike, so an unset score reads as "0". A score of "
		// " is not empty and returns "" after trim. Example: "4.5 " gives "4.5".
		return TextUtils.isEmpty(averageScore) ? "0" : averageScore.trim();
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public String getCommentText() {
		// Returns "" for null but does not trim.
		return commentText == null ? "" : commentText;
	}

}
