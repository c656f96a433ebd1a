/*
 * Drives the help and feedback screens, opened from the account screen through Screens.open, with
 * the stub backend serving the questions and the feedback titles. The first test walks the success
 * path from the question list through the hotline and the service screen to a sent feedback. The
 * second uses serverError and offline to fail the title load and one send. The third refuses the
 * call permission. Sent feedback is read back from BACKEND.feedback(), where the newest record
 * comes last.
 */
package com.braremex.smartwater.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.braremex.smartwater.R;
import com.braremex.smartwater.qrcode.google.zxing.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.offline;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.serverError;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static com.braremex.smartwater.setting.Screens.account;
import static com.braremex.smartwater.setting.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

    @Test
    public void helpListsTheQuestionsCallsTheHotlineOpensServiceAndSendsFeedback() throws Exception {
        String phone = phone();
        HelpActivity help = open(account(phone), R.id.help, HelpActivity.class);
        LinearLayout questions = help.findViewById(R.id.linear);
        // The three questions arrive from the backend after the screen opens; the first title is
        // checked next.
        waitUntil(() -> questions.getChildCount() == 3);
        assertEquals("如何充值?", text(help, R.id.help_title));

        // With CALL_PHONE granted beforehand, the hotline goes straight to ACTION_CALL; the last
        // test covers the refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(help, R.id.hot_phone);
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:4000000000", call.getAction() + " " + call.getDataString());
        open(help, R.id.kefu, KefuActivity.class);

        RejectActivity reject = open(help, R.id.reject, RejectActivity.class);
        GridView titles = reject.findViewById(R.id.gridview);
        // The four titles load asynchronously, so the adapter may be null at first.
        waitUntil(() -> titles.getAdapter() != null && titles.getAdapter().getCount() == 4);
        click(reject, R.id.ok);
        // The title check comes before the content check: with neither set, only the title is
        // reported.
        assertEquals("请选择问题", ShadowToast.getTextOfLatestToast());
        // The item view is taken from the adapter, so the grid need not be laid out; position 1 is
        // the title asserted at the end.
        titles.performItemClick(titles.getAdapter().getView(1, null, titles), 1, 1);
        click(reject, R.id.ok);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reject.findViewById(R.id.edit)).setText("水有点浑");
        click(reject, R.id.ok);
        // A successful send finishes the screen; the record is checked only after that.
        waitUntil(reject::isFinishing);
        List<Model.Feedback> all = BACKEND.feedback();
        Model.Feedback sent = all.get(all.size() - 1);
        // Title, content and sender are joined in one string so a mismatch shows all three.
        assertEquals("水质问题 水有点浑 " + BACKEND.member(phone).id, sent.title + " " + sent.context + " " + sent.memberId);
    }

    @Test
    public void feedbackTellsOfAFailedLoadOrSendAndGoesWithoutATitleWhenTheTitlesFailed() throws Exception {
        HelpActivity help = open(account(phone()), R.id.help, HelpActivity.class);
        RejectActivity[] reject = new RejectActivity[1];
        // The one-element array lets the lambda hand back the screen it opened.
        serverError("/drink-water-api/help/getFeedbackTitle", () -> reject[0] = open(help, R.id.reject, RejectActivity.class));
        toast(help.getString(R.string.err_net_connect));
        ((EditText) reject[0].findViewById(R.id.edit)).setText("水有点浑");
        // An offline send shows the network error and stores nothing, hence the count taken next.
        offline(() -> click(reject[0], R.id.ok));
        toast(help.getString(R.string.err_net_connect));
        // The next stored record lands at this index.
        int sent = BACKEND.feedback().size();
        click(reject[0], R.id.ok);
        waitUntil(reject[0]::isFinishing);
        Model.Feedback last = BACKEND.feedback().get(sent);
        // With the titles failed no title can be chosen, and the null title concatenates as
        // "null".
        assertEquals("null 水有点浑", last.title + " " + last.context);
    }

    @Test
    public void withTheCallRefusedTheHotlineOpensTheDialer() throws Exception {
        HelpActivity help = open(account(phone()), R.id.help, HelpActivity.class);
        click(help, R.id.hot_phone);
        // Without the grant, tapping the hotline only asks for the permission with
        // Constant.CALL_PHONE as request code.
        assertEquals(Constant.CALL_PHONE, shadowOf(help).getLastRequestedPermission().requestCode);
        help.onRequestPermissionsResult(Constant.CALL_PHONE, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The refusal falls back to ACTION_DIAL with the same number.
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getDataString());
    }
}
