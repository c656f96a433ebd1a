/*
 * Loads the membership level table with one POST in init and builds one row per level in
 * mLinearLayout. Each row is inflated from member_info_item, and its image and three text views
 * are filled from the matching MemberInfo entry. The row whose level name equals the user's
 * current level gets a highlight background. A null or non-success response goes to showNormalErr,
 * a transport error goes to showFail, and a server error is only logged.
 */
package com.braremex.smartwater.setting;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.MemberMsg;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemeberInfoActivity extends BaseActivity {
    /**
     * Rows are only ever appended to this container, so running initData a second time would add a
     * second set of rows.
     */
    @BindView(R.id.linear)
    LinearLayout mLinearLayout;
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_memeber_info;
    }

    @Override
    protected void init() {
        initData();
    }

    private void initData() {
        // No parameters are sent.
        Map<String, Object> params = new HashMap<>();
        String url = "https://app.waterservice.example/drink-water-api/config/info/getUserLevelConfig";
        mHttpHelper.post(url, params, new SimpleCallback<MemberMsg>(this) {
            @Override
            public void onSuccess(Response response, MemberMsg respMsg) {
                // showNormalErr is also called when respMsg is null, so it receives the null
                // message in that case.
                if (respMsg == null || !respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    showNormalErr(respMsg);
                } else {
                    String current = respMsg.getResults().getUserLevelName();
                    List<MemberMsg.MemberInfo> list = respMsg.getResults().getList();
                    // A missing or empty list leaves the container unchanged.
                    if (list == null || list.size() < 1) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        MemberMsg.MemberInfo item = list.get(i);
                        // Inflating with a null parent means the item root's own layout params are
                        // not applied; addView then gives the row the container's default params.
                        View addWxView = View.inflate(MemeberInfoActivity.this, R.layout.member_info_item, null);
                        ImageView image = (ImageView) addWxView.findViewById(R.id.image);
                        TextView rechar = (TextView) addWxView.findViewById(R.id.rechar);
                        TextView remark = (TextView) addWxView.findViewById(R.id.remark);
                        TextView discount = (TextView) addWxView.findViewById(R.id.discount);

                        String levelName = item.getLevelName();
                        // For example, with five entries where the second entry's name equals
                        // current, only that row gets member_info_select as its background. The
                        // image drawable is picked separately below.
                        if (current.equals(levelName)) {
                            image.setBackgroundResource(R.drawable.member_info_select);
                        }
                        // The image is chosen by exact string match on the level name. A name that
                        // matches none of the five branches keeps the item layout's default image.
                        if (levelName.equals("普通会员")) {
                            image.setImageResource(R.drawable.member_info1);
                        } else if (levelName.equals("白银会员")) {
                            image.setImageResource(R.drawable.member_info2);
                        } else if (levelName.equals("黄金会员")) {
                            image.setImageResource(R.drawable.member_info3);
                        } else if (levelName.equals("青铜会员")) {
                            image.setImageResource(R.drawable.member_info4);
                        } else if (levelName.equals("plus")) {
                            image.setImageResource(R.drawable.member_info5);
                        }

                        rechar.setText(item.getRechargeAmount());
                        remark.setText(item.getRemark());
                        discount.setText(item.getDiscount());
                        mLinearLayout.addView(addWxView);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A transport-level error gets the generic failure display instead of a server
                // message.
                showFail();
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
                // A server error reaches the user as no visible feedback; only the code is logged
                // under the tag "cpz".
                Log.e("cpz","code"+code);
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        });
    }
}
