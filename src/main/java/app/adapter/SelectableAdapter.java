/*
 * Puts each row of a wrapped BaseAdapter inside an EditableLayout, which can switch into an edit
 * mode with a checked state. Counts, items and row content come from the wrapped adapter. Each
 * row's tag is set to its item, and in selection mode a row is checked when the shared
 * SelectionHolder contains that tag. setBackgroundResId has to be given a valid drawable id before
 * new rows are made, because each new row loads its background from it.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elreza.utils.SelectionHolder;
import com.elreza.view.EditableLayout;

/**
 * 包装另一个BaseAdapter,将每一行放入EditableLayout中,以支持编辑(勾选)模式.
 */
public class SelectableAdapter extends BaseAdapter {

    private Context context;
    /**
     * 持有被包装的BaseAdapter
     */
    private BaseAdapter wrapped;
    /**
     * 持有其背景资源ID
     */
    private int backgroundResId;

    /**
     * 是否是编辑模式
     */
    private boolean selectionMode;
    /**
     * 选择管理器
     */
    private SelectionHolder selectionManager;

    public SelectableAdapter(Context context, BaseAdapter wrapped) {
        super();
        this.context = context;
        this.wrapped = wrapped;
        this.selectionMode = false;
        this.selectionManager = SelectionHolder.getInstance();
    }

    /**
     * 设置是否为编辑模式
     * 
     * @param selectionMode 是否为编辑模式，true为是
     */
    public void setSelectionMode(boolean selectionMode) {
        // Redraws only when the mode actually changes, so every visible row gets the new edit
        // state.
        if (this.selectionMode != selectionMode) {
            this.selectionMode = selectionMode;
            this.notifyDataSetChanged();
        }
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * 设置编辑行的背景资源ID
     * 
     * @param backgroundResId 背景资源ID
     */
    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    @Override
    public int getCount() {
        // A null wrapped adapter yields an empty list.
        return wrapped != null ? wrapped.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = null;
        // 如果传入的之前没有创建的为null，新建可编辑行,将被包装类返回的View加入可编辑行中
        if (convertView == null) {
            returnView = new EditableLayout(context);
            returnView.setBackgroundDrawable(context.getResources().getDrawable(
                    backgroundResId));
            // The wrapped adapter builds its view with the new EditableLayout as parent, and the
            // result becomes the row's content.
            View wrappedView = wrapped.getView(position, null,
                    (ViewGroup) returnView);
            if (wrappedView != null) {
                ((EditableLayout) returnView).setContentView(wrappedView);
            }
        } else {
            // 将被包装类返回的View加入原可编辑行中
            wrapped.getView(position, ((EditableLayout) convertView).getContentView(),
                    (ViewGroup) convertView);
            returnView = convertView;
        }
        // The item is stored as the tag so the selection check below can find it in the shared
        // SelectionHolder.
        returnView.setTag(this.getItem(position));
        EditableLayout root = (EditableLayout) returnView;
        root.setEditMode(this.selectionMode);
        // Outside selection mode the checked state is left unchanged.
        if (selectionMode == true) {
            if (selectionManager.contains(root.getTag())) {
                root.setChecked(true);
            } else {
                root.setChecked(false);
            }
        }
        return root;
    }
}
