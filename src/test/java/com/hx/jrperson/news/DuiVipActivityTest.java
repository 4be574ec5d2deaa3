/*
 * Drives the redemption-code screen against the stubbed server: an empty code, an unknown code,
 * and then a valid code whose purchase is followed through the success, address-choice and
 * new-address screens until the card is bound. A second case makes the first exchange reply
 * unparsable and checks that the same code can be submitted again. Both cases log user 1001 in
 * first, and they read purchase and address state straight from VipRoutes after the screens act.
 */
package com.hx.jrperson.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.stub.VipRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DuiVipActivityTest extends AppTest {

    @Test
    public void redeemsACodeOnceAndBindsANewAddressToIt() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        DuiVipActivity dui = Robolectric.buildActivity(DuiVipActivity.class).setup().get();
        EditText code = dui.findViewById(R.id.ed_duivip_text);
        VipData.click(dui.findViewById(R.id.bt_duivip_do));
        // With the field still empty, the tap yields only a toast, and that toast is checked
        // before any code is typed.
        assertEquals("兑换码不能为空，请输入正确兑换码~", ShadowToast.getTextOfLatestToast());

        code.setText("NOSUCHCODE");
        VipData.click(dui.findViewById(R.id.bt_duivip_do));
        // The dialog follows the server's reply, so the test waits for it instead of asserting at
        // once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("兑换码无效，请输入正确兑换码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_duivip_msg)).getText().toString());
        VipData.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_duivip_sure));
        // Confirming the invalid-code dialog clears the field, so the next code goes into an empty
        // box.
        assertEquals("", code.getText().toString());

        code.setText("VIP2024A");
        VipData.click(dui.findViewById(R.id.bt_duivip_do));
        waitFor(() -> shadowOf(dui).peekNextStartedActivity() != null);
        SuccessDuiVipActivity success = next(dui, SuccessDuiVipActivity.class);
        // The redeemed card is read as the first entry of PURCHASES, and its paid flag shows the
        // redemption counted as payment.
        Map<String, Object> card = VipRoutes.PURCHASES.values().iterator().next();
        assertEquals(true, card.get("paid"));
        VipData.click(success.findViewById(R.id.iv_payyes_set));
        SetVipAddressListActivity choose = next(success, SetVipAddressListActivity.class);
        // The buyId reaches the address chooser as an intent extra and must equal the purchase's
        // own id.
        assertEquals(card.get("buyId"), choose.getIntent().getStringExtra("buyId"));
        VipData.click(choose.findViewById(R.id.tvAddAddress));
        ChageAddressActivity add = next(choose, ChageAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        // The province picker opens a popup, and tv_sure accepts its current choice so the region
        // fields are filled.
        VipData.click(add.findViewById(R.id.tv_province_choice));
        VipData.click(VipData.popup().getContentView().findViewById(R.id.tv_sure));
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("人民路1号");
        ((EditText) add.findViewById(R.id.et_room)).setText("1-101");
        VipData.click(add.findViewById(R.id.tv_upaddress));
        // The add screen finishes only once the save is accepted, so the toast and the stored
        // flags are checked after that.
        waitFor(add::isFinishing);
        assertEquals("地址绑定成功", ShadowToast.getTextOfLatestToast());
        // The new address is the first in user 1001's list, and it is saved with isVip "1" while
        // the card is marked bound.
        assertEquals("1", VipRoutes.ADDRESSES.get("1001").get(0).get("isVip"));
        assertEquals(true, card.get("bound"));
    }

    @Test
    public void aGarbledRedeemReplyLetsTheCodeBeTriedAgain() throws Exception {
        VipData.login(RuntimeEnvironment.getApplication());
        AtomicInteger calls = new AtomicInteger();
        // The first exchange call gets an HTML error page instead of JSON, and every later call
        // succeeds with buyId B9. The counter lets the test wait until the first reply has been
        // handled.
        StubServer.route("/deal/user/order/vip/exchange.service", req ->
                calls.incrementAndGet() == 1 ? "<html>502 Bad Gateway</html>" : StubServer.ok(StubServer.map("buyId", "B9")));
        DuiVipActivity dui = Robolectric.buildActivity(DuiVipActivity.class).setup().get();
        ((EditText) dui.findViewById(R.id.ed_duivip_text)).setText("VIP2024A");
        VipData.click(dui.findViewById(R.id.bt_duivip_do));
        waitFor(() -> calls.get() == 1);
        // A second tap on the same, uncleared code must be accepted, which shows the garbled reply
        // left the button usable.
        VipData.click(dui.findViewById(R.id.bt_duivip_do));
        waitFor(() -> shadowOf(dui).peekNextStartedActivity() != null);
        // The buyId passed to the next screen is B9, so the second reply is the one that was used.
        assertEquals("B9", shadowOf(dui).getNextStartedActivity().getStringExtra("buyId"));
    }
}
