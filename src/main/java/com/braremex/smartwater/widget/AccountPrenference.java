/*
 * Provides a preference row that inflates the account_preference layout into itself. When it is
 * built from XML, it fills its icon and label from the AccountPreference styleable attributes.
 * Each constructor funnels into the three-argument one, which builds the child views before
 * reading attributes so that the attribute values have views to land on.
 */
package com.braremex.smartwater.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braremex.smartwater.R;

/**
 * 账户设置控件
 */


public class AccountPrenference extends RelativeLayout {

    private Context context;
    //控件
    private LayoutInflater mInflater;
    private View mView;
    private TextView mImage;
    private TextView mContent;

    public AccountPrenference(Context context) {
        this(context, null);

    }

    public AccountPrenference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountPrenference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // This must run before the attribute block, because mImage and mContent are only assigned
        // inside initView.
        initView();

        if (attrs != null) {
            TintTypedArray typedArray =
                    TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.AccountPreference, defStyle, 0);

            Drawable icon;
            CharSequence text;

            // The icon is set as the TextView's background, so it stretches to the view's bounds.
            // An absent attribute leaves the layout's default in place.
            if ((icon = typedArray.getDrawable(R.styleable.AccountPreference_preferenceIcon)) != null) {
                mImage.setBackground(icon);

            }

            if ((text = typedArray.getText(R.styleable.AccountPreference_preferenceText)) != null) {
                mContent.setText(text);
            }

            // The styled-attribute array goes back to its pool here and must not be read after
            // this call.
            typedArray.recycle();


        }


    }


    private void initView() {
        // The null check means the child is inflated and added only once, even if this is called
        // again.
        if (mView == null) {
            mInflater = LayoutInflater.from(getContext());
            // Inflating with a null parent drops the layout root's own params, so explicit params
            // are supplied when adding it below.
            mView = mInflater.inflate(R.layout.account_preference, null);

            mImage = (TextView) mView.findViewById(R.id.image);
            mContent = (TextView) mView.findViewById(R.id.content);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            addView(mView, lp);

        }
    }


}
