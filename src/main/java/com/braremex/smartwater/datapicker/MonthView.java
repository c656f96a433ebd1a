/*
 * Keeps the shown year and month in fields and calls invalidate to redraw when they or the display
 * settings change. Drawing splits the view into a seven by seven grid: the top row holds weekday
 * names and the rest holds dates placed by the weekday of the 1st. Touch handling records the down
 * point and decides on release whether the drag was a horizontal or vertical swipe, then moves the
 * month and reports to the listener. Marked days come from the shared DPCManager, so marks set
 * elsewhere appear on the next draw.
 */
package com.braremex.smartwater.datapicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * A month calendar: a row of weekday names (Sunday first) and the month's days in up to six
 * weeks. Days marked in DPCManager get the DPDecor drawn behind them, given the day's cell in
 * the cell's own coordinates (0,0 at its top left); today's number is coloured.
 * previous() and nextMonth(), or a sideways swipe, change the month: going back reports
 * scrollRight, going forward scrollLeft, with the new year and month (1-12). With setIsScroll(true)
 * an upward swipe goes forward (scrollTop) and a downward swipe back (scrollBottom).
 */
public class MonthView extends View {

    /**
     * Sunday first, matching onDraw where Calendar.SUNDAY maps to column 0.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_DAY = 0xFF333333;
    private static final int COLOR_WEEK = 0xFF999999;
    private static final int COLOR_TODAY = 0xFF1E88E5;

    private int mYear;
    /**
     * Kept as 1-12, unlike Calendar's 0-11; the constructor and onDraw convert by one.
     */
    private int mMonth;
    private boolean mTodayDisplay = true;
    // This calendar has no festival, holiday or make-up workday tables: these switches only keep
    // the caller's choice.
    private boolean mFestivalDisplay;
    private boolean mHolidayDisplay;
    private boolean mDeferredDisplay;
    /**
     * True by default, so vertical swipes change the month unless switched off.
     */
    private boolean mIsScroll = true;
    private OnDateScrollChangeListener mListener;
    private DPDecor mDecor;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDecorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mCell = new Rect();
    private float mDownX;
    private float mDownY;

    public interface OnDateScrollChangeListener {
        void scrollTop(int year, int month);

        void scrollLeft(int year, int month);

        void scrollBottom(int year, int month);

        void scrollRight(int year, int month);
    }

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        mMonth = now.get(Calendar.MONTH) + 1;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param month 1-12
     */
    public void setDate(int year, int month) {
        mYear = year;
        mMonth = month;
        invalidate();
    }

    public void setFestivalDisplay(boolean display) {
        mFestivalDisplay = display;
    }

    public void setTodayDisplay(boolean display) {
        mTodayDisplay = display;
        invalidate();
    }

    public void setHolidayDisplay(boolean display) {
        mHolidayDisplay = display;
    }

    public void setDeferredDisplay(boolean display) {
        mDeferredDisplay = display;
    }

    public void setIsScroll(boolean isScroll) {
        mIsScroll = isScroll;
    }

    public void setOnDateScrollChangeListener(OnDateScrollChangeListener listener) {
        mListener = listener;
    }

    public void setDPDecor(DPDecor decor) {
        mDecor = decor;
        invalidate();
    }

    public void previous() {
        moveMonth(-1);
        // The month has already moved, so the listener gets the new year and month.
        if (mListener != null) {
            mListener.scrollRight(mYear, mMonth);
        }
    }

    public void nextMonth() {
        moveMonth(1);
        if (mListener != null) {
            mListener.scrollLeft(mYear, mMonth);
        }
    }

    private void moveMonth(int delta) {
        // Counting months from year 0 makes a year rollover plain division: January 2024 minus one
        // gives index 24287, which splits into 2023 and month 12.
        int index = mYear * 12 + (mMonth - 1) + delta;
        mYear = index / 12;
        mMonth = index % 12 + 1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning true on the down event is what lets this view receive the matching up
                // event.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // A drag counts as horizontal only if it moved more sideways than up or down and
                // by over a fifth of the width; on a 500px-wide view that is more than 100px.
                if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > getWidth() / 5f) {
                    // Dragging to the right shows the earlier month.
                    if (dx > 0) {
                        previous();
                    } else {
                        nextMonth();
                    }
                } else if (mIsScroll && Math.abs(dy) > getHeight() / 5f) {
                    // An upward drag (negative dy) moves forward and a downward drag moves back;
                    // with mIsScroll false, vertical drags do nothing.
                    moveMonth(dy < 0 ? 1 : -1);
                    if (mListener != null) {
                        if (dy < 0) {
                            mListener.scrollTop(mYear, mMonth);
                        } else {
                            mListener.scrollBottom(mYear, mMonth);
                        }
                    }
                }
                // The up event is consumed even when the drag was too short to change the month.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cellW = getWidth() / 7;
        // Seven rows: one for the weekday names plus up to six weeks of dates.
        int cellH = getHeight() / 7;
        // Before layout, or in a very small view, the cell size is zero and nothing is drawn.
        if (cellW == 0 || cellH == 0) {
            return;
        }
        mTextPaint.setTextSize(Math.min(cellW, cellH) * 0.4f);
        // ascent is negative, so subtracting this half-sum from a centre y puts the text's middle
        // on that line.
        float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;

        mTextPaint.setColor(COLOR_WEEK);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2f, cellH / 2f - textOffset, mTextPaint);
        }

        Calendar c = Calendar.getInstance();
        int todayYear = c.get(Calendar.YEAR);
        int todayMonth = c.get(Calendar.MONTH) + 1;
        int today = c.get(Calendar.DAY_OF_MONTH);
        // clear resets every field, so set yields the 1st of the shown month with no leftover
        // time, and DAY_OF_WEEK is computed for that date.
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        // Sunday is 1 in Calendar, so a month starting on a Wednesday (4) gets firstColumn 3.
        int firstColumn = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        DPCManager manager = DPCManager.getInstance();
        mCell.set(0, 0, cellW, cellH);

        for (int day = 1; day <= days; day++) {
            // With firstColumn 3, day 5 has pos 7, which is column 0 of row 2: the second week
            // below the weekday row.
            int pos = firstColumn + day - 1;
            int col = pos % 7;
            int row = pos / 7 + 1;
            // Built without zero padding to match the keys DPCManager stores.
            String date = mYear + "-" + mMonth + "-" + day;
            // The decor and the number are drawn in the cell's own coordinates.
            canvas.save();
            canvas.translate(cellW * col, cellH * row);
            if (mDecor != null && manager.isDecorBG(date)) {
                mDecor.drawDecorBG(canvas, mCell, mDecorPaint, date);
            }
            boolean isToday = mTodayDisplay && mYear == todayYear && mMonth == todayMonth && day == today;
            mTextPaint.setColor(isToday ? COLOR_TODAY : COLOR_DAY);
            // The shared paint keeps its last state, so bold is set per day here and switched off
            // after the loop.
            mTextPaint.setFakeBoldText(isToday);
            canvas.drawText(String.valueOf(day), mCell.centerX(), mCell.centerY() - textOffset, mTextPaint);
            canvas.restore();
        }
        mTextPaint.setFakeBoldText(false);
    }
}
