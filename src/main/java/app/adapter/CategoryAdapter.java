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

public class CategoryAdapter extends DataSource {

    List<Movie> movies = null;
    LayoutInflater inflater;

    public CategoryAdapter(Context ctx, List<Movie> list) {

        movies = list;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        if (movies == null) {

            return 0;
        } else {
            // At most nine movies are shown, however long the list is.
            return movies.size() > 9 ? 9 : movies.size();
        }

    }

    @Override
    public Object getItem(int position) {

        // movies must not be null here, even though getCount accepts null.
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call, and convertView is ignored.
        convertView = inflater.inflate(R.layout.movie_grid_item, null);

        Movie movie = movies.get(position);

        AsyncImageView coverImageView = (AsyncImageView) convertView.findViewById(R.id.movie_grid_poster);

        coverImageView.setImageUrl(movie.getImageUrl());

        TextView titleTextView = (TextView) convertView.findViewById(R.id.movie_grid_score);

        titleTextView.setText(movie.getScore());

        TextView yingxinTextView = (TextView) convertView.findViewById(R.id.movie_grid_name);

        yingxinTextView.setText(movie.getName());

        return convertView;
    }
}
