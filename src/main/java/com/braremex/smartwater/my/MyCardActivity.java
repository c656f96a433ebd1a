/*
 * Shows the signed-in user's water card: init fills name, dates, card numbers, balance and avatar
 * from the inherited user object, and the click handler opens the follow-up screens. Nothing is
 * filled when user is null, and the loss and reissue actions check the user's state before opening
 * their screens.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.utils.GlideUtils;
import com.braremex.smartwater.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCardActivity extends BaseActivity{


    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.create_time)
    TextView mCreateTime;
    @BindView(R.id.card_number)
    TextView mCardNumber;
    @BindView(R.id.balance_value)
    TextView mBalanceValue;
    @BindView(R.id.relleay)
    TextView mRelleay;
    @BindView(R.id.virtual)
    TextView mVirtual;
    @BindView(R.id.img_head)
    CircleImageView mCircle;
    @BindView(R.id.real_number)
    TextView mReallNumber;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_my_card;
    }

    @Override
    protected void init() {
        // All view filling is skipped when user is null, leaving the layout's defaults in place.
        if (user != null){
            mNickName.setText(user.getNickName());
            mCreateTime.setText("办卡日期:   "+ user.getCreateTime());
            mCardNumber.setText("虚拟卡号:  "+ user.getCardNumber());
            // A null real card number still shows the label, so the row keeps its caption.
            if (user.getRealCardNumber() == null){
                mReallNumber.setText("实体卡号:   ");
            }else {
                mReallNumber.setText("实体卡号:  "+ user.getRealCardNumber());
            }
            mBalanceValue.setText(user.getWaterBalance());
            // The apply row and the virtual-card note are offered only to users without a real
            // card; with one, both are hidden.
            if(user.isHasRealCard()){
                mRelleay.setVisibility(View.GONE);
                mVirtual.setVisibility(View.GONE);
            }else {
                mRelleay.setVisibility(View.VISIBLE);
                mVirtual.setVisibility(View.VISIBLE);
            }
            if (user.getHeadImage() == null) {
                GlideUtils.portrait(mContext, null, mCircle);
            } else {
                if((user.getHeadImage().startsWith("http"))){
                    GlideUtils.portrait(mContext, user.getHeadImage(), mCircle);
                }else {
                    GlideUtils.portrait(mContext, "https://images.example/" + user.getHeadImage(), mCircle);
                }
            }
        }
    }


    /**
     * Every bound id arrives here through the binding's listeners and is dispatched by id; the
     * water detail screen receives type 1.
     */
    @OnClick({R.id.relleay, R.id.water_detail, R.id.loss_card, R.id.reissue_record, R.id.reissue_card})
    public void viewclick(View v){
        switch (v.getId()){
            case R.id.relleay:
                Intent intent0 = new Intent(this, NewCardActivity.class);
                startActivity(intent0);
                break;
            case R.id.water_detail:
                Intent intent1 = new Intent(this, BalanceActivity.class);
                intent1.putExtra("type",1);
                startActivity(intent1);
                break;
            case R.id.loss_card:
                // Reporting a loss needs a real card; otherwise a toast explains why nothing
                // opens.
                if(user != null && user.isHasRealCard()){
                    Intent intent2 = new Intent(this, LossActivity.class);
                    startActivity(intent2,true);
                }else {
                    ToastUtils.showSafeToast(this,"您暂未有实体卡，暂不能做水卡挂失操作");
                }
                break;
            case R.id.reissue_card:
                // Reissue is allowed only when the loss id is not -1, which this check treats as
                // no pending loss request.
                if(user != null && user.getmWaterCardLossId() != -1){
                    Intent intent3 = new Intent(this, ReissueCardActivity.class);
                    startActivity(intent3,true);
                }else {
                    ToastUtils.showSafeToast(this,"您当前并没有申请挂失卡片,暂不能补办操作");
                }
                break;
            case R.id.reissue_record:
                Intent intent4 = new Intent(this, ReissueRecordActivity.class);
                startActivity(intent4,true);
                break;
        }
    }
}
