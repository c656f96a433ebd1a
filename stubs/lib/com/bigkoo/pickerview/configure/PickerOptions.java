// Stand-in for Android-PickerView's configure.PickerOptions (com.bigkoo.pickerview): what the builders set for a picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public String cancelText = "取消";
    public String submitText = "确定";
    public int titleSize = 18;
    public boolean outSideCancelable = true;
    public boolean cyclic;
    public int submitColor = Color.BLUE;
    public int cancelColor = Color.BLUE;
    public int titleBgColor = Color.LTGRAY;
    public int bgColor = Color.WHITE;
    public boolean isDialog;

    /** Year, month, day, hours, minutes, seconds: which of them the time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Units shown with year, month, day, hours, minutes, seconds; null shows none. */
    public String[] labels = new String[6];
    public boolean centerLabel = true;
}
