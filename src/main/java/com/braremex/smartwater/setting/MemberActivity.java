/*
 * Shows the user's membership level. init requests the level configuration, wires the toolbar's
 * right button to MemeberInfoActivity and sets the fixed no-privilege hint. On success, levels
 * without payFlag supply the recharge amounts in money and the image URLs in image. The entry
 * whose level name matches the user's adds a row with its remark and discount, and the level name
 * decides which steps are marked, which note shows and the header picture. The step view then
 * shows at most four steps, one per collected amount.
 */
package com.braremex.smartwater.setting;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.MemberMsg;
import com.braremex.smartwater.my.MoneyCardActivity;
import com.braremex.smartwater.stepview.HorizontalStepView;
import com.braremex.smartwater.stepview.bean.StepBean;
import com.braremex.smartwater.utils.GlideUtils;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:会员体系
 **/

public class MemberActivity extends BaseActivity {

    @BindView(R.id.linear)
    LinearLayout mLinearLayout;

    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;

    @BindView(R.id.member_head)
    ImageView mHead;
    @BindView(R.id.shuoming1_text)
    TextView mShuomingTest;

    @BindView(R.id.shuoming1)
    LinearLayout mShuoMing1;
    @BindView(R.id.shuoming2)
    LinearLayout mShuoMing2;

    @BindView(R.id.stepview)
    HorizontalStepView stepView;
    /**
     * Rebuilt on each successful response; holds the four level steps, cut down to the number of
     * amounts collected.
     */
    private List<StepBean> stepsBeanList = new ArrayList<>();
    /**
     * Recharge labels from the levels without payFlag, in list order. The first is the bare amount
     * and later ones read 充 amount 元; for example, amounts 0.00 and 100 give "0.00" and then
     * "充100元".
     */
    private List<String> money = new ArrayList<>();

    /**
     * Image URLs of the same levels as money, index for index, each a fixed host prefix plus the
     * level's image path.
     */
    private List<String> image = new ArrayList<>();


