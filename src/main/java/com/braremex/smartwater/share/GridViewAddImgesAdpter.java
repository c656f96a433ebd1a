/*
 * Backs a grid of picked file paths for a post. getCount adds one extra "add" cell while fewer
 * than maxImages paths are present. getView shows a path's image in ordinary cells and the add
 * text in the extra cell. notifyDataSetChanged(List) swaps the list and redraws the grid.
 */
package com.braremex.smartwater.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.utils.GlideUtils;

import java.util.List;

/**
 * Grid of the picked photo or video paths. While fewer than maxImages are picked, one more cell
 * after the last path offers adding more.
 */
public class GridViewAddImgesAdpter extends BaseAdapter {
    private List<String> datas;
    private Context context;
    /**
     * Defaults to 9. Changing it takes effect on the next getCount.
     */
    private int maxImages = 9;

    public GridViewAddImgesAdpter(List<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    /**
     * Replaces the list reference before refreshing, so the grid reads the new list.
     */
    public void notifyDataSetChanged(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = datas == null ? 0 : datas.size();
        // With maxImages 9: 3 paths give 4 cells, 9 paths give 9 cells and no add cell, and a null
        // list gives 1 cell.
        return count < maxImages ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        // The add cell, and any position past the paths, returns null.
        return datas != null && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused. Both branches below set both visibilities, so a reused cell
        // never keeps the other state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_image, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.add_image);
        TextView add = (TextView) convertView.findViewById(R.id.add_text);
        // The add cell is recognised only by its position being past the last path.
        if (datas != null && position < datas.size()) {
            image.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            GlideUtils.loadImage(context, datas.get(position), image);
        } else {
            image.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
