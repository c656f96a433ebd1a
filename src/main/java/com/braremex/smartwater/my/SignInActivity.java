/*
 * Shows a month calendar of the days the user has signed in and lets them sign in. init sets the
 * label and calendar to the current month and loads the signed days through getSign. Paging months
 * through the calendar's scroll callbacks relabels mData and calls getSign again for the new
 * month. Tapping sign posts a sign-in and shows a result dialog; closing that dialog calls back
 * into OnCenterItemClick, which reloads the marks. mData's text is shared state: it is both the
 * visible label and the time value sent to the server.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.datapicker.DPCManager;
import com.braremex.smartwater.datapicker.DPDecor;
import com.braremex.smartwater.datapicker.MonthView;
import com.braremex.smartwater.dialog.MyDialog;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.SignMsg;
import com.braremex.smartwater.utils.TimeUtils;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the dialog listener so the sign result dialog can report its cancel tap back to this
 * activity.
 */
public class SignInActivity extends BaseActivity implements MyDialog.OnCenterItemClickListener {
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_signin;
    }

    @BindView(R.id.previous)
    TextView mPrevious;
    @BindView(R.id.next)
    TextView mNext;
    @BindView(R.id.data)
    TextView mData;
    @BindView(R.id.monthview)
    MonthView myDatepicker;
    @BindView(R.id.sign_right)
    TextView mSignRight;

    @BindView(R.id.sign)
    TextView mSign;
    private Calendar mCalendar;
    private DPCManager dpcManager;
    /**
     * Assigned only after a successful sign-in, and OnCenterItemClick dismisses it, so that
     * callback depends on sign having run first.
     */
    private MyDialog mMyDialog;

    @Override
    public void OnCenterItemClick(MyDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.cancel:
                mMyDialog.dismiss();
                // The query text, year and month all come from the month label as shown
                // (year-MM), so the marks land on the month the calendar shows.
                String[] shown = mData.getText().toString().split("-");
                getSign(mData.getText().toString(), Integer.parseInt(shown[0]), Integer.parseInt(shown[1]));
                break;
            default:
                break;
        }
    }

    @Override
    protected void init() {
        mCalendar = Calendar.getInstance();
        dpcManager = DPCManager.getInstance();
        mData.setText(TimeUtils.getCurrentTimeInString());
        // DPCManager is a shared instance from getInstance, so its cached dates are cleared before
        // the first month is drawn.
        dpcManager.clearnDATE_CACHE();
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 month the calendar view
        // uses.
        myDatepicker.setDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1);
        myDatepicker.setFestivalDisplay(false); //是否显示节日
        myDatepicker.setTodayDisplay(true); //是否显示今天
        myDatepicker.setHolidayDisplay(false); //是否显示假期
        myDatepicker.setDeferredDisplay(false); //是否显示补休
        myDatepicker.setIsScroll(false); //是否增加上下滚动方法
        myDatepicker.setOnDateScrollChangeListener(new MonthView.OnDateScrollChangeListener() {
            @Override
            public void scrollTop(int year, int month) {

            }

            @Override
            public void scrollLeft(int year, int month) {
                // Pads one-digit months so the label reads year-MM: month 3 becomes "03", while
                // month 11 stays "11".
                String mo = String.valueOf(month);
                if (mo.length() == 1) {
                    mo = "0" + mo;
                }
                // The padded label is shown and also sent as getSign's time value. The unpadded
                // year and month are passed along only to build the marked dates.
                mData.setText(year + "-" + mo);
                getSign(mData.getText().toString(), year, month);
            }

            @Override
            public void scrollBottom(int year, int month) {

            }

            // Like scrollLeft, this also reloads the sign days for the month it lands on.
            @Override
            public void scrollRight(int year, int month) {
                String mo = String.valueOf(month);
                if (mo.length() == 1) {
                    mo = "0" + mo;
                }
                mData.setText(year + "-" + mo);
                Log.i("cpz", "getPath");
                getSign(mData.getText().toString(), year, month);
            }
        });
        // Initial load for the current month. It uses the same zero-based month correction as
        // setDate above.
        getSign(mData.getText().toString(), mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1);
    }

    /**
     * Posts the month text as "time". On a successful reply it turns the keys of the result object
     * into year-month-day strings, stores them in the shared DPCManager as decorated dates,
     * installs a circle decor and redraws. year and month are used only to build those strings, so
     * callers pass the same month as time.
     */
    public void getSign(String time, final int year, final int month) {
        Map<String, Object> params = new HashMap<>();
        params.put("time", time);
        mHttpHelper.post("https://app.host.example/drink-water-api/sign/getSigns", params, new SimpleCallback<String>(this) {
            @Override
            public void onError(Response response, int code, Exception e) {
                // Network errors show the failure message; server errors in the next callback show
                // nothing.
                showFail();
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
            }

            @Override
            public void onSuccess(Response response, String respMsg) {
                List<String> tmp = new ArrayList<>();
                tmp.clear();
                Gson g = new Gson();
                // The reply is read as a raw JsonObject. success is compared as text, so both a
                // JSON boolean true and the string "true" pass.
                JsonObject obj = g.fromJson(respMsg, JsonObject.class);
                Log.e("cpz", "cpz" + obj.get("result"));

                if ("true".equals(obj.get("success").getAsString())) {
                    // result is turned back into JSON text here and picked apart by hand below
                    // instead of being read as an object.
                    String result = obj.get("result").toString();

                    // An empty object serializes as "{}", length 2, so nothing is cleared or
                    // redrawn and the calendar keeps its current marks.
                    if (result.length() > 2) {
                        // Each entry looks like "day":value; the first one also carries the leading brace
                        String[] array = result.split(",");
                        for (int i = 0; i < array.length; i++) {
                            // Example: result {"3":1,"15":1} splits on commas into {"3":1 and
                            // "15":1, and then on colons into {"3" and "15". substring(2, len-1)
                            // strips the brace and quotes to give 3, and substring(1, len-1) gives
                            // 15. The added strings are year-month-3 and year-month-15, with the
                            // month unpadded.
                            String[] array2 = array[i].split(":");
                            if (i == 0) {
                                tmp.add(year + "-" + month + "-" + array2[0].substring(2, array2[0].length() - 1));
                            } else {
                                tmp.add(year + "-" + month + "-" + array2[0].substring(1, array2[0].length() - 1));
                            }
                        }

                        // The cache is cleared before the new list is set, so only the days from
                        // this reply are marked.
                        dpcManager.clearnDATE_CACHE();
                        dpcManager.setDecorBG(tmp);//设置特殊点

                        myDatepicker.setDPDecor(new DPDecor() {
                            @Override
                            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String data) {
                                paint.setColor(getResources().getColor(R.color.colorOrange));
                                // The circle is placed above the cell centre at centerY/1.5, with
                                // a radius of a quarter of the cell width. For a 120 by 120 cell
                                // at the origin, the centre is (60, 40) and the radius is 30.
                                canvas.drawCircle(rect.centerX(), rect.centerY() / 1.5f, rect.width() / 4f, paint); //圆形背景
                            }
                        });
                        // Forces a redraw so the new decor and dates appear straight away.
                        myDatepicker.invalidate();
                    }
                }
            }
        });
    }

    /**
     * Sends the sign-in request with no parameters. On success it builds the result dialog and
     * hands it to MyDialog with this activity as its listener.
     */
    public void sign() {
        Map<String, Object> params = new HashMap<>();
        mHttpHelper.post("https://app.host.example/drink-water-api/sign/clickSign", params, new SimpleCallback<SignMsg>(this) {
            @Override
            public void onError(Response response, int code, Exception e) {
                showFail();
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
            }

            @Override
            public void onSuccess(Response response, SignMsg respMsg) {
                // A null reply, or any status other than success, goes to showNormalErr and no
                // dialog is shown.
                if (respMsg == null || !respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    SignInActivity.this.showNormalErr(respMsg);
                    return;
                }
                SignMsg.Result result = respMsg.getResults();
                // The dialog layout is inflated without a parent; its three message lines are
                // filled from the reply's result.
                View dialogView = SignInActivity.this.getLayoutInflater().inflate(R.layout.sign_sucess_dialog, null);
                TextView message1 = (TextView) dialogView.findViewById(R.id.sign_count);
                TextView message2 = (TextView) dialogView.findViewById(R.id.message2);
                TextView message3 = (TextView) dialogView.findViewById(R.id.message3);
                message1.setText(result.getMsg1());
                message2.setText(result.getMsg2());
                message3.setText(result.getMsg3());
                EnjoyshopToolBar enjoyshopToolBar = (EnjoyshopToolBar) dialogView.findViewById(R.id.toolbar);
                enjoyshopToolBar.setTitleColor(Color.WHITE);


                // Only R.id.cancel is registered as a clickable item, which matches the one case
                // OnCenterItemClick handles.
                mMyDialog = new MyDialog(SignInActivity.this, 0, 0, dialogView, R.style.DialogTheme, new int[]
                        {R.id.cancel});
                mMyDialog.setOnCenterItemClickListener(SignInActivity.this);
                mMyDialog.setCancelable(true);
                mMyDialog.show();
            }
        });
    }

    @OnClick({R.id.previous, R.id.next, R.id.sign, R.id.sign_right})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.previous:
                // This handler only moves the calendar; it does not set the label or call getSign
                // itself.
                myDatepicker.previous();
                break;
            case R.id.next:
                myDatepicker.nextMonth();
                break;
            case R.id.sign:
                sign();
                break;
            case R.id.sign_right:
                Intent intent = new Intent(this, BalanceActivity.class);
                // Passes type 2 as an extra to BalanceActivity through BaseActivity's two-argument
                // startActivity.
                intent.putExtra("type", 2);
                startActivity(intent, false);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
