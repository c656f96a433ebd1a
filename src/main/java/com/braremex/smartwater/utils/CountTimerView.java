package com.braremex.smartwater.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.braremex.smartwater.R;

/**
 * The countdown on the "get SMS code" view: for 60 seconds the view shows the seconds left and
 * takes no clicks; then it offers a new code.
 */
public class CountTimerView extends CountDownTimer {

    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private TextView mTextView;

    public CountTimerView(TextView textView) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText(mTextView.getContext().getString(R.string.count_timer_seconds,
                (int) Math.ceil(millisUntilFinished / 1000.0)));
    }

    @Override
    public void onFinish() {
        mTextView.setText(R.string.count_timer_resend);
        mTextView.setEnabled(true);
    }
}
