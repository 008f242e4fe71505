/*
 * Search screen. It shows hot words read from a comma-separated preference and a search history
 * kept in the same preferences file as one ☆-separated string. Typing in search mode starts a
 * background suggestion request, and submitting a keyword records it in the history and starts
 * SelectiveActivity with the keyword, type and extras. The skipResume flag lets the first onResume
 * after onCreate skip the mode handling; later resumes reapply the "enabled_from" mode. The back
 * key either leaves search mode or finishes with the keyword as the result.
 */
package com.elreza.selective;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.SearchLike;
import com.elreza.response.SearchLikeResponse;
import com.elreza.utils.AppUtils;
import com.elreza.view.FillScrollListView;
import com.elreza.pay.quick.MyGridView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.HistoryAdapter;
import app.adapter.HotWordAdapter;
import app.adapter.SearchLikeCallback;

public class SearchActivity extends BaseActivity{
	private static final int MSG_SUCCESS = 256;
	private static final int MSG_FAILURE = 257;

	/**
	 * Compared in onResume with the "enabled_from" preference to decide how the screen is
	 * restored.
	 */
	public static int MODE_SEARCH = 1;
	public static int MODE_HISTORY = 2;
	public static int MODE_HOT = 3;
	/**
	 * The three states accepted by updateVisibility; each makes exactly one of the empty view, the
	 * suggestion layout and the result layout visible.
	 */
	private static int STATE_LIST = 513;
	static int STATE_SUGGEST = 514;
	static int STATE_EMPTY = 515;
	private HotWordAdapter hotWordAdapter;
	String[] hotWords;
	String[] historyWords;
	LinearLayout suggestLayout;
	FillScrollListView suggestList;
	SearchLikeResponse searchLikeResponse;
	SearchLikeCallback searchLikeCallback;
	View emptyView;
	TextView emptyText;
	String pendingKeyword;
	List<SearchLike> searchLikes;
	SharedPreferences prefs12;
	EditText searchInput;
	
	private RelativeLayout searchBox;
	ImageView backIcon;
	ImageView clearIcon;
	private Button clearHistoryButton;
	private String keyword;
	LinearLayout resultLayout;
	private LinearLayout historyLayout;
	private LinearLayout hotWordsLayout;
	private FillScrollListView historyList;
	private MyGridView hotWordGrid;
	private HistoryAdapter historyAdapter;
	Context context = this;
	private boolean footerAdded = false;
	/**
	 * Set at the end of onCreate and cleared at the end of every onResume, so only the first
	 * resume after creation skips the mode handling.
	 */
	private boolean skipResume = false;
	/**
	 * True while the input is in search mode; it decides whether back leaves search mode or
	 * finishes the screen.
	 */
	boolean searching = false;
	long timestamp = 0L;
	/**
	 * Time of the last accepted doSearch call, used to ignore repeat searches within one second.
	 */
	private long lastSearchTime = 0L;
	/**
	 * 18 when the stored current type equals the default search type, otherwise 17; set in
	 * updateSearchState and sent with each search.
	 */
	private int typeId = 18;

	/**
	 * One instance of each listener is shared by several views.
	 */
	private View.OnTouchListener touchListener = new SearchTouchListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	Handler searchHandler = new SearchHandler(this);
	private View.OnClickListener clickListener = new SearchButtonClickListener(this);

	// Accessors for the listener classes of this package
	static void access$1400(SearchActivity activity, int state) {
		activity.updateVisibility(state);
	}

	static void access$1500(SearchActivity activity, String word) {
		activity.requestSearchLike(word);
	}

	static void access$2200(SearchActivity activity, boolean searchMode) {
		activity.updateSearchState(searchMode);
	}

