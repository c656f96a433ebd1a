/*
 * Sizes the window, wires the click ids, then builds one EditText array that every per-box
 * listener reads. Each box gets a TextWatcher that moves focus forward, or calls submit from the
 * last box, and a key listener that steps back on delete. submit gathers the digits, empties the
 * boxes through clearBoxes and hands the string to payString. show also calls clearBoxes, so each
 * opening starts at the first box.
 */
package com.braremex.smartwater.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * The payment password dialog: six one-digit boxes. Typing a digit moves on to the next box,
 * delete in an empty box goes back one; when the sixth digit is in, the boxes are emptied and the
 * listener gets the password. Taps on the click ids go to the listener, which decides whether the
 * dialog closes.
 */
public class PayDialog extends Dialog implements View.OnClickListener {

    /**
     * Set through setOnCenterItemClickListener; while it is null, taps and finished passwords are
     * dropped.
     */
    private OnCenterItemClickListener listener;
    private EditText[] mBoxes;

    public PayDialog(Context context, int width, int height, View layout, int themeResId,
                     int[] clickIds, int[] passwordIds) {
        super(context, themeResId);
        setContentView(layout);
        Window window = getWindow();
        // A size of 0 keeps what the theme gives; the window attributes are only written when at
        // least one side is positive.
        if (window != null && (width > 0 || height > 0)) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            window.setAttributes(params);
        }
        for (int id : clickIds) {
            layout.findViewById(id).setOnClickListener(this);
        }
        // Each password id must name an EditText in the layout, given in box order; the array
        // index is the box's place in the password.
        mBoxes = new EditText[passwordIds.length];
        for (int i = 0; i < passwordIds.length; i++) {
            mBoxes[i] = (EditText) layout.findViewById(passwordIds[i]);
        }
        for (int i = 0; i < mBoxes.length; i++) {
            // Copied to a final local so each anonymous listener keeps its own box index.
            final int index = i;
            mBoxes[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box with setText("") also lands here; returning on empty text
                    // keeps clearBoxes and the delete handling from moving focus or submitting.
                    if (s.length() == 0) {
                        return;
                    }
                    // Example with six boxes: a digit in box 2 focuses box 3, and a digit in box
                    // 5, the last, calls submit.
                    if (index < mBoxes.length - 1) {
                        mBoxes[index + 1].requestFocus();
                    } else {
                        submit();
                    }
                }
            });
            mBoxes[i].setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down half counts, so one delete press clears one box; at the
                    // first box, or when the current box still holds a digit, false lets the box
                    // handle delete itself.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && mBoxes[index].length() == 0 && index > 0) {
                        // The previous box is emptied as well as focused, so one press removes the
                        // last typed digit.
                        mBoxes[index - 1].setText("");
                        mBoxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(PayDialog dialog, View view);

        void payString(String pay);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        clearBoxes();
        super.show();
    }

    /**
     * Example: digits 1 to 6 give "123456". If box 3 is still empty when the last box is filled,
     * focus goes to box 3 and nothing is sent, the typed digits staying in place.
     */
    private void submit() {
        StringBuilder pwd = new StringBuilder();
        for (EditText box : mBoxes) {
            if (box.length() == 0) {
                // A box earlier on was skipped: go back to it.
                box.requestFocus();
                return;
            }
            pwd.append(box.getText().toString());
        }
        clearBoxes();
        if (listener != null) {
            listener.payString(pwd.toString());
        }
    }

    private void clearBoxes() {
        for (EditText box : mBoxes) {
            box.setText("");
        }
        // Guards the empty array when no password ids were given.
        if (mBoxes.length > 0) {
            mBoxes[0].requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
