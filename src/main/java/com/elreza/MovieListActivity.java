/*
 * Lists movies page by page. Without an "excode" extra it shows hot movies for the city code in
 * "lo"; with one it shows the movies that code can be exchanged for. The first onResume shows the
 * loading state and calls loadMovies(LOAD_MODE_FIRST). Each load starts a MoviesTask, which
 * fetches in the background and passes the result, together with the loadMode field, to
 * handleResponse on the main thread. handleResponse fills the movies list shared with the adapter,
 * and updateFooter stores the next page cursor and sets hasMore. A row click opens MovieDetail, or
 * CinemaListActivity in exchange mode.
 */
package com.elreza;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.MovieListAdapter;
import api.WowoApi;
import com.elreza.entity.Movie;
import com.elreza.response.MoviesResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.view.ContentView;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class MovieListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public static final String TAG = MovieListActivity.class.getSimpleName(); 
	
	private static final int LOAD_MODE_FIRST = 1;
	private static final int LOAD_MODE_MORE = 2;

	private ContentView contentView;
	CustomListView listView;
	
	private String locationCode = "";
	private String exchangeCode = "";
	/**
	 * Time of the last accepted row click, used by onItemClick to ignore repeat taps within one
	 * second.
	 */
	private long lastClickTime;
	
	/**
	 * The same list instance is given to the adapter. It is therefore changed in place and
	 * followed by notifyDataSetChanged, never replaced.
	 */
	private List<Movie> movies;
	private MovieListAdapter movieAdapter;
	
	/**
	 * hasMore holds "1" while more pages exist and "0" once paging ends. loading is true from the
	 * start of a request until handleResponse runs.
	 */
	String hasMore;
	boolean loading;
	
	/**
	 * Empty for the first page, then the page value from the last successful response. Only the
	 * hot-movies request sends it.
	 */
	private String pageCursor;
	/**
	 * Stored when a request starts and read back in onPostExecute. A second loadMovies call before
	 * the first finishes overwrites it, so both responses are handled with the newer mode.
	 */
	private int loadMode;
	
	/**
	 * Makes the first load happen only on the first onResume, so returning from a detail screen
	 * does not reload the list.
	 */
	private boolean firstLoad;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movieList);
        
        locationCode = getIntent().getStringExtra("lo");
        exchangeCode = getIntent().getStringExtra("excode");
        
        ImageView backButton = (ImageView)findViewById(R.id.backButton);
        backButton.setOnClickListener(new MovieListFinishListener(this));
        
        TextView titleText = (TextView)findViewById(R.id.exchangeTitle);
        // Only exchange mode changes the title.
        if(!TextUtils.isEmpty(exchangeCode)){
        	titleText.setText("可兑换电影");
        }
        
        contentView = (ContentView) findViewById(R.id.contentArea);
        contentView.setRetryListener(new MovieListRetryListener(this));
        
        listView = (CustomListView) findViewById(R.id.movieList);
        listView.setLoadMoreListener(new MovieListLoadMoreListener(this));
        listView.setOnScrollListener(new MovieListScrollListener(this));
        listView.setOnItemClickListener(this);
        movies = new ArrayList<Movie>();
        movieAdapter = new MovieListAdapter(this, movies);
        listView.setAdapter(movieAdapter);
        firstLoad = true;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(firstLoad){
			checkSessionTimeout();
			loadMovies(LOAD_MODE_FIRST);
		}
		firstLoad = false;
	}

	private void checkSessionTimeout(){
		contentView.showLoading();
	}
	
	/**
	 * hideLoading moves the content view into its empty state once movies arrive. In that state,
	 * failures are shown as a toast so the list stays visible. Before that, the message replaces
	 * the loading view.
	 */
	private void showMessage(String msg){
		if(isContentEmpty()){
			AppConfig.logInfo(TAG, "show msg on toast: " + msg);
			
			listView.onLoadComplete();
			
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();	
		}else{
			AppConfig.logInfo(TAG, "show msg on view: " + msg);
			
			contentView.showMessage(msg);
		}
	}
	
	private void showEmptyMessage(String msg){
		contentView.showMessage(msg);
	}
	
	private void hideLoading(){
		listView.onLoadComplete();
		contentView.showEmpty();	
	}
	
	private boolean isContentEmpty(){
		return contentView.isEmptyState();
	}
	
	/**
	 * 按模式加载电影列表
	 * @param mode
	 */
	synchronized void loadMovies(int mode) {
		// With no network, no task starts and loading keeps its previous value.
		if(!AppUtils.isNetworkConnected((Context) this)){
			showMessage(getString(R.string.requestFailed));
		}else{
			if(mode == LOAD_MODE_FIRST){
				// A first-mode load restarts paging from an empty cursor.
				pageCursor = "";
			}
			loadMode = mode;
			MoviesTask task = new MoviesTask();
			task.execute();
			
			loading = true;
		}
	}
	
	/**
	 * 加载电影列表回调方法
	 * @param response
	 */
	private synchronized void handleResponse(int mode, MoviesResponse response) {
		AppConfig.logInfo(TAG, "handleResponse");
		
		loading = false;
		
		// The response is null when doInBackground caught an exception, and that case is reported
		// as a request failure.
		if(mode == LOAD_MODE_FIRST){
			if(isContentEmpty())
				listView.onLoadComplete();
			
			if(response != null){
				// A ret of "0" means success. The old items are cleared only here, so a failed
				// reload keeps whatever is already listed.
				if(response.getRet().equals("0")){
					movies.clear();
					List<Movie> mList = response.getMovies();
					
					if(mList != null && mList.size() > 0){
						hideLoading();
						movies.addAll(mList);
						movieAdapter.notifyDataSetChanged();
						updateFooter(listView, response.getPage());
					}else{
						movieAdapter.notifyDataSetChanged();
						showEmptyMessage(getString(R.string.noMovies));
					}
				}else{
					String errorMessage = response.getTxt();
					// A missing server text falls back to the generic request-failed string.
					if(errorMessage == null){
						errorMessage = getString(R.string.requestFailed);
					}
					showMessage(errorMessage);
				}
			}else{
				showMessage(getString(R.string.requestFailed));
			}
		}else if(mode == LOAD_MODE_MORE){
			// The load-more footer is hidden first, and only updateFooter shows it again. An empty
			// batch, a null response or an error without text therefore leaves the footer hidden
			// and the cursor unchanged.
			listView.setLoadMoreVisibility(View.GONE);
			if(response != null){
				if(response.getRet().equals("0")){
					List<Movie> mList = response.getMovies();
					if(mList != null && mList.size() > 0){
						movies.addAll(mList);
						movieAdapter.notifyDataSetChanged();
						updateFooter(listView, response.getPage());
					}
				}else{
					String errorMessage = response.getTxt();
					if(errorMessage != null){
						showMessage(errorMessage);
					}
				}
			}
		}

	}
	
	/**
	 * An empty page or "0" ends paging. For example, page "2" sets hasMore to "1", shows the
	 * load-more footer, and makes "2" the cursor for the next request.
	 */
	private void updateFooter(CustomListView listView, String page){
		pageCursor = page;
		if(TextUtils.isEmpty(page) || page.equals("0")){
			hasMore = "0";
			listView.setLoadMoreVisibility(View.GONE);
			listView.setNoMoreVisibility(View.VISIBLE);
		}else{
			hasMore = "1";
			listView.setLoadMoreVisibility(View.VISIBLE);
			listView.setNoMoreVisibility(View.GONE);
		}
	}
	
	class MoviesTask extends AsyncTask<Void, Void, MoviesResponse>{

		@Override
		protected MoviesResponse doInBackground(Void... params) {
			WowoApi request = WowoApi.getInstance();
			MoviesResponse response = null;
			
			try{
				if(TextUtils.isEmpty(exchangeCode)){
					response = request.getHotMoviesByCity(MovieListActivity.this, pageCursor, locationCode);
				}else{
					// prefs comes from BaseActivity; a missing city name is sent as an empty
					// string. This request does not send pageCursor.
					String cityName = prefs.getString("cityname", "");
					response = request.getMoviesByExcode(MovieListActivity.this, exchangeCode, cityName, locationCode);
				}
			}catch (Exception e) {
				AppConfig.logInfo(TAG, "AsyncRequest doInBackground:Exception");
			}
			
			return response;
		}

		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected void onPostExecute(MoviesResponse result) {
			onMoviesLoaded(result);
		}
		
		protected void onMoviesLoaded(MoviesResponse response){
			// Responses arriving after the activity starts finishing are dropped without touching
			// any views.
			if(!isFinishing())
				handleResponse(loadMode, response);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks within 1000 ms of the last accepted one are ignored. Math.abs also covers a clock
		// set backwards. The time is recorded before the canClick check, so a blocked click still
		// starts a new window.
		if(Math.abs(System.currentTimeMillis() - lastClickTime) > 1000){
			lastClickTime = System.currentTimeMillis();
		  	if(!listView.canClick)
	    		return;
			int headerCount = listView.getHeaderViewsCount();
			// Header rows and the last row are skipped. Otherwise, with one header, position 3
			// maps to movies.get(2).
			if(position < headerCount || position >= listView.getCount() - 1){
				return;
			}
			
			Movie m = movies.get(position - headerCount);
			
			// Normal mode opens the movie detail. Exchange mode opens the cinema list for that
			// movie and carries the exchange code along.
			if(TextUtils.isEmpty(exchangeCode)){
				openDetail(m);
			}else{
				Intent intent = new Intent(this, CinemaListActivity.class);
				intent.putExtra("excode", exchangeCode);
				intent.putExtra("movieid", m.getId());
				intent.putExtra("moviename", m.getName());
				intent.putExtra("lo", locationCode);
				startActivity(intent);
			}
		}
	}
	
	private void openDetail(Movie m){
		Intent intent = new Intent(this, MovieDetail.class);
		// Sent as the Parcelable that MovieDetail reads with getParcelableExtra("movie"), along
		// with the same city code.
		intent.putExtra("movie", m);
		intent.putExtra("lo", locationCode);
		startActivity(intent);
	}
}
