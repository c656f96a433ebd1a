// Stand-in for NineGridView (com.lzy.ninegrid.NineGridView): shows up to nine images in a grid; a tap goes to the adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One image takes two thirds of the width; more are laid out three to a row (four as two by two).
 * Thumbnails are loaded with Glide; a grey cell shows until one arrives.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX = 9;

    private final int mGap;
    private NineGridViewAdapter mAdapter;
    private int mCount;
    private int mColumns;
    private int mCellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        List<ImageInfo> images = adapter.getImageInfo();
        mCount = images == null ? 0 : Math.min(images.size(), MAX);
        mColumns = mCount == 4 ? 2 : Math.min(mCount, 3);
        removeAllViews();
        for (int i = 0; i < mCount; i++) {
            final int index = i;
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setBackgroundColor(Color.LTGRAY);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, mAdapter.getImageInfo());
                }
            });
            addView(cell);
            // This stub loads thumbnails straight through Glide. The library draws them through
            // the image loader set with NineGridView.setImageLoader.
            Glide.with(getContext()).load(images.get(i).getThumbnailUrl()).into(cell);
        }
        setVisibility(mCount == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (mCount > 0) {
            // A lone image here always takes two thirds of the width. The library sizes it from
            // its singleImageSize and singleImageRatio attributes.
            mCellSize = mCount == 1 ? width * 2 / 3 : (width - 2 * mGap) / 3;
            int rows = (mCount + mColumns - 1) / mColumns;
            height = rows * mCellSize + (rows - 1) * mGap;
            int spec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % mColumns) * (mCellSize + mGap);
            int top = getPaddingTop() + (i / mColumns) * (mCellSize + mGap);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
