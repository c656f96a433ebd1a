/*
 * Shows the user's avatar, card number and account balance, with links to recharge, password
 * change and balance history. With no user, or a user with no head image, the default image view
 * is shown instead of the portrait. When opened with a type extra of 2, it fetches fresh member
 * and money info and copies it into the cached user object. The balance label is then rewritten
 * when the response arrives. viewclick closes this screen for recharge and password change but
 * keeps it open under the balance history screen.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.MemInfoMsg;
import com.braremex.smartwater.setting.HelpActivity;
import com.braremex.smartwater.utils.GlideUtils;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户信息
 */

public class MyAccount extends BaseActivity {

    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;

    @BindView(R.id.img_head)
    ImageView mCircle;

    @BindView(R.id.img_head2)
    ImageView mDefault;

    @BindView(R.id.balance_value)
    TextView mBalanceValue;

    @BindView(R.id.card_number)
    TextView mCardNumber;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void init() {

        if( user != null ){
            // With no head image, the default view is shown and the portrait view is hidden;
            // GlideUtils is still called with null for that hidden view.
            if( user.getHeadImage() == null ){
                GlideUtils.portrait( mContext,null,mCircle );
                mCircle.setVisibility( View.GONE );
                mDefault.setVisibility( View.VISIBLE );
            } else {
                mCircle.setVisibility( View.VISIBLE );
                mDefault.setVisibility( View.GONE );
                // Values starting with "http" are loaded as given, and any other value is treated
                // as a path and prefixed with the image host.
                if( user.getHeadImage().startsWith( "http" )){
                    GlideUtils.portrait( mContext,user.getHeadImage(),mCircle );
                } else
                    GlideUtils.portrait( mContext,"https://images.water-service.example/"+user.getHeadImage(),mCircle );
            }
        } else {
            mCircle.setVisibility( View.GONE );
            mDefault.setVisibility( View.VISIBLE );
        }

        mToolBar.setLeftImage( R.drawable.title_back_white );
        mToolBar.setTitleColor( getResources().getColor( R.color.white ) );
        mToolBar.getRightButton().setTextColor( getResources().getColor( R.color.white ) );

        mToolBar.getRightButton().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass( MyAccount.this, HelpActivity.class );
                startActivity( intent );
            }
        } );

        // Member info is refreshed only when the screen is opened with type 2. The response
        // arrives asynchronously and updates the user object and the balance shown.
        if (getIntent() != null && getIntent().getIntExtra("type", 0) == 2) {
            Map<String, Object> params = new HashMap<>();

            mHttpHelper.post("https://api.water-service.example/drink-water-api/memberInfo/getMemberInfoMoney", params, new SimpleCallback<MemInfoMsg>(mContext) {
                @Override
                public void onError(Response response, int code, Exception e) {

                }

                @Override
                public void onServerError(Response response, int code, String errmsg) {

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onSuccess(Response response, MemInfoMsg loginResp) {
                    // Nothing is updated unless a user is present, the response is non-null and
                    // its status equals the success value; failures leave the labels showing
                    // cached data.
                    if (user != null && loginResp != null && loginResp.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {

                        // Member profile fields and money fields come from two separate objects in
                        // the response, and both are copied onto the same user object in place.
                        MemInfoMsg.Member member = loginResp.getResults().getMember();
                        MemInfoMsg.MemberMoney money = loginResp.getResults().getMemberMoney();
                        user.setBirthday(member.getBirthday());
                        user.setAccountBalance(money.getAccountBalance());
                        user.setHeadImage(member.getHeadImage());
                        user.setIdentityTypeText(member.getIdentityTypeText());
                        user.setIntergralBalance(money.getIntegralBalance());
                        user.setLevelName(member.getLevelName());
                        user.setNickName(member.getNickName());
                        user.setPlusMemberFlag(member.isPlusMemberFlag());
                        user.setSexText(member.getSexText());
                        user.setWaterBalance(money.getWaterBalance());
                        user.setUserLevel(member.getUserLevel());
                        user.setCreateTime(member.getCreateTime());
                        user.setLogout(member.getLogout());
                        // Only the balance label is refreshed here; the card number and avatar
                        // keep the values set when the screen was built.
                        mBalanceValue.setText(user.getAccountBalance());
                    }
                }
            });
        }

        // These labels read the cached user right away. A refresh started above sets the balance
        // again once it completes.
        if( user != null ){
            mBalanceValue.setText( user.getAccountBalance() );

            mCardNumber.setText( user.getCardNumber() );
        }

    }

    /**
     * money and change_pw call finish after starting the next screen, so back does not return
     * here; money_detail leaves this screen underneath.
     */
    @OnClick({R.id.change_pw,R.id.money,R.id.money_detail})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.money:
                Intent intent = new Intent(this, MoneyCardActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.change_pw:
                Intent intent2 = new Intent(this, FindPassActivity.class);
                // FindPassActivity is given type 1, and MoneyCardActivity is started with no
                // extras at all.
                intent2.putExtra( "type" ,1);
                startActivity(intent2);
                finish();
                break;
            case R.id.money_detail:
                Intent intent3 = new Intent( MyAccount.this,BalanceActivity.class );
                // Opens BalanceActivity with type 0, the same extra MoneyCardActivity's toolbar
                // button passes.
                intent3.putExtra( "type",0 );
                startActivity( intent3 );
                break;
        }
    }
}