	static void access$2400(SearchActivity activity, boolean focus) {
		activity.setInputFocus(focus);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Mode 0 is a private file; it holds the keys cityname, hw, search_history, searchKey,
		// current_type and enabled_from used below.
		prefs12 = getBaseContext().getSharedPreferences("wowoPrefs", 0);
		setContentView(R.layout.activity_search);
		resultLayout = (LinearLayout) findViewById(R.id.result_layout);
		historyLayout = (LinearLayout) findViewById(R.id.history_layout);
		hotWordsLayout = (LinearLayout) findViewById(R.id.hot_words_layout);
		historyList = (FillScrollListView) findViewById(R.id.history_list);
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        historyList.setOnTouchListener(touchListener);
		hotWordGrid = (MyGridView) findViewById(R.id.hot_word_grid);
		hotWordGrid.setOnItemClickListener(new HotWordItemClickListener(this));
		
		searchBox = (RelativeLayout) findViewById(R.id.search_box);
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.setHint(R.string.search_hint);
		backIcon = (ImageView) findViewById(R.id.back_icon);
		backIcon.setOnClickListener(clickListener);
		clearIcon = (ImageView) findViewById(R.id.clear_icon);
		clearIcon.setOnClickListener(clickListener);
		searchInput.setOnFocusChangeListener(new InputFocusChangeListener(this));
        searchInput.setOnEditorActionListener(new InputEditorActionListener(this));
        searchInput.setOnKeyListener(new InputKeyListener(this));
        searchInput.addTextChangedListener(new InputTextWatcher(this));
		
        TextView btn_search = (TextView) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(new ClearInputClickListener(this));
		
		suggestLayout = (LinearLayout) findViewById(R.id.suggest_layout);
		suggestList = (FillScrollListView) findViewById(R.id.suggest_list);
        suggestList.setOnItemClickListener(itemClickListener);
        suggestList.setOnTouchListener(touchListener);
        emptyView = findViewById(R.id.empty_view);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyView.setOnClickListener(clickListener);
        loadHotWordsAndHistory();
        // Set only after setup, so the onResume that follows onCreate leaves the freshly built
        // views as they are.
        skipResume = true;
	}
	
