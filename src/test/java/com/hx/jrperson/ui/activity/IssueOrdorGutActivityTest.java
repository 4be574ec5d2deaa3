/*
 * Builds the service order page with the extras and preferences the service page would give it. It
 * checks that ordering first sends a guest to login, and that a logged-in user without an address
 * is then refused. No order may reach Orders.ORDERS.
 */
package com.hx.jrperson.ui.activity;

import static com.hx.jrperson.aboutnewprogram.thirdversion.MainFirstPageFragmentTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.ServiceThreeEntity;
import com.hx.jrperson.stub.Orders;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class IssueOrdorGutActivityTest extends AppTest {

    /** The order page as the service page opens it: two taps on the tap item of 水管水龙头. */
    private IssueOrdorGutActivity open() {
        ServiceThreeEntity.DataBean.RowsBean row = new ServiceThreeEntity.DataBean.RowsBean();
        row.setServicingId("110101");
        row.setServicingName("更换水龙头");
        row.setPriceMin(50);
        row.setBeforCount(2);
        ArrayList<ServiceThreeEntity.DataBean.RowsBean> rows = new ArrayList<>();
        rows.add(row);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "orderType", "1001");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "特惠活动", "0");
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceList", rows);
        bundle.putString("parent_code", "1101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueOrdorGutActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(IssueOrdorGutActivity.class, intent).setup().get();
    }

    @Test
    public void orderNeedsALoginAndAnAddress() throws Exception {
        IssueOrdorGutActivity issue = open();
        issue.findViewById(R.id.issueCreateBtn).performClick();
        // Without a login, the create button shows a toast and starts LoginActivity instead of
        // placing an order.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(issue).getNextStartedActivity().getComponent().getClassName());

        // Logs in and taps the same page again, without reopening it. The missing address is now
        // the reason for the refusal.
        login("0");
        issue.findViewById(R.id.issueCreateBtn).performClick();
        assertEquals("请填写服务地址", ShadowToast.getTextOfLatestToast());
        assertTrue(Orders.ORDERS.isEmpty());
    }
}
