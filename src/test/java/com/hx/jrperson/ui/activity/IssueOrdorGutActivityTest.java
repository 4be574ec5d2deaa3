package com.hx.jrperson.ui.activity;

import static com.hx.jrperson.aboutnewprogram.thirdversion.MainFirstPageFragmentTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.bean.entity.ServiceThreeEntity;
import com.hx.jrperson.stub.Orders;
import com.hx.jrperson.utils.common.util.PreferencesUtils;
import com.hx.jrperson.views.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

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
    public void placedOrderIsKeptOnTheServer() throws Exception {
        login("0");
        final IssueOrdorGutActivity issue = open();
        ((EditText) issue.findViewById(R.id.issueAddress)).setText("中山区人民路1号");
        ((WheelView) issue.findViewById(R.id.issueDayWheel)).setCurrentItem(1);
        ((WheelView) issue.findViewById(R.id.issueHourWheel)).setCurrentItem(2);
        issue.findViewById(R.id.issueCreateBtn).performClick();
        waitFor(issue::isFinishing);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.dllo.broadcast.reflushYourOrder",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        Map<String, Object> order = Orders.of("1001").get(0);
        assertEquals("INIT", order.get("orderStatus"));
        assertEquals("1101", order.get("orderTypeItem"));
        assertEquals(100.0, order.get("payableAmount"));
        assertEquals("中山区人民路1号", order.get("address"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 10:00",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(order.get("appointTime")));
        Map<?, ?> item = (Map<?, ?>) ((List<?>) order.get("items")).get(0);
        assertEquals("110101", item.get("productId"));
        assertEquals(2, item.get("productNum"));
    }

    @Test
    public void orderNeedsALoginAndAnAddress() throws Exception {
        IssueOrdorGutActivity issue = open();
        issue.findViewById(R.id.issueCreateBtn).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(issue).getNextStartedActivity().getComponent().getClassName());

        login("0");
        issue.findViewById(R.id.issueCreateBtn).performClick();
        assertEquals("请填写服务地址", ShadowToast.getTextOfLatestToast());
        assertTrue(Orders.ORDERS.isEmpty());
    }
}
