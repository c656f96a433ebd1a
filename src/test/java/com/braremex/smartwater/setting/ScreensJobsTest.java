/*
 * Drives screens that the tests build directly or reach with one tap. These are the phone-change
 * form, the address list and its new-address form, and the shop, mall, nearby-water and Shuiyou
 * screens. Each test builds the activity with Robolectric, works its views, and checks the toasts,
 * texts and what BACKEND recorded.
 */
package com.braremex.smartwater.setting;

import android.widget.ListView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.ShuiyouActivity;
import com.braremex.smartwater.widget.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.user;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static com.braremex.smartwater.setting.Screens.account;
import static com.braremex.smartwater.setting.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The screens that only the manifest names: each opens and does what its code does. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    @Test
    public void changePhoneShowsTheNumberChecksItAndSendsItACode() throws Exception {
        String phone = phone();
        account(phone);
        // ChangePhoneActivity shows the number when it is built, so the test waits until the
        // loaded user carries this phone before building it.
        waitUntil(() -> phone.equals(user().getTelephone()));
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ClearEditText number = change.findViewById(R.id.etxt_phone);
        assertEquals(phone, number.getText().toString());
        // A seven-digit number is refused before any request is made: a toast shows and BACKEND
        // holds no code for that number.
        number.setText("1370007");
        click(change, R.id.get_code);
        assertEquals("请核对手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(BACKEND.lastCode("1370007"));
        // With the logged-in number, the code request goes out, the sent-code toast is awaited,
        // and BACKEND then holds a code for that number.
        number.setText(phone);
        click(change, R.id.get_code);
        toast("验证码已发送至您的手机");
        assertNotNull(BACKEND.lastCode(phone));
        ((ClearEditText) change.findViewById(R.id.edittxt_code)).setText("12345");
        // A five-digit code is refused with a toast when OK is tapped.
        click(change, R.id.ok);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAddressListShowsItsRowsAndTheNewAddressTakesTheAreaPicked() {
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // BACKEND answers three addresses for the list.
        assertEquals(3, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());
        AddNewAddress form = open(list, R.id.add_new, AddNewAddress.class);
        click(form, R.id.address);
        // button1 is the dialog's positive button. Confirming at once takes the area the picker
        // starts on and writes it into the address field.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("北京市北京市东城区", text(form, R.id.address));
    }

    @Test
    public void theShopHoldingMallNearbyWaterAndShuiyouScreensOpen() {
        // These screens are only built through their lifecycle, so the test fails only if setup
        // throws or the mall's row count differs.
        Robolectric.buildActivity(ShopActivity.class).setup();
        ShopBankActivity mall = Robolectric.buildActivity(ShopBankActivity.class).setup().get();
        assertEquals(9 + 2, mall.recyclerView.getAdapter().getItemCount()); // the rows between header and footer
        Robolectric.buildActivity(NearWaterActivity.class).setup();
        Robolectric.buildActivity(ShuiyouActivity.class).setup();
    }
}
