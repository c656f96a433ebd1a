/*
 * Builder collects the item labels and a DialogInterface listener. show() inflates one row per
 * label into the sheet's list and wires each row to report its index, then sets the cancel row to
 * cancel the dialog. It pins the window to the bottom at full width and shows it. The dialog
 * itself never dismisses after an item tap.
 */
package com.braremex.smartwater.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braremex.smartwater.R;

/**
 * A choice sheet at the bottom of the screen: one row per item and a cancel row. A tap on an item
 * hands the dialog and the item's index to the listener, which closes the dialog.
 */
public class SingleSelectDialog extends Dialog {

    public SingleSelectDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    public static class Builder {
        private Context mContext;
        private String[] mItems;
        private DialogInterface.OnClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Must be called before show(): with no items set, the loop over mItems throws a
         * NullPointerException. An empty array gives a sheet with only the cancel row.
         */
        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mListener = listener;
            return this;
        }

        public SingleSelectDialog show() {
            final SingleSelectDialog dialog = new SingleSelectDialog(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.single_select_dialog, null);
            LinearLayout list = (LinearLayout) view.findViewById(R.id.single_select_list);
            for (int i = 0; i < mItems.length; i++) {
                // Inflated against the list so that the row layout's own LayoutParams are applied,
                // but not attached; addView attaches it afterwards.
                TextView item = (TextView) inflater.inflate(R.layout.single_select_dialog_item, list, false);
                item.setText(mItems[i]);
                // The anonymous listener needs an effectively final copy of i: the first row
                // reports 0, the second 1, and so on.
                final int which = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener, a tap on an item does nothing and the sheet stays
                        // open.
                        if (mListener != null) {
                            mListener.onClick(dialog, which);
                        }
                    }
                });
                list.addView(item);
            }
            view.findViewById(R.id.single_select_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            // Placement is set after setContentView; if there is no window, the sheet keeps the
            // theme's default position.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            return dialog;
        }
    }
}
