package com.braremex.smartwater.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braremex.smartwater.R;

/**
 * The screens' title bar: a centred title, an optional back button on the left (it closes the
 * screen) and an optional text button on the right whose click the screen sets.
 * XML: app:title, app:leftButtonIcon (shows the back button), app:rightButtonText (shows the
 * right button).
 */
public class EnjoyshopToolBar extends Toolbar {

    private TextView mTitleView;
    private ImageButton mLeftButton;
    private Button mRightButton;

    public EnjoyshopToolBar(Context context) {
        this(context, null);
    }

    public EnjoyshopToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public EnjoyshopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setContentInsetsRelative(0, 0);

        if (attrs != null) {
            TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(), attrs,
                    R.styleable.EnjoyshopToolBar, defStyleAttr, 0);
            CharSequence title = a.getText(R.styleable.EnjoyshopToolBar_title);
            if (title != null) {
                setTitle(title);
            }
            Drawable leftIcon = a.getDrawable(R.styleable.EnjoyshopToolBar_leftButtonIcon);
            if (leftIcon != null) {
                mLeftButton.setImageDrawable(leftIcon);
                mLeftButton.setVisibility(VISIBLE);
            }
            CharSequence rightText = a.getText(R.styleable.EnjoyshopToolBar_rightButtonText);
            if (rightText != null) {
                mRightButton.setText(rightText);
                mRightButton.setVisibility(VISIBLE);
            }
            a.recycle();
        }
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.enjoyshop_toolbar, null);
        mTitleView = (TextView) view.findViewById(R.id.enjoyshop_toolbar_title);
        mLeftButton = (ImageButton) view.findViewById(R.id.enjoyshop_toolbar_left);
        mRightButton = (Button) view.findViewById(R.id.enjoyshop_toolbar_right);
        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Toolbar's own constructor calls this before this class has built its views; the title from
     * the XML is applied afterwards by this class's constructor.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * Shows the back button with the given picture.
     */
    public void setLeftImage(int resId) {
        mLeftButton.setImageResource(resId);
        mLeftButton.setVisibility(VISIBLE);
    }

    public Button getRightButton() {
        return mRightButton;
    }
}
