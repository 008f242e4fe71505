/*
 * Feeds a list of movies to a gallery as ZoomImageView posters, one per position, each loaded from
 * that movie's image URL.
 */
package com.elreza.movie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.elreza.entity.Movie;

import java.util.List;

public class MovieAdapter extends BaseAdapter {
	
	private List<Movie> movies;
	
	private Context context;
	
	public MovieAdapter(Context context, List<Movie> movies) {
		this.context = context;
		this.movies = movies;
	}
	
	@Override
	public int getCount() {
		return movies.size();
	}
	
	@Override
	public Object getItem(int position) {
		return movies.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is cast straight to ZoomImageView; setImageUrl then skips reloading when it
		// gets the same URL object while not idle.
		ZoomImageView imageView = (ZoomImageView) convertView;
		if (imageView == null) {
			imageView = new ZoomImageView(context);
		}
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
							Gallery.LayoutParams.WRAP_CONTENT));
		imageView.setImageUrl(movies.get(position).getImageUrl());
		return imageView;
	}
}
