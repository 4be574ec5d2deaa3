/*
 * Checks the invite-friends screen for logged-in user 1001: the QR image it draws must decode back
 * to the share link carrying that user's code, and the records list must show each invited friend
 * with a masked phone and 10 points. With no invites the no-record text is set but hidden, and a
 * blank stored phone makes the screen toast the refusal text.
 */
package com.hx.jrperson.NewByBaoyang.Project365;

import static com.hx.jrperson.NewByBaoyang.Project365.MybonusActivityTest.loginAndInvite;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hx.jrperson.AppTest;
import com.hx.jrperson.R;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class I365OfferActivityTest extends AppTest {

    @Test
    public void showsTheInviteLinkAsQrCodeAndTheFriendsInvited() throws Exception {
        loginAndInvite("13900000001", "13900000002");
        I365OfferActivity activity = Robolectric.setupActivity(I365OfferActivity.class);

        ImageView qcode = activity.findViewById(R.id.activity_365_qcode);
        waitFor(() -> qcode.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qcode.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which RGBLuminanceSource reads as
        // width by height; HybridBinarizer then turns it to black and white for QRCodeReader.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The code parameter is 1001, the userId stored by loginAndInvite.
        assertEquals("https://share.example/resources/activity/fregister.html?code=1001", text);

        activity.findViewById(R.id.activity_365_offer_record).performClick();
        ListView list = activity.findViewById(R.id.activity_365_offer_list);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // 13900000001 is shown with its middle four digits masked; each friend earns 10, so two
        // friends give 2 people and 20.0 in the summary.
        assertEquals("139****0001", ((TextView) row.findViewById(R.id.bonus_records_operate)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.bonus_records_count)).getText().toString());
        assertEquals("已邀请2人，获得积分20.0", ((TextView) activity.findViewById(R.id.activity_365_offer_info)).getText().toString());
    }

    @Test
    public void noFriendYetSaysSoAndARefusedRequestShowsTheServersMessage() throws Exception {
        loginAndInvite();
        I365OfferActivity activity = Robolectric.setupActivity(I365OfferActivity.class);
        TextView info = activity.findViewById(R.id.activity_365_offer_info);
        waitFor(() -> "暂无记录".equals(info.getText().toString()));
        assertEquals(View.GONE, info.getVisibility());

        // A blank phone in preferences makes the next screen's request fail, and the refusal text
        // is awaited as the latest toast.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "phone", "");
        Robolectric.setupActivity(I365OfferActivity.class);
        waitFor(() -> "手机号不能为空".equals(ShadowToast.getTextOfLatestToast()));
    }
}
