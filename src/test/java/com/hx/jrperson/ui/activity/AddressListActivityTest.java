/*
 * Exercises the address list and its add/edit form as a logged-in user. What the server holds is
 * read straight from VipRoutes.ADDRESSES under "1001". Each test opens the list and waits for an
 * expected row count. form opens the form from a button, building UpdateAddressActivity from the
 * intent the list started for a result. save then presses save, waits for the form to finish and
 * hands its result code back to the list. Rows are built through the list adapter, the same way
 * the list binds them.
 */
package com.hx.jrperson.ui.activity;

import static com.hx.jrperson.Failures.dropConnection;
import static com.hx.jrperson.Failures.heldInLoop;
import static com.hx.jrperson.news.VipData.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.news.VipData;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.stub.VipRoutes;
import com.hx.jrperson.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class AddressListActivityTest extends AppTest {

    private AddressListActivity list;
    private ListView rows;

    /**
     * Runs before every test, so each list load and each save goes through as a logged-in user.
     */
    @Before
    public void login() {
        VipData.login(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores the activity and its list view in fields that form, save and Row all use.
     */
    private void open(int expected) throws Exception {
        list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        rows = list.findViewById(R.id.addressListView);
        waitFor(() -> count(rows) == expected);
    }

    /**
     * The server-side address records, read after each action to check what actually reached the
     * server.
     */
    private List<Map<String, Object>> server() {
        return VipRoutes.ADDRESSES.get("1001");
    }

    /**
     * Set by form and read by save, so save must follow the form call it belongs to.
     */
    private ShadowActivity.IntentForResult started;

    /** Opens the address form the list asks for. */
    private UpdateAddressActivity form(int button, int row) {
        if (row < 0) {
            list.findViewById(button).performClick();
        } else {
            rows.getAdapter().getView(row, null, rows).findViewById(button).performClick();
        }
        started = shadowOf(list).getNextStartedActivityForResult();
        return Robolectric.buildActivity(UpdateAddressActivity.class, started.intent).setup().get();
    }

    /** Saves the form and hands its result back to the list. */
    private void save(UpdateAddressActivity form, String toast) throws Exception {
        form.findViewById(R.id.tv_right).performClick();
        waitFor(form::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(started.intent, shadowOf(form).getResultCode(), null);
    }

    @Test
    public void addsAnAddressPrefilledFromTheLocation() throws Exception {
        // The four stored values, in the order of keys "10006", "10004", "10005", "10007", prefill
        // the form. With "3-201" typed as the room, they join into the row's address
        // 辽宁省大连市中山区人民路1号3-201.
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        pref.putString("10006", "辽宁省");
        pref.putString("10004", "大连市");
        pref.putString("10005", "中山区");
        pref.putString("10007", "人民路1号");
        pref.putString("nick_name", "张三");
        open(0);
        UpdateAddressActivity add = form(R.id.tvAddAddress, -1);
        ((EditText) add.findViewById(R.id.et_room)).setText("3-201");
        save(add, "地址添加成功");
        waitFor(() -> count(rows) == 1);
        Row row = new Row(rows);
        assertEquals("辽宁省大连市中山区人民路1号3-201", row.text(R.id.tv_address));
        assertEquals("张三", row.text(R.id.tv_name));
        // The first address added is marked as the default on the server.
        assertEquals(true, server().get(0).get("isDefault"));
    }

    @Test
    public void editsAnAddressWithTheCityPicker() throws Exception {
        VipData.address("A1", "李四", false);
        open(1);
        UpdateAddressActivity edit = form(R.id.tv_edit, 0);
        // The edit form opens on the stored region. Confirming the picker without turning a wheel
        // changes it to 辽宁省大连市中山区.
        assertEquals("辽宁省沈阳市和平区", ((TextView) edit.findViewById(R.id.tv_province_choice)).getText().toString());
        edit.findViewById(R.id.tv_province_choice).performClick();
        VipData.popup().getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals("辽宁省大连市中山区", ((TextView) edit.findViewById(R.id.tv_province_choice)).getText().toString());
        save(edit, "地址修改成功");
        assertEquals("大连市", server().get(0).get("city"));
        assertEquals("李四", server().get(0).get("name"));
    }

    @Test
    public void setsTheDefaultAndDeletes() throws Exception {
        // A1 starts as the default. Tapping layout_default on row 1 (A2) moves the default to it,
        // and A1 loses it on the server.
        VipData.address("A1", "李四", false).put("isDefault", true);
        VipData.address("A2", "王五", false);
        VipData.address("A3", "赵六", true);
        open(3);
        new Row(rows, 1).click(R.id.layout_default);
        waitFor(() -> "已设为默认地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, server().get(0).get("isDefault"));
        assertEquals(true, server().get(1).get("isDefault"));

        // Deleting row 0 removes A1, so A2 becomes first. Row 1 is then A3, made with true as its
        // third argument: the server refuses to delete it with a toast and keeps two records.
        new Row(rows, 0).click(R.id.tv_delete);
        waitFor(() -> count(rows) == 2);
        assertEquals("A2", server().get(0).get("id"));
        new Row(rows, 1).click(R.id.tv_delete);
        waitFor(() -> "VIP地址不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server().size());
    }

    @Test
    public void theFormRefusesIncompleteAddresses() throws Exception {
        UpdateAddressActivity add = Robolectric.buildActivity(UpdateAddressActivity.class,
                new Intent().putExtra("type", "0")).setup().get();
        ((EditText) add.findViewById(R.id.et_mobile)).setText("");
        // Each step fills one field (given as "id=value", with the id looked up by resource name)
        // or picks a city, then presses save. The toast must name the next missing or wrong field,
        // in this fixed order. The mobile field is cleared first, so the first save fails on the
        // empty number.
        String[][] steps = {{"", "手机号不能为空"}, {"et_mobile=12345", "手机号格式错误"}, {"et_mobile=13800138000", "姓名不能为空"},
                {"et_name=张三", "请选择城市"}, {"pick", "详细地址不能为空"}, {"et_detail_address=人民路1号", "楼号-门牌号不能为空"}};
        for (String[] step : steps) {
            if (step[0].equals("pick")) {
                add.findViewById(R.id.tv_province_choice).performClick();
                VipData.popup().getContentView().findViewById(R.id.tv_sure).performClick();
            } else if (!step[0].isEmpty()) {
                String[] field = step[0].split("=");
                ((EditText) add.findViewById(add.getResources().getIdentifier(field[0], "id", add.getPackageName()))).setText(field[1]);
            }
            add.findViewById(R.id.tv_right).performClick();
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        // Every save was refused, so the form stays open and no address reached the server.
        assertFalse(add.isFinishing());
        assertTrue(VipRoutes.ADDRESSES.isEmpty());
    }

    @Test
    public void aFailedOrRefusedSaveShowsANetworkErrorAndFreesItsThread() throws Exception {
        VipData.address("A1", "李四", false);
        open(1);
        UpdateAddressActivity edit = form(R.id.tv_edit, 0);
        // The first save gets a 500 answer and the second a dropped connection. Both must show the
        // network error, and heldInLoop must be false for UpdateAddressActivity before each wait
        // ends.
        StubServer.route("/user/address2.update", req -> StubServer.fail(500, "保存失败"));
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && !heldInLoop(UpdateAddressActivity.class));
        // Reset so that the second wait cannot be met by the toast from the first failure.
        ShadowToast.reset();
        dropConnection("/user/address2.update");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && !heldInLoop(UpdateAddressActivity.class));
        assertFalse(edit.isFinishing());
    }

    /** One row of the address list, bound as the list binds it. */
    private static class Row {
        final View view;

        Row(ListView rows) {
            this(rows, 0);
        }

        Row(ListView rows, int position) {
            view = rows.getAdapter().getView(position, null, rows);
        }

        String text(int id) {
            return ((TextView) view.findViewById(id)).getText().toString();
        }

        void click(int id) {
            view.findViewById(id).performClick();
        }
    }
}
