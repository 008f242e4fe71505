package app.adapter;

import android.widget.BaseAdapter;

/**
 * 频道页分类网格(电影频道的热映影片)的数据源.
 */
public abstract class DataSource extends BaseAdapter {
}
