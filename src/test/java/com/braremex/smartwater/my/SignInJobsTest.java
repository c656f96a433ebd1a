/*
 * Drives the daily sign-in screen in Robolectric against the stub backend. It logs in a fresh
 * phone, seeds one signed day in the previous month, and opens the screen from the main screen's
 * grid. It then pages the calendar back and forth, signs once, and signs again on the same day to
 * get the refusal. Marked days are counted by drawing the MonthView onto a canvas that only counts
 * drawCircle calls, so every count assumes one circle per marked day.
 */
package com.braremex.smartwater.my;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.datapicker.MonthView;
import com.braremex.smartwater.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.settled;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static com.braremex.smartwater.my.Home.item;
import static org.junit.Assert.assertEquals;

/** The daily sign-in: the month calendar, signing once with its dialog and mark, and the refused second sign. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Test
    public void signingMarksTheDayAndASecondSignTheSameDayIsRefused() throws Exception {
        String phone = phone();
        Calendar before = Calendar.getInstance();
        // One month back from now; its fifteenth day becomes the seeded sign day, so the current
        // month starts with no marks.
        before.add(Calendar.MONTH, -1);
        ViewPagerMainActivity main = Home.open(phone);
        // Seeded after the login but before the sign-in screen opens, so that screen's month
        // queries already see it.
        BACKEND.member(phone).signDays.add(String.format("%tY-%<tm-15", before));
        item(main, R.id.grid2, 3);
        SignInActivity sign = started(SignInActivity.class);
        String month = TimeUtils.getCurrentTimeInString();
        assertEquals(month, text(sign, R.id.data));
        // The current month shows nothing yet: the only signed day lies in the month before.
        assertEquals(0, marks(sign));

        click(sign, R.id.previous);
        assertEquals(String.format("%tY-%<tm", before), text(sign, R.id.data));
        // Polled, because the marks of a newly shown month arrive from the backend after the title
        // changes.
        waitUntil(() -> marks(sign) == 1);
        // Signed from the month before: closing the dialog reloads the marks of the month shown.
        click(sign, R.id.sign);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已连续签到1天", ((TextView) dialog.findViewById(R.id.sign_count)).getText());
        assertEquals("获得5积分", ((TextView) dialog.findViewById(R.id.message2)).getText());
        dialog.findViewById(R.id.cancel).performClick();
        settled();
        assertEquals(String.format("%tY-%<tm", before), text(sign, R.id.data));
        assertEquals(1, marks(sign));
        // The single sign is worth 5 points, matching the dialog's text.
        assertEquals(5, BACKEND.member(phone).integral);
        click(sign, R.id.next);
        assertEquals(month, text(sign, R.id.data));
        // Lets the reload for the current month finish before counting; today's new sign is its
        // one mark.
        settled();
        assertEquals(1, marks(sign));

        // A second sign on the same day only toasts, and the points stay at 5.
        click(sign, R.id.sign);
        toast("今天已经签到过了,明天再来吧");
        assertEquals(5, BACKEND.member(phone).integral);
    }

    /** How many days the calendar marks: its decor circles, counted as it draws. */
    private static int marks(SignInActivity sign) {
        MonthView calendar = (MonthView) sign.findViewById(R.id.monthview);
        // Gives the calendar a size without a window, so drawing places the day cells; the bitmap
        // below has the same 700 by 700 size.
        calendar.layout(0, 0, 700, 700);
        // A one-element array, so the anonymous canvas can raise the count.
        final int[] circles = {0};
        calendar.draw(new Canvas(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles[0]++;
            }
        });
        return circles[0];
    }
}
