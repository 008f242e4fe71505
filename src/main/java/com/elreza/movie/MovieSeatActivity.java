/*
 * Shows a cinema hall's seat map for the showtime passed in the intent and loads its seats in the
 * background. onCreate reads the vendor, movie and showtime, builds three stacked views in the
 * content frame and starts a SeatLoadTask, whose result reaches onSeatsLoaded on the main thread
 * and installs a SeatAdapter on the TransformView. Messages to seatHandler redraw the chosen seat
 * names and total price. validateSeats uses adjacentSeatState to warn about and reject selections
 * that leave lone open seats. A broadcast receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.elreza.movie;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.entity.HallSeat;
import com.elreza.entity.Movie;
import com.elreza.entity.MovieShowtime;
import com.elreza.entity.Vendor;
import com.elreza.response.HallSeatsResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.ConfirmDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MovieSeatActivity extends BaseActivity
{

	/**
	 * Any message sent here rebuilds the seat names and price through showSelectedSeats; it is
	 * null until onCreate runs.
	 */
	Handler seatHandler;
	private static final int STATE_LOADING = 1;
	TransformView seatMap;
	private static final int STATE_RETRY = 2;
	/**
	 * True while a SeatLoadTask is in flight; loadSeats starts no second request until
	 * onSeatsLoaded clears it.
	 */
	private boolean requesting;
	private Button confirmButton;
	MovieShowtime showtime;
	/**
	 * Set at the end of onCreate and cleared by the next onResume; nothing else here reads it.
	 */
	private boolean pendingResume;
	Dialog loadingDialog;
	Vendor vendor;
	private Context context;
	private TextView showtimeView;
	Movie movie;
	/**
	 * Last state applied by setViewState; it starts at 0, which matches no state, so the first
	 * call always takes effect.
	 */
	private int currentState;
	private TextView movieNameView;
	private String showDate;
	private LinearLayout loadingView;
    private FrameLayout contentFrame;
    private AlipayCloseReceiver alipayCloseReceiver;
	/**
	 * True when the showtime's date is not today or cannot be parsed; a successful load then shows
	 * a date notice.
	 */
	private boolean notToday;
	private ProgressBar progressBar;
	private LinearLayout errorView;
	ConfirmDialog messageDialog;
	/**
	 * Starts empty and is replaced by the intent's lo extra in onCreate, then sent with the seat
	 * request.
	 */
	String location;
	private TextView vendorNameView;
	private TextView priceView;
	private LinearLayout seatMapView;
	private LayoutInflater inflater;
	private static final int SEAT_NONE = 0;
	private static final int SEAT_SELECTABLE = 1;
	private static final int SEAT_TAKEN = 2;
	private static final int SEAT_BLOCKED = 3;
	private static final int SEAT_SELECTED = 4;
	private static final int SEAT_PAIR_RIGHT = 5;
    private LinearLayout seatNamesLayout;
	private static final int STATE_ERROR_VIEW = 2;
	private static final int STATE_SEAT_MAP = 3;
	private static final int STATE_CANCELLED = 4;
	/**
	 * Holds the mobile value from the last successful seat response.
	 */
	String orderInfo;

	public MovieSeatActivity()
	{
		super();
		pendingResume = false;
		location = "";
	}

	// Classifies the seats beside the given one, looking left when flag is set and right otherwise.
	private int adjacentSeatState(int i, int j, boolean flag)
	{
    	// Return codes: 0 when row i has no columns; 3 when the neighbour is an unchecked type-2
    	// seat and the one beyond it a checked type-2 seat; 4 when both are unchecked type-2
    	// seats; 5 when the unchecked type-2 neighbour is followed by a non-type-2 seat or the row
    	// edge; 1 when a run of checked type-2 neighbours ends at an unchecked type-2 seat; 2
    	// otherwise, including a missing or non-type-2 neighbour.
    	TransformView.Adapter transformadapter = seatMap.getAdapter();
    	int k = transformadapter.getColumnCount(i);
    	// Defaults to 2, the result of every branch below that assigns no other code.
    	int l = 2;
    	if(k <= 0)
    	{
    		l = 0;
    		return l;
    	}
    	if(flag)
    	{
    		if(j - 1 >= 0)
            {
            	SeatView seatcell = (SeatView)transformadapter.getCell(i, j - 1);
            	if(seatcell.getSeatType() == 2)
            	{
            		if(!seatcell.isChecked())
            		{
            			// Example: in a row of type-2 seats, checking column 2 with column 1
            			// unchecked gives 3 if column 0 is checked and 4 if it is not.
            			if(j - 2 >= 0)
                		{
                			SeatView seatcell3 = (SeatView)transformadapter.getCell(i, j - 2);
                			if(seatcell3.getSeatType() == 2)
                			{
                				if(seatcell3.isChecked())
                					l = 3;
                				else
                					l = 4;
                			} else
                            {
                            	l = 5;
                            }
                		} else
                        {
                        	// Here j is 1, so the lone unchecked neighbour sits against the row
                        	// edge: 5.
                        	l = 5;
                        }
            		} else
            		{
            			// The neighbour is already checked, so walk left past the checked run; k1
            			// stops at the first seat that breaks it, or at -1 if the run reaches the
            			// edge.
            			int k1 = j - 2;
            			if(k1 >= 0)
            			{
            				for(; k1 >= 0; k1--)
            				{
            					seatcell = (SeatView)transformadapter.getCell(i, k1);
            					if(seatcell.getSeatType() != 2 || !seatcell.isChecked())
            						break;
            				}
            				// seatcell is where the walk stopped; an unchecked type-2 seat there
            				// gives 1, a non-type-2 seat or the edge gives 2.
            				if(k1 >= 0 && seatcell.getSeatType() == 2)
            					l = 1;
            				else
            					l = 2;
            				return l;
            			}
            			l = 2;
            		}
            	} else
            	{
            		l = 2;
            	}
            } else
            {
            	l = 2;
            }
    	} else
    	{
    		// Mirror of the left-hand case, bounded by the last column k - 1.
    		if(j + 1 <= k - 1)
    		{
    			SeatView seatcell = (SeatView)transformadapter.getCell(i, j + 1);
    			if(seatcell.getSeatType() == 2)
    			{
    				if(!seatcell.isChecked())
    				{
    					if(j + 2 <= k - 1)
	                    {
	                        SeatView seatcell4 = (SeatView)transformadapter.getCell(i, j + 2);
	                        if(seatcell4.getSeatType() == 2)
	                        {
	            				if(seatcell4.isChecked())
	            					l = 3;
	            				else
	            					l = 4;
	            			} else
	            			{
	            				l = 5;
	            			}
	            		} else
	            		{
	            			l = 5;
	            		}
    				} else
    				{
    					int l1 = j + 2;
    					if(l1 <= k - 1)
    					{
    						for(; l1 <= k - 1; l1++)
    						{
    							seatcell = (SeatView)transformadapter.getCell(i, l1);
    							if(seatcell.getSeatType() != 2 || !seatcell.isChecked())
    								break;
    						}
    						// A walk that stops at a non-type-2 seat or runs past the end leaves l
    						// at its default 2.
    						if(l1 <= k - 1 && seatcell.getSeatType() == 2)
    							l = 1;
    						return l;
    					}
    				}
	            }
            }
    	}
    	return l;
	}

	/**
	 * Checks each listed cell against both neighbours and returns true only when none raises a
	 * warning, so an empty list returns true. The loop stops at the first offending cell, and
	 * cells whose column lies outside their row are skipped. Example: with type-2 seats in columns
	 * 0 to 4, column 0 checked and column 1 unchecked, a cell at column 2 gets 3 from the left and
	 * fails.
	 */
	boolean validateSeats(List<Cell> list) {
		boolean flag = false;
		TransformView.Adapter transformadapter = seatMap.getAdapter();
		int i = list.size();
		boolean flag1 = false;
        boolean flag2 = false;
        boolean flag3 = false;
        int j = 0;
        do
        {
            if(j >= i)
                break;
            SeatView seatcell = (SeatView)list.get(j);
            int k = seatcell.getRow();
            int l = seatcell.getColumn();
            int i1 = transformadapter.getColumnCount(k);
            if(i1 > 0 && l >= 0 && l < i1)
            {
                int j1 = adjacentSeatState(k, l, true);
                if(j1 == 3)
                {
                    flag3 = true;
                    break;
                }
                int k1 = adjacentSeatState(k, l, false);
                if(k1 == 3)
                {
                    flag3 = true;
                    break;
                }
                if(j1 == 0)
                {
                    flag1 = true;
                    break;
                }
                // A lone open seat at the edge (5) fails only when the other side is not 2: column
                // 1 with column 0 open and columns 2 and 3 open gives left 5, right 4, and fails.
                if(j1 == 5 && k1 != 2)
                {
                    flag2 = true;
                    break;
                }
                if(k1 == 0)
                {
                    flag1 = true;
                    break;
                }
                if(k1 == 5 && j1 != 2)
                {
                    flag2 = true;
                    break;
                }
            }
            j++;
        } while(true);
        // The order only decides which flag wins; each branch shows the same warning and passes
        // false to the dialog listener.
        if(flag3)
            showMessageDialog(getString(R.string.seat_gap_warning), false);
        else
        if(flag2)
            showMessageDialog(getString(R.string.seat_gap_warning), false);
        else
        if(flag1)
            showMessageDialog(getString(R.string.seat_gap_warning), false);
        else
            flag = true;
        return flag;
	}

	/**
	 * Fills the header; vendor may be absent, but movie and showtime must be non-null. The third
	 * line is date, time and type joined by spaces.
	 */
	private void updateTitleViews()
	{
		if(vendor != null)
			vendorNameView.setText(vendor.getName());
		movieNameView.setText(movie.getName());
		showtimeView.setText((new StringBuilder(String.valueOf(showDate))).append(" ").append(showtime.getTime()).append(" ").append(showtime.getType()).toString());
	}

	/**
	 * Shows one of contentFrame's three stacked children: 1 the loading view with its spinner, 3
	 * the seat map, 2 the error view. Repeating the current state does nothing, and any other
	 * value is stored in currentState without changing visibility.
	 */
	private void setViewState(int i)
	{
		if(currentState != i)
		{
			switch(i)
			{
			case 1: // '\001'
				loadingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.INVISIBLE);
                seatMapView.setVisibility(View.INVISIBLE);
				break;
			case 3: // '\003'
				seatMapView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.INVISIBLE);
                break;
			case 2: // '\002'
				errorView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                seatMapView.setVisibility(View.INVISIBLE);
                break;
			}
			currentState = i;
		}
	}

    /**
     * Fills the seat-name row with two labels: a weighted no-seat text that takes the spare width,
     * and the per-seat price from currency symbol, showtime price and per_seat. Needs inflater and
     * seatNamesLayout, set by checkSessionTimeout.
     */
    private void showEmptySeatInfo()
    {
    	seatNamesLayout.removeAllViews();
        TextView textview = (TextView)inflater.inflate(R.layout.seat_name_item, null);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.weight = 1.0F;
        textview.setLayoutParams(layoutparams);
        textview.setText(getString(R.string.no_seat_selected));
        seatNamesLayout.addView(textview);
        textview = (TextView)inflater.inflate(R.layout.seat_name_item, null);
        textview.setText((new StringBuilder(String.valueOf(getString(R.string.currency_symbol)))).append(showtime.getPrice()).append("/").append(getString(R.string.per_seat)).toString());
        seatNamesLayout.addView(textview);
    }

    /**
     * Lists the HallSeat names of every cell seatMap.getCells returns and shows their total price;
     * with no cells it shows the empty placeholder and a blank price.
     */
    private void showSelectedSeats()
    {
		List<Cell> list = seatMap.getCells();
		int i = list.size();
		List<HallSeat> list1 = new ArrayList<HallSeat>();
		for(int j = 0; j < i; j++)
		{
			Cell cell = (Cell)list.get(j);
			HallSeat hallseat = (HallSeat)cell.getData();
			list1.add(hallseat);
		}

		seatNamesLayout.removeAllViews();
		int k;
		if(list1 != null)
			k = list1.size();
		else
			k = 0;
		if(k <= 0)
		{
			showEmptySeatInfo();
		} else
		{
			for(int l = 0; l < k; l++)
			{
				HallSeat hallseat1 = (HallSeat)list1.get(l);
				TextView textview = (TextView)inflater.inflate(R.layout.seat_name_item, null);
				textview.setText(hallseat1.getSeatName());
				seatNamesLayout.addView(textview);
			}
		}

		if(k <= 0)
		{
			priceView.setText("");
		} else
		{

			String s = getString(R.string.currency_symbol);
			// Count times the price parsed as a float, formatted with US grouping that is then
			// stripped, to at most three decimals: 40 seats at "30" gives 1,200, shown as 1200; 3
			// seats at "35.5" gives 106.5. A non-numeric price throws NumberFormatException.
			String s1 = java.text.NumberFormat.getNumberInstance(java.util.Locale.US).format(k * Float.parseFloat(showtime.getPrice()));
			priceView.setText((new StringBuilder(String.valueOf(s))).append(s1.replaceAll(",", "")).toString());
		}
	}

	/**
	 * Creates a new ConfirmDialog on each call and keeps only the newest in messageDialog, which
	 * onDestroy dismisses. The flag goes to the OK button's listener: callers pass true for load
	 * failures and false for warnings and notices.
	 */
	final void showMessageDialog(String s, boolean flag)
	{
		messageDialog = new ConfirmDialog(this);
        messageDialog.setMessage(s);
        messageDialog.setPositiveButtonRes(R.string.dialog_ok, new MovieSeatDialogListener(this, flag));
        messageDialog.show();
	}

	/**
	 * Without a network connection it shows the network error and sends nothing. Otherwise only
	 * mode 2 starts a request, and only if none is running.
	 */
	private void loadSeats(int i)
	{
		if(!AppUtils.isNetworkConnected(this))
		{
			String s = getString(R.string.network_error);
			showMessageDialog(s, true);
		} else
		if(!requesting && i == 2)
		{
			requesting = true;
            SeatLoadTask seatloadtask = new SeatLoadTask();
            seatloadtask.execute(new Void[] {
                (Void)null
            });
            // The dialog is assigned after execute, yet onSeatsLoaded still finds it set, because
            // onPostExecute is posted to the main thread and cannot run until this method returns.
            LoadingDialogBuilder loadingdialogbuilder = new LoadingDialogBuilder(this, getString(R.string.loading_seats));
            loadingDialog = loadingdialogbuilder.create();
		}
	}

	/**
	 * Runs on the main thread with the task's result. It clears requesting and drops the loading
	 * dialog first, so a new request is possible after any outcome. A null response, which
	 * requestSeats returns on any exception, shows the network error.
	 */
	private void onSeatsLoaded(HallSeatsResponse hallseatsresponse)
	{
		requesting = false;
        loadingDialog.dismiss();
        loadingDialog = null;
        if(hallseatsresponse != null)
        {
        	String s = hallseatsresponse.getRet();
        	// Ret "0" shows the seat map, installing a SeatAdapter only when both seat ids and
        	// seat map are present; any other ret shows the server text, or the network error if
        	// that is empty.
        	if(s.equals("0"))
        	{
        		setViewState(3);
        		orderInfo = hallseatsresponse.getMobile();
        		List<String> list = hallseatsresponse.getSeatIds();
        		Map<String,List<HallSeat>> map = hallseatsresponse.getSeatMap();	
        		if(list != null && map != null)
        		{
        			SeatAdapter seatdrawcreator = new SeatAdapter(this, list, map);
        			seatMap.setAdapter(seatdrawcreator);
        		}
        		// For a show on another day the date notice wraps the showtime date in the prefix
        		// and suffix strings.
        		if(notToday)
        		{
        			String s1 = (new StringBuilder(String.valueOf(getString(R.string.date_notice_prefix)))).append(showtime.getDate()).append(getString(R.string.date_notice_suffix)).toString();
        			showMessageDialog(s1, false);
        		}
        	} else
        	{
        		String s2 = hallseatsresponse.getTxt();
        		s2 = TextUtils.isEmpty(s2) ? getString(R.string.network_error) : s2;
        		showMessageDialog(s2, true);
        	}
        } else
        {
        	String s3 = getString(R.string.network_error);
        	showMessageDialog(s3, true);
        }
	}

	/**
	 * Parses the date as yyyy-MM-dd in the default time zone and compares year, month and day with
	 * the current time; a string that fails to parse counts as not today.
	 */
	private boolean isNotToday(String s)
	{
		boolean flag = true;
		try
		{
			Date date = (new SimpleDateFormat("yyyy-MM-dd")).parse(s);
			Date date1 = new Date(System.currentTimeMillis());
			if(date.getYear() == date1.getYear() && date.getMonth() == date1.getMonth() && date.getDate() == date1.getDate())
				flag = false;
		} catch(Exception exception) {
		}
		return flag;
	}

	/**
	 * Builds the seat screen: it inflates the loading, error and seat-map layouts and adds them in
	 * that order to contentFrame, where they overlap and setViewState picks one. Requires inflater
	 * and showtime, which onCreate sets first.
	 */
	private void checkSessionTimeout()
	{
		vendorNameView = (TextView)findViewById(R.id.vendor_name);
		movieNameView = (TextView)findViewById(R.id.movie_name);
		showtimeView = (TextView)findViewById(R.id.showtime_info);
		contentFrame = (FrameLayout)findViewById(R.id.seat_content);
		loadingView = (LinearLayout)inflater.inflate(R.layout.seat_loading, null);
		progressBar = (ProgressBar)loadingView.findViewById(R.id.loading_progress);
		contentFrame.addView(loadingView);
		errorView = (LinearLayout)inflater.inflate(R.layout.seat_error, null);
		contentFrame.addView(errorView);
		seatMapView = (LinearLayout)inflater.inflate(R.layout.seat_map, null);
		seatMap = (TransformView)seatMapView.findViewById(R.id.seat_view);

		// The TransformView gets the seat bitmap and a title of hall name plus hall_suffix.
		seatMap.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.seat_bitmap));

		String s = showtime.getHallName();
        s = (new StringBuilder(String.valueOf(s))).append(getString(R.string.hall_suffix)).toString();
        seatMap.setTitle(s);
        seatMap.setChangeListener(new MovieSeatTransformListener(this));
        HorizontalScrollView horizontalscrollview = (HorizontalScrollView)seatMapView.findViewById(R.id.seat_scroll);
        horizontalscrollview.setOnTouchListener(new MovieSeatTouchListener(this));
        LinearLayout linearlayout = (LinearLayout)seatMapView.findViewById(R.id.seat_names);
        seatNamesLayout = linearlayout;
		priceView = (TextView)seatMapView.findViewById(R.id.seat_price);
		confirmButton = (Button)seatMapView.findViewById(R.id.seat_confirm);
		confirmButton.setOnClickListener(new MovieSeatConfirmListener(this));
		contentFrame.addView(seatMapView);
	}

	/**
	 * Order matters: showtime is read before isNotToday and checkSessionTimeout, inflater is set
	 * before checkSessionTimeout, and the views it creates exist before setViewState,
	 * updateTitleViews and showEmptySeatInfo use them.
	 */
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.movie_seat);
		context = this;
		location = getIntent().getStringExtra("lo");
		alipayCloseReceiver = new AlipayCloseReceiver((Activity)context);
        IntentFilter intentfilter = new IntentFilter("com.elreza.alipayclose");
        registerReceiver(alipayCloseReceiver, intentfilter);
        ImageView imageview = (ImageView)findViewById(R.id.close_button);
        imageview.setOnClickListener(new MovieSeatCloseListener(this));
        Intent intent = getIntent();
        vendor = (Vendor)intent.getParcelableExtra("vendor");
        movie = (Movie)intent.getParcelableExtra("movie");
        showtime = (MovieShowtime)intent.getParcelableExtra("movieshowtime");
        // showtime comes from the movieshowtime extra and must be present; its date drives both
        // the header and notToday.
        showDate = showtime.getDate();
        notToday = isNotToday(showDate);
        inflater = LayoutInflater.from(this);
        checkSessionTimeout();
        // The seat map is shown at once; loadSeats never switches to the loading state.
        setViewState(3);
        updateTitleViews();
        showEmptySeatInfo();
        seatHandler = new SeatRefreshHandler();
        // Mode 2 is the only value loadSeats acts on.
        loadSeats(2);
        pendingResume = true;        		
	}

	/**
	 * Only clears the flag onCreate set; no other work happens on resume.
	 */
	public void onResume()
	{
		super.onResume();
		if(pendingResume)
		{
			pendingResume = false;
		}
	}

	/**
	 * Dismisses whichever dialogs are still referenced, then releases the receiver registered in
	 * onCreate.
	 */
	public void onDestroy()
	{
		if(loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
		if(messageDialog != null)
		{
			messageDialog.dismiss();
		}
		super.onDestroy();
		unregisterReceiver(alipayCloseReceiver);
	}

	/**
	 * Created in onCreate on the main thread, so handleMessage runs there; every message, whatever
	 * its what value, triggers showSelectedSeats.
	 */
	class SeatRefreshHandler extends Handler
	{

		public void handleMessage(Message message)
		{
			super.handleMessage(message);
			showSelectedSeats();
		}
	}

	/**
	 * Fetches the hall's seats for the current showtime and location on a worker thread and hands
	 * the response back on the main thread.
	 */
	class SeatLoadTask extends AsyncTask<Void, Void, HallSeatsResponse>
	{

		/**
		 * Drops the result once the activity is finishing, so no dialog opens on a closing screen;
		 * requesting then stays true.
		 */
		protected void deliverResult(HallSeatsResponse hallseatsresponse)
		{
			if(!isFinishing())
				onSeatsLoaded(hallseatsresponse);
		}

		protected HallSeatsResponse doInBackground(Void avoid[])
        {
            return requestSeats(avoid);
        }

		/**
		 * Any exception is logged and turned into null, which onSeatsLoaded reports as a network
		 * error.
		 */
		protected HallSeatsResponse requestSeats(Void[] avoid)
		{
			HallSeatsResponse hallseatsresponse;
            WowoApi apiclient = WowoApi.getInstance();
			try
			{
				hallseatsresponse = apiclient.getHallSeats(MovieSeatActivity.this, showtime.getId(), location);
            } catch(Exception exception) {
            	hallseatsresponse = null;
            	AppConfig.logInfo("jdoe","AsyncRequest doInBackground:Exception");
            }
			return hallseatsresponse;
		}

		protected void onPostExecute(HallSeatsResponse hallseatsresponse)
		{
			deliverResult(hallseatsresponse);
		}

		protected void onPreExecute()
		{
		}

		SeatLoadTask()
		{
			super();
		}
	}

}