	/**
	 * Any value other than the three STATE constants changes nothing.
	 */
	void updateVisibility(int state)
	{
		if (state == STATE_LIST)
        {
            emptyView.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }
        if (state == STATE_SUGGEST)
        {
            emptyView.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }
        if (state == STATE_EMPTY)
        {
            emptyView.setVisibility(View.VISIBLE);
            suggestLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Each call starts a new thread running SearchRequestTask with the typed word, the stored city
	 * name (empty when unset) and a fresh Message.
	 */
	void requestSearchLike(String word)
	{
		String cityNmae = prefs12.getString("cityname", "");
        Message handlerMsg = new Message();
        (new Thread(new SearchRequestTask(this, word, cityNmae, handlerMsg))).start();
	}
	
	/**
	 * Hides the empty and suggestion views; when history exists it also hides the hot words and
	 * shows the result layout, without rebinding the history adapter.
	 */
	final void refreshHistory()
	{
		emptyView.setVisibility(View.GONE);
        suggestLayout.setVisibility(View.GONE);
        List<String> histories = loadHistory();
        historyWords = (String[])histories.toArray(new String[histories.size()]);
        if(historyWords != null && historyWords.length > 0)
        {
        	hotWordsLayout.setVisibility(View.GONE);
        	resultLayout.setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * Puts the cursor at the end of the text. In search mode it hides the history and hot words
	 * and asks for suggestions when text is present. Otherwise it shows the history, plus the hot
	 * words when any history exists. It then always sets typeId and the hint from the stored
	 * current type, so the hint set at 310 is replaced in either case.
	 */
	void updateSearchState(boolean searchMode)
	{
		String text = searchInput.getText().toString();
		searchInput.setSelection(text.length());
		if(searchMode)
		{
			hotWordsLayout.setVisibility(View.GONE);
			backIcon.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(text))
			{
				clearIcon.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
				requestSearchLike(text);
			}
		}else
		{
			emptyView.setVisibility(View.GONE);
	        suggestLayout.setVisibility(View.GONE);
	        if(TextUtils.isEmpty(text))
	        {
	        	searchInput.setHint(R.string.search_hint);
	        }
	        backIcon.setVisibility(View.GONE);
			historyLayout.setVisibility(View.VISIBLE);
			List<String> histories = loadHistory();
			historyWords = (String[])histories.toArray(new String[histories.size()]);
			if(historyWords != null && historyWords.length > 0)
			{
				hotWordsLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// An unset current type falls back to the default, which gives typeId 18.
		String currentType = prefs12.getString("current_type", context.getResources().getString(R.string.search_type_default));
        if(context.getResources().getString(R.string.search_type_default).equals(currentType))
        {
        	typeId = 18;
        	searchInput.setHint(R.string.search_hint_default);
        }else
        {
        	typeId = 17;
        	searchInput.setHint(R.string.search_hint);
        }
	}
	
	/**
	 * Inflates the footer holding the clear-history button and records it in footerAdded, so
	 * refreshHistoryList adds it only once.
	 */
	private void addClearHistoryFooter()
	{
		LinearLayout footer = (LinearLayout) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.history_footer, null);
        clearHistoryButton = (Button) footer.findViewById(R.id.clear_history_button);
        clearHistoryButton.setText(R.string.clear_history);
        clearHistoryButton.setGravity(Gravity.CENTER);
        clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
        historyList.addFooterView(footer);
        footerAdded = true;
	}
	
	/**
	 * Empties the stored history and hides the result layout; the adapter keeps its old rows until
	 * it is next rebound.
	 */
	final void clearAllHistory()
	{
		clearHistoryPrefs();
        resultLayout.setVisibility(View.GONE);
        historyWords = null;
	}
	
	/**
	 * When focus is dropped, the search box is made focusable so focus has somewhere to go besides
	 * the input.
	 */
	void setInputFocus(boolean focus)
	{
		if(focus)
		{
			searchInput.setFocusable(true);
			searchInput.setFocusableInTouchMode(true);
			searchInput.requestFocus();
		}else
		{
			searchInput.clearFocus();
			searchBox.setFocusable(true);
			searchBox.setFocusableInTouchMode(true);
		}
	}
	
	private void loadHotWordsAndHistory()
	{
		// An empty preference leaves hotWords null and the grid without an adapter; "a,b,c" gives
		// three words, and trim only strips the ends of the whole string, so "a, b" keeps " b".
		String tmp = prefs12.getString("hw", "");
		if(tmp != null && !"".equals(tmp))
			hotWords = tmp.trim().split(",");
		if(hotWords != null && hotWords.length > 0)
		{
			hotWordAdapter = new HotWordAdapter(this, hotWords);
			hotWordGrid.setAdapter(hotWordAdapter);
	        hotWordAdapter.notifyDataSetChanged();
		}
		List<String> histories = loadHistory();
		historyWords = (String[])histories.toArray(new String[histories.size()]);
		// The footer is added here without checking footerAdded; this runs once from onCreate,
		// before any other path can add it.
		if(historyWords != null && historyWords.length > 0)
		{
			addClearHistoryFooter();
			resultLayout.setVisibility(View.VISIBLE);
			historyAdapter = new HistoryAdapter(this, historyWords);
	        historyList.setAdapter(historyAdapter);
	        historyAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Accepts a call only when more than 1000 ms have passed since the last accepted one; the time
	 * is taken before the keyword check, so an empty keyword also starts a new one-second window.
	 * Math.abs keeps calls working if the clock moves backwards.
	 */
	final void doSearch(String keyword, int searchType)
	{
        if(Math.abs(System.currentTimeMillis() - lastSearchTime) > 1000L)
        {
            lastSearchTime = System.currentTimeMillis();
            if(keyword != null && !"".equals(keyword))
            {
                this.keyword = keyword;
                searchInput.setText(this.keyword);
                // Moves or adds the keyword to the front of the stored history before the result
                // screen starts.
                saveHistory(this.keyword);
                Intent resultIntent = new Intent(context, SelectiveActivity.class);
                // Only searchType 1 to 4 add a "lo" extra; any other value sends the intent
                // without it.
                switch(searchType)
                {
                case 1:
                    resultIntent.putExtra("lo", 342);
                    break;

                case 2:
                    resultIntent.putExtra("lo", 341);
                    break;

                case 3:
                    resultIntent.putExtra("lo", 205);
                    break;

                case 4:
                    resultIntent.putExtra("lo", 344);
                    break;
                }
                resultIntent.putExtra("searchType", context.getResources().getString(R.string.search_type_default));
                resultIntent.putExtra("keyword", this.keyword);
                resultIntent.putExtra("typeId", typeId);
                startActivity(resultIntent);
                suggestLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else
            {
                AppUtils.showMessageDialog(context, context.getResources().getString(R.string.keyword_empty_tip));
            }
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The default of 0 matches none of the MODE constants, so nothing is reapplied when the
		// key is unset.
		int fromFlag = prefs12.getInt("enabled_from", 0);
        suggestLayout.setVisibility(View.GONE);
        if(!skipResume)
        {
            if(MODE_SEARCH == fromFlag)
            {
                searching = true;
                setInputFocus(true);
                updateSearchState(searching);
            }
            if(MODE_HOT == fromFlag)
            {
                searching = true;
                // Coming back in hot-word mode clears the input before focusing it.
                searchInput.setText("");
                setInputFocus(true);
                refreshHistoryList();
            }
            if(MODE_HISTORY == fromFlag)
            {
            	setInputFocus(false);
                searching = false;
                refreshHistoryList();
            }
        }
        skipResume = false;
	}
	
	/**
	 * Does nothing when the history is empty, so the previous list stays bound. Otherwise it adds
	 * the footer once, reapplies the search state (which may start a suggestion request in search
	 * mode) and binds a new adapter.
	 */
	final void refreshHistoryList()
	{
		List<String> histories = loadHistory();
		historyWords = (String[])histories.toArray(new String[histories.size()]);
		if(historyWords != null && historyWords.length > 0)
		{
			if(!footerAdded)
				addClearHistoryFooter();
			updateSearchState(searching);
			emptyView.setVisibility(View.GONE);
	        resultLayout.setVisibility(View.VISIBLE);
			historyAdapter = new HistoryAdapter(this, historyWords);
	        historyList.setAdapter(historyAdapter);
	        historyAdapter.notifyDataSetChanged();
		}
	}
	
	final void finishWithKeyword()
	{
		Intent intent = new Intent();
        intent.putExtra("keyword", keyword);
        // -1 is RESULT_OK; the keyword is the last one accepted by doSearch, or null if none was.
        setResult(-1, intent);
        finish();
	}
	
	/**
	 * Splits the stored string on ☆ and drops empty pieces, so an unset preference gives an empty
	 * list and "b☆a☆" gives [b, a], newest first.
	 */
	private List<String> loadHistory()
	{
		List<String> list = new ArrayList<String>();
		String histories = prefs12.getString("search_history", "");
		String parts[] = histories.split("\u2606");
        int count = parts.length;
        for(int index = 0; index < count; index++)
        {
            String history = parts[index];
            if(history != null && history.length() != 0)
            {
                list.add(history);
            }
        }
        return list;
	}
	
	/**
	 * Blank words are ignored. An existing word is moved to the front by shifting the earlier
	 * entries down one slot: [a, b, c] with c becomes [c, a, b]. A new word is prepended, so d
	 * gives "d☆a☆b☆c☆". The list has no size limit, and commit writes to storage synchronously.
	 */
	private void saveHistory(String word)
	{
		if(word == null || word.trim().length() <= 0)
        {
            return;
        }
        prefs12.edit().putString("searchKey", word).commit();
        List<String> list = loadHistory();
        boolean hasExists = false;
        int i = 0;
        do
        {
            if(i >= list.size())
            {
                break;
            }
            // The comparison is exact and case-sensitive, and the word is stored untrimmed, so "a"
            // and "a " are kept as separate entries.
            if(((String)list.get(i)).equals(word))
            {
                hasExists = true;
                for(int j = i - 1; j >= 0; j--)
                {
                    list.set(j + 1, list.get(j));
                }
                list.set(0, word);
                break;
            }
            i++;
        } while(true);
        StringBuilder stringbuilder = new StringBuilder();
        if(!hasExists)
        {
            stringbuilder.append(word);
            stringbuilder.append("\u2606");
        }
        for(int k = 0; k < list.size(); k++)
        {
            stringbuilder.append((String)list.get(k));
            stringbuilder.append("\u2606");
        }

        String result = stringbuilder.toString();
        prefs12.edit().putString("search_history", result).commit();
	}
	
	private void clearHistoryPrefs()
	{
		prefs12.edit().putString("search_history", "").commit();
	}
	
	/**
	 * For back, the keyboard is hidden first. In search mode the screen returns to browsing;
	 * otherwise the current type is reset to the default and the screen finishes with the keyword.
	 * The method returns false for every key and never calls the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			AppUtils.hideKeyboard(context, searchInput);
			if(searching)
            {
                setInputFocus(false);
                searching = false;
                updateSearchState(searching);
            } else
            {
            	prefs12.edit().putString("current_type", context.getResources().getString(R.string.search_type_default)).commit();
                finishWithKeyword();
            }
		}
		return false;
	}
}
