/*
 * The setters store one option each, call invalidate and return the view so calls can be chained.
 * onDraw recomputes the whole layout from the current width, height and step count every time.
 * Lines are drawn first, then each step's mark and texts. Lines stop a radius short of each mark,
 * so they never cross it. A single Paint is shared by all drawing; each use sets its colour and
 * style first.
 */
package com.braremex.smartwater.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.braremex.smartwater.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps in a row, evenly spaced, joined by lines: each step's amount above its mark and its name
 * below. A completed step shows the complete icon, the current step the attention icon, a step
 * still to do a hollow circle. The line into a step that is done or current has the completed
 * colour, the others the uncompleted colour; the texts of done and current steps have the
 * completed text colour.
 */
public class HorizontalStepView extends View {

    /**
     * Starts empty, so the view draws nothing until steps are set.
     */
    private List<StepBean> mSteps = new ArrayList<>();
    private float mTextSize;
    /**
     * Defaults are opaque white for completed and white at alpha 0x80, about half transparent, for
     * uncompleted.
     */
    private int mCompletedLineColor = 0xFFFFFFFF;
    private int mUnCompletedLineColor = 0x80FFFFFF;
    private int mCompletedTextColor = 0xFFFFFFFF;
    private int mUnCompletedTextColor = 0x80FFFFFF;
    private Drawable mCompleteIcon;
    private Drawable mAttentionIcon;
    /**
     * Shared by lines, circles and text. Its colour, style, size and stroke width are set in
     * onDraw before each use.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default is 12sp, converted to pixels with the current display metrics.
        mTextSize = sp(12);
        // Centre alignment makes drawText's x the middle of the text, so each amount and name sits
        // centred on its mark.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Keeps the caller's list by reference. Later changes to it show only after another
     * invalidate.
     */
    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        mSteps = steps;
        invalidate();
        return this;
    }

    /**
     * @param textSize in sp
     */
    public HorizontalStepView setTextSize(int textSize) {
        // Converted to pixels at call time. Unlike the other setters, it takes sp rather than a
        // ready value.
        mTextSize = sp(textSize);
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        mCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        mUnCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        mCompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        mUnCompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        mCompleteIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        mAttentionIcon = icon;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no steps nothing is drawn, which also avoids dividing by zero for cellW.
        int count = mSteps.size();
        if (count == 0) {
            return;
        }
        // Each step gets an equal slice of the width, and its mark sits at the slice centre.
        float cellW = getWidth() / (float) count;
        float centerY = getHeight() / 2f;
        // Example: width 600, height 120 and 3 steps give cellW 200 and radius min(33.3, 15) = 15.
        float radius = Math.min(cellW / 6f, getHeight() / 8f);
        mPaint.setTextSize(mTextSize);
        // The stroke is a third of the radius, 5 pixels in the example. It serves both the lines
        // and the hollow circles.
        mPaint.setStrokeWidth(radius / 3f);

        // Starts at 1 because each line ends at step i and takes its colour only from step i's
        // state. States completed, current, undo give a completed first line and an uncompleted
        // second line.
        for (int i = 1; i < count; i++) {
            boolean reached = mSteps.get(i).getState() != StepBean.STEP_UNDO;
            mPaint.setColor(reached ? mCompletedLineColor : mUnCompletedLineColor);
            // In the example, the first line runs from x 115 to 285: from just past mark 0 at 100
            // to just before mark 1 at 300.
            canvas.drawLine(cellW * (i - 1) + cellW / 2f + radius, centerY,
                    cellW * i + cellW / 2f - radius, centerY, mPaint);
        }

        for (int i = 0; i < count; i++) {
            StepBean step = mSteps.get(i);
            float cx = cellW * i + cellW / 2f;
            // Any other state, STEP_UNDO or an unknown value, gets no icon. A completed or current
            // step whose icon was never set also falls through to a circle.
            Drawable icon = step.getState() == StepBean.STEP_COMPLETED ? mCompleteIcon
                    : step.getState() == StepBean.STEP_CURRENT ? mAttentionIcon : null;
            if (icon != null) {
                icon.setBounds((int) (cx - radius), (int) (centerY - radius),
                        (int) (cx + radius), (int) (centerY + radius));
                icon.draw(canvas);
            } else {
                // Only STEP_UNDO draws hollow. Any other step without an icon gets a filled circle
                // in the completed line colour.
                mPaint.setStyle(step.getState() == StepBean.STEP_UNDO ? Paint.Style.STROKE : Paint.Style.FILL);
                mPaint.setColor(step.getState() == StepBean.STEP_UNDO ? mUnCompletedLineColor : mCompletedLineColor);
                canvas.drawCircle(cx, centerY, radius, mPaint);
                // Reset to FILL so the text drawn next is filled, not stroked.
                mPaint.setStyle(Paint.Style.FILL);
            }
            // Text uses the uncompleted colour only for STEP_UNDO, so current and completed steps
            // share the completed text colour.
            mPaint.setColor(step.getState() == StepBean.STEP_UNDO ? mUnCompletedTextColor : mCompletedTextColor);
            if (step.getAmount() != null) {
                // The baseline is lifted by the descent, so the bottom of the amount sits half a
                // radius above the mark.
                canvas.drawText(step.getAmount(), cx, centerY - radius - mPaint.descent() - radius / 2f, mPaint);
            }
            if (step.getName() != null) {
                // ascent is negative, so subtracting it puts the top of the name half a radius
                // below the mark.
                canvas.drawText(step.getName(), cx, centerY + radius + radius / 2f - mPaint.ascent(), mPaint);
            }
        }
    }
}
