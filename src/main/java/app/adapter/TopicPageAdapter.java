/*
 * Shows one page of topics in a grid, each cell holding an icon, a name and a click listener that
 * opens the topic. The constructor copies only the slice of the full list that belongs to the
 * given page. Positions in this adapter are therefore page-local, and TopicClickListener reads
 * from this slice.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Topic;
import com.elreza.view.AsyncImageView;
import com.elreza.view.ScalableLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicPageAdapter extends BaseAdapter{

	/**
	 * Number of topics on one page.
	 */
	private static final int PAGE_SIZE=5;
	Context context;
	LayoutInflater inflater;
	List<Topic> topics;
	
	public TopicPageAdapter(Context context,List<Topic> topics, int page){
		this.context=context;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.topics=new ArrayList<Topic>();
		// Example: page 2 with 12 topics copies indices 10 and 11, stopping at the list end before
		// reaching 15. A page past the end yields an empty slice.
		for(int i=page*PAGE_SIZE,j=i+PAGE_SIZE;
				i<topics.size()&&i<j;i++){
			this.topics.add(topics.get(i));
		}
	}
	
	@Override
	public int getCount() {
		// topics is never null after construction, so this returns the slice size.
		return topics==null?0:topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row; convertView is not reused.
		LinearLayout layout=(LinearLayout) inflater.inflate(R.layout.topic_item, null);
		ScalableLinearLayout topicLayout=(ScalableLinearLayout) layout.findViewById(R.id.topic_layout);
		AsyncImageView topicIcon=(AsyncImageView) layout.findViewById(R.id.topic_icon);
		TextView topicName=(TextView) layout.findViewById(R.id.topic_name);
		topicIcon.setImageType(1);
		if(null!=topics&&topics.size()>0){
			topicIcon.loadImage(true, topics.get(position).getImgUrl());
			topicName.setText(topics.get(position).getName());
		}
		// The listener is attached to the inner topic layout, not the returned row, and captures
		// the page-local position.
		topicLayout.setOnClickListener(new TopicClickListener(this, position));
		return layout;
	}

}
