/*
 * Shows the details of one movie. onCreate takes the Movie from the "movie" extra and the code
 * from the "lo" extra, binds every view, and hides the info, synopsis, trailer, photo and comment
 * sections. It then calls loadDetail, which runs MovieDetailLoadTask on a new thread with this
 * activity. checkSessionTimeout and showComments read the movie field without a null check, so it
 * must be set before either one runs. The listener classes are built with this activity, which
 * lets them reach its package-visible fields and final methods such as openPhotos.
 */
package com.elreza;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.entity.Comment;
import com.elreza.entity.Movie;
import com.elreza.entity.Thumimg;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;
import com.elreza.view.MyScroll;

import java.util.List;

public class MovieDetail extends BaseActivity{
	
	/**
	 * Null until the detail load fills it in. onStart checks it for null, but checkSessionTimeout
	 * and showComments read it directly.
	 */
	Movie movie;
	/**
	 * The handler is created during instance construction, so it belongs to the thread that
	 * creates the activity. That is the main thread, which makes it a way to get back onto the UI
	 * from the load thread.
	 */
	Handler handler = new MovieDetailHandler(this);
	
	/**
	 * Passed to setScaleMode for all three photo thumbnails.
	 */
	private static final int SCALE_FIT = 1;
	private static final int SCALE_CROP = 2;
	
	private ImageButton backButton;
	private Button buyButton;
	TextView titleText;
	MyScroll scrollView;
	AsyncImageView posterImage;
	RatingBar ratingBar;
	TextView scoreText;
	TextView directorText;
	TextView actorsText;
	TextView typeText;
	TextView releaseDateText;
	TextView durationText;
	TextView areaText;
	
	TextView infoText;
	LinearLayout infoLayout;
	
	LinearLayout synopsisLayout;
	
	LinearLayout trailerLayout;
	
	private LinearLayout photosLayout;
	private AsyncImageView photo1;
	private AsyncImageView photo2;
	private AsyncImageView photo3;
	
	LinearLayout contentLayout;
	
