/*
 * Binds a list of Movie entries into movie_list_item rows, recycling rows the list passes back.
 * Each row shows the poster from its image URL plus the name, score, genre, main actors and
 * release date text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Movie;
import com.elreza.view.AsyncImageView;

import java.util.List;

/**
 * 电影列表适配器
 *
 */
public class MovieListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Must be non-null; count, item lookup and binding all read it without checks.
	 */
	private List<Movie> movies;

	/**
	 * 完成初始化
	 * @param context 上下文
	 * @param list 数据
	 */
	public MovieListAdapter(Context context, List<Movie> list) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		movies = list;
	}

	/**
	 * 获得list的总长
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return movies.size();
	}

	/**
	 * 获得list中的一项
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return movies.get(position);
	}

	/**
	 * 获得list中的一项的id
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获得list的一项视图
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated only when none is recycled; since every field below is set on each
			// bind, a reused row shows no data from the previous movie.
			convertView = inflater.inflate(R.layout.movie_list_item, null);
		}

		Movie item = movies.get(position);

		AsyncImageView imageView = (AsyncImageView) convertView.findViewById(R.id.movie_image);
		// One local is reused for each of the five text views in turn.
		TextView textView;

        imageView.setImageUrl(item.getImageUrl());
		
		textView = (TextView) convertView.findViewById(R.id.movie_name);
		textView.setText(item.getName());

		textView = (TextView) convertView.findViewById(R.id.movie_score);
		// The score is followed by the score_unit string, e.g. a score of 8.5 displays as "8.5"
		// followed by that unit.
		textView.setText(item.getScore() + context.getString(R.string.score_unit));
		
		textView = (TextView) convertView.findViewById(R.id.movie_genre);
		textView.setText(item.getVideoType());

		textView = (TextView) convertView.findViewById(R.id.movie_actors);
		textView.setText(item.getMainActors());

		textView = (TextView) convertView.findViewById(R.id.movie_release_date);
		textView.setText(item.getReleaseDate());

		return convertView;
	}

}
