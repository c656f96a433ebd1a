// Stand-in for Android-PickerView's view.OptionsPickerView (com.bigkoo.pickerview): up to three linked option wheels.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Wheel 1 shows options1; wheel 2 the list options2.get(first pick); wheel 3 options3.get(first).get(second).
 * An item shows its IPickerViewData text, else its toString(). Confirm hands the three positions on.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private final int[] mSelected = new int[3];
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private LinearLayout mRow;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mSelected[0] = 0;
        mSelected[1] = 0;
        mSelected[2] = 0;
        if (mRow != null) {
            mRow.removeAllViews();
            addWheels(mRow);
        }
    }

    @Override
    protected void addWheels(LinearLayout row) {
        mRow = row;
        int count = mOptions3 != null ? 3 : mOptions2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            mWheels[i] = null;
        }
        for (int i = 0; i < count; i++) {
            final int level = i;
            mWheels[i] = newWheel(row);
            mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mSelected[level] = newVal;
                    for (int j = level + 1; j < 3; j++) {
                        mSelected[j] = 0;
                    }
                    update(level + 1);
                }
            });
        }
        update(0);
    }

    /** The items of wheel level, given the picks above it. */
    private List<?> items(int level) {
        List<?> items = null;
        if (level == 0) {
            items = mOptions1;
        } else if (level == 1 && mOptions2 != null && mSelected[0] < mOptions2.size()) {
            items = mOptions2.get(mSelected[0]);
        } else if (level == 2 && mOptions3 != null && mSelected[0] < mOptions3.size()) {
            List<List<T>> lists = mOptions3.get(mSelected[0]);
            items = lists != null && mSelected[1] < lists.size() ? lists.get(mSelected[1]) : null;
        }
        return items != null ? items : Collections.emptyList();
    }

    private void update(int from) {
        for (int level = from; level < 3; level++) {
            if (mWheels[level] == null) {
                continue;
            }
            List<?> items = items(level);
            String[] texts = new String[Math.max(1, items.size())];
            texts[0] = "";
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                        : String.valueOf(item);
                texts[i] = text != null ? text : "";
            }
            setWheel(mWheels[level], 0, texts, mSelected[level]);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], v);
        }
    }
}
