package com.braremex.smartwater.order;

/**
 * Item clicks from a list adapter: by position, or by the item's id. viewId tells which part was
 * tapped (1 the row, 2 comment, 3 like, 4 more comments).
 */
public interface OnItemClickListener {

    void onItemClick(int position, int viewId);

    void OnItenClick(String id, int viewId, int position);
}
