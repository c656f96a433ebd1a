/*
 * Provides a task-center row that inflates task_center_widget into itself, holding an image, a
 * task name, reward text, tip text and an action button. XML attributes from the TastWidget
 * styleable set the initial values in the constructor, and the public setters change the same
 * views later. getButton hands out the button so the caller can attach its own click handling.
 */
package com.braremex.smartwater.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.utils.GlideUtils;

/**
 * 任务中心
 */


public class TaskCenterWidget extends RelativeLayout {
    private Context context;

    //控件
    private LayoutInflater mInflater;
    private View mView;
    private ImageView mImage;
    private TextView mContent;
    private TextView mIntegral;
    private TextView mInfo;
    private TextView mOk;

    public TaskCenterWidget(Context context) {
        this(context, null);
    }

    public TaskCenterWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskCenterWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // initView has to run first, because the attribute block writes into the views it looks
        // up.
        initView();

        if (attrs != null) {
            TintTypedArray typedArray =
                    TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.TastWidget, defStyle, 0);

            Drawable taskImage;
            CharSequence taskName;
            CharSequence taskReward;
            CharSequence infoText;

            // Each attribute is applied only when present, so omitted attributes keep whatever the
            // layout defines. The image attribute is set as the ImageView's background.
            if ((taskImage = typedArray.getDrawable(R.styleable.TastWidget_taskImage)) != null) {
                mImage.setBackground(taskImage);

            }

            if ((taskName = typedArray.getText(R.styleable.TastWidget_taskName)) != null) {
                mContent.setText(taskName);
            }

            if ((taskReward = typedArray.getText(R.styleable.TastWidget_taskReward)) != null) {
                mIntegral.setText(taskReward);
            }

            if ((infoText = typedArray.getText(R.styleable.TastWidget_taskTip)) != null) {
                mInfo.setText(infoText);
            }

            // Recycled once every attribute has been read. The array is pooled and must not be
            // used afterwards.
            typedArray.recycle();
        }


    }

    /**
     * 封装图片
     */

    public void setImage(Uri uri){
        // Loads through GlideUtils using the context stored by the constructor. This is separate
        // from the taskImage attribute, which was applied as the view's background.
        GlideUtils.load(context, uri, mImage);
    }

    /**
     * 任务名称
     */
    public void setmContent(String content){
        mContent.setText(content);
    }

    /**
     * 任务提示
     */

    public void setInfo(String info){
        mInfo.setText(info);
    }


    /**
     * The widget itself attaches no listener to this button, so any click behaviour comes from the
     * caller.
     */
    public TextView getButton(){
        return mOk;
    }

    /**
     * 任务奖励
     */

    public void setmIntegral(String integral){
        mIntegral.setText(integral);
    }

    private void initView() {
        // The null check means the layout is inflated and added at most once.
        if (mView == null) {
            mInflater = LayoutInflater.from(getContext());
            // Inflated without a parent, so the params below size the child: full width, content
            // height, centred vertically.
            mView = mInflater.inflate(R.layout.task_center_widget, null);

            mImage = (ImageView) mView.findViewById(R.id.image);
            mContent = (TextView) mView.findViewById(R.id.name);
            mIntegral = (TextView) mView.findViewById(R.id.integral);
            mInfo = (TextView) mView.findViewById(R.id.info);
            mOk = (TextView) mView.findViewById(R.id.ok);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            addView(mView, lp);

        }
    }
}
