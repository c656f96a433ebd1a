/*
 * Shows an address field that, when tapped, hides the soft keyboard if it is open and opens a
 * three-level option picker fed from lists held by the application instance. On confirm the picker
 * returns three indices, which are resolved against the first-level list to build the text shown
 * in the field.
 */
package com.braremex.smartwater.setting;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.PickerCityAddressBean;
import com.braremex.smartwater.utils.Utils;

public class AddNewAddress extends BaseActivity {
    @BindView(R.id.address)
    TextView mAddress;
    private OptionsPickerView pvOptions;

    @Override
    protected void init() {

        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                PickerCityAddressBean opt1tx = AppAplication.getInstance().getOptions1Items().get(options1);
                //返回的分别是三个级别的选中位置
                String opt1tx2 = opt1tx.getPickerViewText();
                String opt2tx2 = opt1tx.getCityList().get(options2).getName();
                String opt3tx2 = opt1tx.getCityList().get(options2).getArea().get(options3);
                // The three names are joined with no separator.
                String tx = opt1tx2 + opt2tx2 + opt3tx2;
                mAddress.setText(tx);
            }
        })
                .build();

        //把数据源给Picker
        pvOptions.setPicker(AppAplication.getInstance().getOptions1Items(), AppAplication.getInstance().getOptions2Items(), AppAplication.getInstance().getOptions3Items());

    }

    @Override
    protected int getContentResourseId() {
        return R.layout.new_address;
    }

    @OnClick(R.id.address)
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.address:
                // The keyboard is closed before the picker appears; peekDecorView can return null,
                // hence the check before reading the window token.
                if (Utils.isSoftShowing(this)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v = getWindow().peekDecorView();
                    if (null != v) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                pvOptions.show();
                break;
        }
    }
}