    @Override
    protected void init() {
        initData();
        mToolBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MemberActivity.this, MemeberInfoActivity.class));
            }
        });
        mToolBar.getRightButton().setTextColor(getResources().getColor(R.color.color_0686FE));
        String str = "暂无特权快去充值吧";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(Color.parseColor("#282828"));
        // The string has nine characters, so the span runs from 5 to 9 and colours the last four,
        // 去充值吧, dark grey.
        spannableString.setSpan(blackSpan2, spannableString.length() - 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShuomingTest.setText(spannableString);

    }


    private void initData() {
        Map<String, Object> params = new HashMap<>();
        mHttpHelper.post("https://app.waterservice.example/drink-water-api/config/info/getUserLevelConfig", params, new SimpleCallback<MemberMsg>(this) {

            @Override
            public void onSuccess(Response response, MemberMsg resp) {
                // Any other status, or a null response, is passed to showNormalErr below.
                if (resp != null && resp.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    /** 填充数据 step */
                    String levelName = resp.getResults().getUserLevelName();
                    List<MemberMsg.MemberInfo> list = resp.getResults().getList();
                    // Clearing first keeps a repeated response from appending to the previous
                    // amounts, images and steps.
                    stepsBeanList.clear();
                    money.clear();
                    image.clear();
                    // With no list, money stays empty, every step gets a null amount, and the
                    // later subList(0, 4) removes all four steps.
                    if (list != null && list.size() >= 1) {
                        for (int i = 0; i < list.size(); i++) {
                            if (!list.get(i).isPayFlag()) {
                                // The first unpaid level keeps its bare amount, which is later
                                // shown as "0" when it is "0.00"; every later one gets the 充…元
                                // wording.
                                if (money.isEmpty()) {
                                    money.add(list.get(i).getRechargeAmount());
                                } else {
                                    money.add("充" + list.get(i).getRechargeAmount() + "元");
                                }
                                // Added only together with an amount, so image and money stay
                                // aligned by index.
                                image.add("https://img.waterservice.example/" + list.get(i).getImage());
                            }


                            // Any entry whose level name equals the user's adds a row, whether or
                            // not it has payFlag. The row title is the remark up to its first
                            // comma.
                            if (list.get(i).getLevelName().equals(levelName)) {
                                String remark = list.get(i).getRemark();
                                String discount = list.get(i).getProductDiscount();
                                View addWxView = View.inflate(MemberActivity.this, R.layout.member_linear_item, null);
                                TextView mContent = addWxView.findViewById(R.id.content);
                                TextView mTitle = addWxView.findViewById(R.id.title);
                                mTitle.setText(remark.split(",")[0]);
                                mLinearLayout.addView(addWxView);
                                // Only the exact text "0.00" shows the entry's discount as is; any
                                // other value becomes that number plus 折, e.g. "8.50" gives
                                // "8.50折".
                                if (discount.equals("0.00")) {
                                    mContent.setText(list.get(i).getDiscount());
                                } else {
                                    mContent.setText(discount + "折");
                                }

                            }


                        }
                    }
                    StepBean stepBean0 = null;
                    StepBean stepBean1 = null;
                    StepBean stepBean2 = null;
                    StepBean stepBean3 = null;

                    String first;
                    // Only the exact string "0.00" is replaced. When no amount was collected, at
                    // returns null, the literal's equals gives false, and first becomes null.
                    if ("0.00".equals(at(money, 0))) {
                        first = "0";
                    } else {
                        first = at(money, 0);
                    }
                    // Steps below the user's level get 1, the user's own level 0, and higher
                    // levels -1. 钻石会员 marks all four steps 1. Every branch reads money indexes 0
                    // to 3; an index past the levels that came reads null.
                    if (levelName.equals("普通会员")) {
                        // Here every step, the user's own included, gets -1, and the first note is
                        // shown instead of the second.
                        stepBean0 = new StepBean(first, -1, "普通会员");
                        stepBean1 = new StepBean(at(money, 1), -1, "青铜会员");
                        stepBean2 = new StepBean(at(money, 2), -1, "白银会员");
                        stepBean3 = new StepBean(at(money, 3), -1, "黄金会员");
                        mShuoMing1.setVisibility(View.VISIBLE);
                        mShuoMing2.setVisibility(View.GONE);
                        mHead.setBackgroundResource(R.drawable.member1);
                    } else if (levelName.equals("青铜会员")) {
                        // For 青铜, 白银 and 黄金 the second note replaces the first, and each level has
                        // its own header drawable.
                        stepBean0 = new StepBean(first, 1, "普通会员");
                        stepBean1 = new StepBean(at(money, 1), 0, "青铜会员");
                        stepBean2 = new StepBean(at(money, 2), -1, "白银会员");
                        stepBean3 = new StepBean(at(money, 3), -1, "黄金会员");
                        mShuoMing1.setVisibility(View.GONE);
                        mShuoMing2.setVisibility(View.VISIBLE);
                        mHead.setBackgroundResource(R.drawable.member4);
                    } else if (levelName.equals("白银会员")) {
                        stepBean0 = new StepBean(first, 1, "普通会员");
                        stepBean1 = new StepBean(at(money, 1), 1, "青铜会员");
                        stepBean2 = new StepBean(at(money, 2), 0, "白银会员");
                        stepBean3 = new StepBean(at(money, 3), -1, "黄金会员");
                        mShuoMing1.setVisibility(View.GONE);
                        mShuoMing2.setVisibility(View.VISIBLE);
                        mHead.setBackgroundResource(R.drawable.member2);
                    } else if (levelName.equals("黄金会员")) {
                        stepBean0 = new StepBean(first, 1, "普通会员");
                        stepBean1 = new StepBean(at(money, 1), 1, "青铜会员");
                        stepBean2 = new StepBean(at(money, 2), 1, "白银会员");
                        stepBean3 = new StepBean(at(money, 3), 0, "黄金会员");
                        mShuoMing1.setVisibility(View.GONE);
                        mShuoMing2.setVisibility(View.VISIBLE);
                        mHead.setBackgroundResource(R.drawable.member3);
                    } else if (levelName.equals("钻石会员")) {

                        stepBean0 = new StepBean(first, 1, "普通会员");
                        stepBean1 = new StepBean(at(money, 1), 1, "青铜会员");
                        stepBean2 = new StepBean(at(money, 2), 1, "白银会员");
                        stepBean3 = new StepBean(at(money, 3), 1, "黄金会员");
                        mShuoMing1.setVisibility(View.GONE);
                        mShuoMing2.setVisibility(View.VISIBLE);
                        // This level has no local drawable here. The header comes from the fifth
                        // collected image URL instead, none when fewer came.
                        GlideUtils.load(MemberActivity.this, at(image, 4), mHead);

                    }
                    // stepBean0 stays null when the level name matches none of the five names; the
                    // step view is then left untouched.
                    if (stepBean0 != null) {
                        // With three amounts collected, all four steps are added and subList(3,
                        // 4).clear() drops the last, leaving three. With four or more, subList(4,
                        // 4) removes nothing.
                        stepsBeanList.add(stepBean0);
                        stepsBeanList.add(stepBean1);
                        stepsBeanList.add(stepBean2);
                        stepsBeanList.add(stepBean3);
                        // Only the steps of the levels that came are shown.
                        stepsBeanList.subList(Math.min(money.size(), 4), 4).clear();
                        // Each setter returns the step view, so they chain. The completed line is
                        // orange, all step texts are white, and one icon serves both the complete
                        // and attention states.
                        stepView
                                .setStepViewTexts(stepsBeanList)//总步骤
                                .setTextSize(12)//set textSize
                                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getBaseContext(), R.color.colorOrange))//设置StepsViewIndicator完成线的颜色
                                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getBaseContext(), R.color.white))//设置StepsViewIndicator未完成线的颜色
                                .setStepViewComplectedTextColor(ContextCompat.getColor(getBaseContext(), R.color.white))//设置StepsView text完成线的颜色
                                .setStepViewUnComplectedTextColor(ContextCompat.getColor(getBaseContext(), R.color.white))//设置StepsView text未完成线的颜色
                                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.attention))//设置StepsViewIndicator CompleteIcon
                                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getBaseContext(), R.drawable.attention));//设置StepsViewIndicator AttentionIcon
                    }


                    // Takes the amount of index 4 in the unfiltered list, whatever the user's
                    // level is, when the list has one.
                    if (list != null && list.size() > 4) {
                        user.setRechargeAmount(list.get(4).getRechargeAmount());
                    }


                } else {
                    showNormalErr(resp);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A transport error shows the generic failure; a server error only logs its code,
                // and a request failure does nothing.
                showFail();
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
                Log.e("cpz", "code" + code);
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        });


    }


    /**
     * The entry at index i, or null when the list is shorter.
     */
    private static String at(List<String> list, int i) {
        return i < list.size() ? list.get(i) : null;
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_member;
    }

    /**
     * shuoming1_text and charge both open MoneyCardActivity; plus opens PlusActivity.
     */
    @OnClick({R.id.plus, R.id.shuoming1_text, R.id.charge})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.plus:
                Intent intent = new Intent(MemberActivity.this, PlusActivity.class);
                startActivity(intent);
                break;
            case R.id.shuoming1_text:
                Intent intent2 = new Intent(MemberActivity.this, MoneyCardActivity.class);
                startActivity(intent2);
                break;
            case R.id.charge:
                Intent intent3 = new Intent(MemberActivity.this, MoneyCardActivity.class);
                startActivity(intent3);
                break;
        }
    }

}
