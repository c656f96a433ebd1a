package com.braremex.smartwater.datapicker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Drawing behind a marked day of the month view (see DPCManager.setDecorBG).
 */
public abstract class DPDecor {

    /**
     * @param rect the day's cell
     * @param data the day, "yyyy-M-d"
     */
    public abstract void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String data);
}
