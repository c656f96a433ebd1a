/*
 * Lists addresses in a ListView through AddressAdapter and opens AddNewAddress from the add_new
 * button. init builds three fixed AddressBean entries in code, the first with a leading value of 1
 * and the other two with 0, instead of loading any.
 */
package com.braremex.smartwater.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView mList;
    private AddressAdapter mAdapter;

    @Override
    protected void init() {
        List<AddressBean> list = new ArrayList<>();
        list.clear();
        AddressBean bean1 = new AddressBean(1, "李四", "13000000000", "示例市示例区示例路1号");
        list.add(bean1);
        AddressBean bean2 = new AddressBean(0, "李四", "13000000000", "示例市示例区示例路1号");
        list.add(bean2);
        AddressBean bean3 = new AddressBean(0, "李四", "13000000000", "示例市示例区示例路1号");
        list.add(bean3);
        mAdapter = new AddressAdapter(this);
        // Data is set before the adapter is attached, so the first layout already shows all three
        // rows.
        mAdapter.setData(list);
        mList.setAdapter(mAdapter);
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_address;
    }


    @OnClick(R.id.add_new)
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.add_new:
                Intent intent = new Intent(this, AddNewAddress.class);
                // Uses BaseActivity's two-argument startActivity overload with false.
                startActivity(intent, false);
                break;

            default:
                break;

        }
    }
}
