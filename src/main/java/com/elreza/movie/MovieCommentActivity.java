/*
 * Lists the comments for one movie, chosen by the movieid and lo extras, in a pull-to-refresh
 * CustomListView backed by an OrderType adapter over the comments list. Loading runs on a new
 * thread through MovieCommentLoadTask, and the refresh, item-click and scroll listeners each
 * receive this activity.
 */
package com.elreza.movie;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.OrderType;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.Comment;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class MovieCommentActivity extends BaseActivity
{

	OrderType commentAdapter;
	Handler handler;
	String location;
	CustomListView commentListView;
	LinearLayout progressLayout;
	List<Comment> comments;
	LinearLayout contentLayout;
	String movieId;
	boolean loadingStarted;
	private static final int STATE_FIRST_LOAD = 1;
	private static final int STATE_NEXT_LOAD = 2;
	String pageKey;
	TextView titleView;
	private ImageButton backButton;

	public MovieCommentActivity()
	{
		super();
		loadingStarted = false;
		comments = new ArrayList<Comment>();
		// Built in the constructor, which runs on the main thread, so the handler is bound to the
		// main looper.
		handler = new CommentHandler(this);
	}

	/**
	 * Starts at most one background load: calls are ignored while loadingStarted is true, and
	 * nothing in this class sets it back to false. The flag goes to the task; onCreate passes
	 * true.
	 */
	final void loadComments(boolean flag)
	{
		if(!loadingStarted)
		{
			loadingStarted = true;
			(new Thread(new MovieCommentLoadTask(this,flag))).start();
		}
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.movie_comment);
		movieId = getIntent().getStringExtra("movieid");
		location = getIntent().getStringExtra("lo");
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new MovieCommentCloseListener(this));
		contentLayout = (LinearLayout)findViewById(R.id.comment_content);
		titleView = (TextView)findViewById(R.id.comment_title);
		progressLayout = (LinearLayout)findViewById(R.id.comment_progress);
		commentListView = (CustomListView)findViewById(R.id.comment_list);
		commentAdapter = new OrderType(this, comments);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnRefreshListener(new MovieCommentRefreshListener(this));
		commentListView.setOnItemClickListener(new MovieCommentItemClickListener(this));
		commentListView.setOnScrollListener(new MovieCommentScrollListener(this));
		progressLayout.setVisibility(View.VISIBLE);
		loadComments(true);
	}

	/**
	 * Key code 4 is the back key: it finishes the activity and returns false; other keys go to the
	 * superclass.
	 */
	public boolean onKeyDown(int i, KeyEvent keyevent)
	{
		boolean flag = false;
		if(i == 4)
		{
			finish();
		} else
		{
			flag = super.onKeyDown(i, keyevent);
		}
		return flag;
	}

}
