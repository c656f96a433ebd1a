/*
 * Drives OkHttpHelper's post through a SimpleCallback against the test backend and checks what
 * reaches the callback. sendCode posts a code request for a phone with a query number and records
 * two things in one-slot arrays from onSuccess: the parsed message, and whether the callback ran
 * on the main looper. It then waits until the message has arrived, so each test can read those
 * arrays directly. A refused request still lands in onSuccess, with a status other than the
 * success constant.
 */
package com.braremex.smartwater.http;

import android.os.Looper;

import com.braremex.smartwater.msg.BaseRespMsg;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules of the app's HTTP layer that every job rests on. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {

    /**
     * One-slot arrays let the anonymous callback write results that the test thread reads once the
     * wait ends; they start as null and false.
     */
    private final BaseRespMsg[] answer = new BaseRespMsg[1];
    private final boolean[] onMainThread = new boolean[1];

    private void sendCode(String phone, int query) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("query", query);
        // The host written in the URL does not exist: only the backend setting makes the request arrive.
        OkHttpHelper.getInstance().post("https://app.waterhub.example/drink-water-api/utils/sendMsg", params,
                new SimpleCallback<BaseRespMsg>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(Response response, BaseRespMsg msg) {
                        onMainThread[0] = Looper.myLooper() == Looper.getMainLooper();
                        answer[0] = msg;
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }

                    @Override
                    public void onServerError(Response response, int code, String errmsg) {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                    }
                });
        // The other three callbacks do nothing, so only a reply that reaches onSuccess sets
        // answer[0] and satisfies this condition.
        waitUntil(() -> answer[0] != null);
    }

    @Test
    public void reachesTheBackendSettingAndAnswersOnTheMainThreadWithTheSuccessStatus() throws Exception {
        String phone = phone();
        sendCode(phone, 0);
        // The flag was recorded inside onSuccess, so this proves callbacks are delivered on the
        // main thread.
        assertTrue(onMainThread[0]);
        // The code compares with == as well as equals.
        assertSame(BaseRespMsg.STATUS_SUCCESS, answer[0].getStatus());
        assertNotNull(BACKEND.lastCode(phone));
    }

    @Test
    public void aRefusalCarriesTheServersMessage() throws Exception {
        // A password-reset code for a phone that no member has.
        sendCode(phone(), 3);
        // Query 3 for an unknown phone is refused, yet the reply still arrives through onSuccess.
        // The status must be the literal "false" rather than the shared success constant, and the
        // server's message must be non-empty.
        assertNotSame(BaseRespMsg.STATUS_SUCCESS, answer[0].getStatus());
        assertEquals("false", answer[0].getStatus());
        assertTrue(answer[0].getMessage().length() > 0);
    }
}