	private LinearLayout commentsList;
	private LinearLayout commentsSection;
	private TextView commentCountText;
	private TextView summaryRatingText;
	private RatingBar summaryRatingBar;
	/**
	 * Taken from the parcelled Movie in onCreate and sent to PhotosActivity as the "id" extra.
	 */
	String movieId = "";
	LinearLayout loadingLayout;
	LinearLayout errorLayout;
	LinearLayout footerLayout;
	TextView errorText;
	TextView languageText;
	TextView synopsisText;
	/**
	 * Replaced by the "lo" extra in onCreate, and becomes null if the extra is absent. It is
	 * passed on unchanged by openPhotos.
	 */
	String locationCode = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movieDetail);
		
		locationCode = this.getIntent().getStringExtra("lo");
		
		// The caller must supply a Movie under "movie", or getId throws a NullPointerException.
		// Only its id and name are used here; every other field on screen is filled later.
		Movie m = (Movie) this.getIntent().getParcelableExtra("movie");
		movieId = m.getId();
		
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new MovieDetailCloseListener(this));
		
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(m.getName());
		
		buyButton = (Button) findViewById(R.id.buyButton);
		buyButton.setOnClickListener(new MovieDetailCinemaClickListener(this));
		
		scrollView = (MyScroll) findViewById(R.id.scrollView);
		RelativeLayout headerView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.movieDetailHeader, null);
		scrollView.addContentView(headerView);
				
		scrollView.setScrollListener(new MovieDetailScrollListener(this));
		
		posterImage = (AsyncImageView) findViewById(R.id.posterImage);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		scoreText = (TextView) findViewById(R.id.scoreText);
		directorText = (TextView)findViewById(R.id.directorText);
		actorsText = (TextView)findViewById(R.id.actorsText);
		typeText = (TextView)findViewById(R.id.typeText);
		releaseDateText =  (TextView)findViewById(R.id.releaseDateText);
		durationText =  (TextView)findViewById(R.id.durationText);
		areaText = (TextView) findViewById(R.id.contentArea);
		
		infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
		synopsisLayout = (LinearLayout) findViewById(R.id.synopsisLayout);
		
		trailerLayout = (LinearLayout) findViewById(R.id.trailerLayout);
		
		photosLayout = (LinearLayout) findViewById(R.id.photosLayout);
		photo1 = (AsyncImageView) findViewById(R.id.photo1);
		photo2 = (AsyncImageView) findViewById(R.id.photo2);
		photo3 = (AsyncImageView) findViewById(R.id.photo3);
		// All three thumbnails use fit scaling, so a whole image shows inside the fixed grid cell
		// that checkSessionTimeout sets.
		photo1.setScaleMode(SCALE_FIT);
		photo2.setScaleMode(SCALE_FIT);
		photo3.setScaleMode(SCALE_FIT);
		
		commentsList = (LinearLayout) findViewById(R.id.commentsList);
		
		commentsSection = (LinearLayout) findViewById(R.id.commentsSection);
		summaryRatingText = (TextView) findViewById(R.id.summaryRatingText);
		summaryRatingBar = (RatingBar) findViewById(R.id.summaryRatingBar);
		commentCountText = (TextView) findViewById(R.id.commentCountText);
		commentCountText.setOnClickListener(new MovieDetailCommentClickListener(this));
		
		
		infoText = (TextView) findViewById(R.id.infoText);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
		footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
		errorText = (TextView) findViewById(R.id.errorText);
		languageText = (TextView) findViewById(R.id.languageText);
		synopsisText = (TextView) findViewById(R.id.synopsisText);
		// Starting state: the content area is visible and every optional section is gone.
		// checkSessionTimeout reveals the photos and showComments reveals the comments once data
		// exists.
		contentLayout.setVisibility(View.VISIBLE);
		
		infoLayout.setVisibility(View.GONE);
		synopsisLayout.setVisibility(View.GONE);
		
		trailerLayout.setVisibility(View.GONE);
		photosLayout.setVisibility(View.GONE);
		commentsSection.setVisibility(View.GONE);
		// Called last so the task receives an activity whose views are all bound.
		loadDetail();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// onStart also runs on first launch, while the load is still in progress and movie is
		// null. The poster is therefore only set when data is already present, for example when
		// returning to the screen.
		if(this.movie != null){
			posterImage.setImageUrl(movie.getImageUrl());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back finishes the activity directly. It returns false, so the key is not reported as
		 // handled.
		 if (keyCode == KeyEvent.KEYCODE_BACK){
			 finish();
			 return false;
	      }else{
	    	  return super.onKeyDown(keyCode, event);
	      }
	}

	/**
	 * Sizes and fills up to three thumbnail cells from movie.getThumbnails(). Worked example: with
	 * screenWidth 1080 and dpToPx(40) returning 120, gridWidth = (1080 - 120) / 3 = 320 and each
	 * height = (int)(320 * 0.67) = 214.
	 */
	final void checkSessionTimeout(){
		List<Thumimg> photoUrls = movie.getThumbnails();
		// A null or empty list leaves photosLayout gone, as set in onCreate.
		if(photoUrls != null && photoUrls.size() > 0){
			photosLayout.setVisibility(View.VISIBLE);
			Display defaultDisplay = getWindowManager().getDefaultDisplay(); 

			int screenWidth = defaultDisplay.getWidth();
			
	     	int hGAP = AppUtils.dpToPx(40F);
	     	
	     	int gridWidth = (screenWidth - hGAP) / 3;
	     	//固定宽度
	     	photo1.getLayoutParams().width = gridWidth;
	     	photo1.getLayoutParams().height = (int) (gridWidth * 0.67);
	     	
	     	photo2.getLayoutParams().width = gridWidth;
	     	photo2.getLayoutParams().height = (int) (gridWidth * 0.67);
	     	
	     	photo3.getLayoutParams().width = gridWidth;
	     	photo3.getLayoutParams().height = (int) (gridWidth * 0.67);
	     	
			
			// The first cell is always filled when the list is non-empty. Each listener receives
			// the whole list, not just its own entry.
			photo1.setImageUrl(photoUrls.get(0).getUrl());
			photo1.setOnClickListener(new MovieDetailFirstThumbListener(this, photoUrls));
			// With one photo, both photo2 and photo3 become INVISIBLE, not GONE, so they keep
			// their space and photo1 keeps its grid position. With two photos, only photo3 is
			// hidden, by the next branch.
			if(photoUrls.size() > 1){
				photo2.setImageUrl(photoUrls.get(1).getUrl());
				photo2.setOnClickListener(new MovieDetailSecondThumbListener(this, photoUrls));
			}else{
				photo2.setVisibility(View.INVISIBLE);
				photo3.setVisibility(View.INVISIBLE);
			}
			if(photoUrls.size() > 2){
				photo3.setImageUrl(photoUrls.get(2).getUrl());
				photo3.setOnClickListener(new MovieDetailThirdThumbListener(this, photoUrls));
			}else{
				photo3.setVisibility(View.INVISIBLE);
			}
		}
	}
	

	/**
	 * Rebuilds the comment list from movie.getComments(). It keeps the first two children of
	 * commentsList as the summary header and adds at most three comment rows.
	 */
	final void showComments() {
		List<Comment> comments = movie.getComments();
		// With no comments the section stays hidden and the existing rows are left untouched.
		if(comments == null || comments.size() <= 0){
			return;
		}
		//remove comment views first, reserve summary header layout
		commentsList.removeViews(2, commentsList.getChildCount()-2);
		commentsSection.setVisibility(View.VISIBLE);
		// The summary copies the score text and rating from the header views, so those must
		// already be filled before this runs.
		summaryRatingText.setText(scoreText.getText());
		summaryRatingBar.setRating(ratingBar.getRating());
		// Integer.parseInt throws NumberFormatException if the average score is not a plain
		// integer string such as "7.5". Nothing here catches that exception.
		if(Integer.parseInt(movie.getAverageScore())>3){
			commentCountText.setText("共" + movie.getAverageScore() + "条评价");
			commentCountText.setVisibility(View.VISIBLE);
		}
		
		int count = comments.size();
		for(int i=0; i<count; i++){
			// At the fourth comment the label is set to the full list size and the loop stops.
			// With 5 comments, three rows are added and the label shows 5. With 3 or fewer, this
			// loop never sets the label.
			if(i >= 3){
				commentCountText.setText("共" + count + "条评价");
				commentCountText.setVisibility(View.VISIBLE);
				break;
			}
			
	     	// The usable text width is the screen width minus 20dp, and it feeds the line-count
	     	// estimate below.
	     	int width = getWindowManager().getDefaultDisplay().getWidth() - AppUtils.dpToPx(20);
			Comment comment = comments.get(i);
	        LinearLayout commentView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.commentItem, null);
	        commentView.setOnClickListener(new CommentToggleClickListener(this, comment));
	        TextView usernameText = (TextView)commentView.findViewById(R.id.commentUsername);
	        usernameText.setText(comment.getUsername());
	        TextView dateText = (TextView)commentView.findViewById(R.id.commentDate);
	        dateText.setText(comment.getDate());
	        RatingBar starBar = (RatingBar) commentView.findViewById(R.id.commentRatingBar);
	        try{
	        	// Star values on a 0..10 scale are halved to fit the bar's 0..5 range, so "8"
	        	// gives 4.0. Values outside that range show 5.0. A value that cannot be parsed
	        	// leaves the bar at its default rating.
	        	float star = Float.parseFloat(comment.getStar());
	        	if(star >= 0 && star <= 10)
	        		starBar.setRating(star / 2.0F);
	        	else
	        		starBar.setRating(5.0F);
	        }catch(Exception e){
	        	
	        }
	        ImageView downArrow = (ImageView)commentView.findViewById(R.id.commentArrow);
	        TextView contentText = (TextView)commentView.findViewById(R.id.commentContent);
	        String content = comment.getContent();
	        Rect rect = new Rect();
	        // Estimates wrapped lines by dividing the single-line text width by the available
	        // width, rounding up. For example, w = 2500 and width = 1040 gives 2 with a remainder
	        // of 420, so 3 lines. Empty content measures 0 and is forced to 1. Null content throws
	        // at content.length().
	        contentText.getPaint().getTextBounds(content, 0, content.length(), rect);
	        int w = rect.width();
	        int renderLineCount = w/width;
	        if(w%width>0) renderLineCount++;
	        if(renderLineCount<=0)renderLineCount=1;
	        // Only comments estimated at more than five lines get the arrow. They show 5 lines, or
	        // up to 100 while comment.isSelected() is true.
	        if(renderLineCount>5){
	        	boolean expand = comment.isSelected();
	        	if(expand){
		        	contentText.setMaxLines(100);
	        	}else{
		        	contentText.setMaxLines(5);
	        	}
	        	downArrow.setVisibility(View.VISIBLE);
	        }else{
	        	downArrow.setVisibility(View.GONE);
	        }
	        contentText.setText(content);
	        // The arrow image follows the same selected flag: the up image when expanded, the down
	        // image when collapsed.
	        if(downArrow.getVisibility() == View.VISIBLE){
	        	boolean expand = comment.isSelected();
	        	if(expand){
	        		downArrow.setBackgroundResource(R.drawable.commentArrowUp);
	        	}else{
	        		downArrow.setBackgroundResource(R.drawable.commentArrowDown);
	        	}	
	        }
			// Rows are appended after the two preserved header children.
			commentsList.addView(commentView);	
		}
	}
	
	/**
	 * The task runs on a plain thread, not the main thread. Any view changes it causes must reach
	 * the main thread, for example through the handler field.
	 */
	final void loadDetail(){
		Runnable run = new MovieDetailLoadTask(this);
		new Thread(run).start();
	}
	
	/**
	 * These are the extras PhotosActivity reads. No "imgList" is sent, so PhotosActivity loads the
	 * album by the "id" extra. The "t" value is always "4" here.
	 */
	final void openPhotos(String imgUrl, int type){
		Intent intent = new Intent(this, PhotosActivity.class);
		intent.putExtra("lo", locationCode);
		intent.putExtra("id", movieId);
		intent.putExtra("imgurl", imgUrl);
		intent.putExtra("t", "4");
		this.startActivity(intent);
		this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
