/*
 * Checks the search screen reached from the home page's search box: typed queries, hot tags,
 * history, clearing the box and server errors. openSearch builds MainActivity, waits until the
 * home list holds 8 categories, then taps the search box and takes the started SearchActivity.
 * started waits for the next launched screen, requires it to be ServiceGutActivity and requires
 * the search to be finishing. Tests that call login("0") read and write history under the key
 * "1001" in HomeRoutes.HISTORY; tests without it expect no history panel.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import static com.hx.jrperson.aboutnewprogram.thirdversion.MainFirstPageFragmentTest.login;
import static com.hx.jrperson.aboutnewprogram.thirdversion.MainFirstPageFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.jrperson.AppTest;
import com.hx.jrperson.Failures;
import com.hx.jrperson.R;
import com.hx.jrperson.stub.HomeRoutes;
import com.hx.jrperson.stub.StubServer;
import com.hx.jrperson.ui.activity.MainActivity;
import com.hx.jrperson.ui.activity.ServiceGutActivity;
import com.hx.jrperson.views.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

public class SearchActivityTest extends AppTest {

    /** Opens the search from the home, once the home has its categories. */
    private SearchActivity openSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        final RecyclerView categories = home.findViewById(R.id.recyclerInMain);
        // Waiting for the 8 categories makes sure the home page has finished loading before its
        // search box is clicked.
        waitFor(() -> categories.getAdapter().getItemCount() == 8);
        home.findViewById(R.id.searchText).performClick();
        return next(main, SearchActivity.class);
    }

    private static Intent started(SearchActivity search) throws Exception {
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // removes it so later checks see only newer launches.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(ServiceGutActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(search.isFinishing());
        return intent;
    }

    @Test
    public void typedTextFindsServicesAndTheOpenedOneIsKeptInHistory() throws Exception {
        login("0");
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.search_editText)).append("空调");
        final ListView results = search.findViewById(R.id.search_ListView);
        waitFor(() -> results.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_layout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.hotTag_Rela).getVisibility());
        settle();
        assertEquals("挂机空调清洗", ((TextView) results.getChildAt(2)).getText().toString());
        // Row 2 reads "挂机空调清洗", but the started intent carries its category: title "甲醛空调",
        // parentCode 5001 and item number 5101.
        results.performItemClick(results.getChildAt(2), 2, 2);
        Intent intent = started(search);
        assertEquals("甲醛空调", intent.getStringExtra("title"));
        assertEquals("5001", intent.getStringExtra("parentCode"));
        assertEquals("5101", intent.getStringExtra("number"));
        // The opened service is saved to history after the click, so the test waits for the stored
        // list to fill before opening the search again.
        waitFor(() -> !HomeRoutes.HISTORY.get("1001").isEmpty());

        // A second SearchActivity, opened from a new MainActivity, must show the saved entry as
        // the first history row.
        final SearchActivity again = openSearch();
        final ListView history = again.findViewById(R.id.history_search_ListView);
        waitFor(() -> again.findViewById(R.id.history_Rela).getVisibility() == View.VISIBLE);
        settle();
        assertEquals("挂机空调清洗", ((TextView) history.getChildAt(0)).getText().toString());
        // Row 1 of the history list is the row holding the clear_history button; tapping it must
        // empty the stored history, hide the panel and toast "清除成功".
        history.getChildAt(1).findViewById(R.id.clear_history).performClick();
        waitFor(() -> again.findViewById(R.id.history_Rela).getVisibility() == View.GONE);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(HomeRoutes.HISTORY.get("1001").isEmpty());
    }

    @Test
    public void hotTagOpensTheServicePageOfItsCategory() throws Exception {
        SearchActivity search = openSearch();
        final FlowLayout tags = search.findViewById(R.id.id_flowlayout);
        // Four hot tags are expected; tag 1 opens the same category, with the same title and
        // parentCode, as the typed search above.
        waitFor(() -> tags.getChildCount() == 4);
        assertEquals("空调清洗", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        Intent intent = started(search);
        assertEquals("甲醛空调", intent.getStringExtra("title"));
        assertEquals("5001", intent.getStringExtra("parentCode"));
    }

    @Test
    public void deletingTheFirstCharacterStillShowsTheResultsOfTheRest() throws Exception {
        final SearchActivity search = openSearch();
        EditText edit = search.findViewById(R.id.search_editText);
        edit.append("马桶疏通");
        waitFor(() -> search.findViewById(R.id.search_layout).getVisibility() == View.VISIBLE);
        // With the cursor after the first character, deleting it leaves "桶疏通"; the results panel
        // must stay visible and the hot tags hidden, checked right away without waiting.
        edit.setSelection(1);
        edit.getText().delete(0, 1);
        assertEquals("桶疏通", edit.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_layout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.hotTag_Rela).getVisibility());
    }

    @Test
    public void loggedOutUserSeesNoHistoryAndAMissShowsNoResult() throws Exception {
        // No login here, so no history panel; "钢琴" matches nothing and must show the no-result
        // view together with the clear button.
        final SearchActivity search = openSearch();
        EditText edit = search.findViewById(R.id.search_editText);
        edit.append("钢琴");
        waitFor(() -> search.findViewById(R.id.search_nolayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.search_layout).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.delete_edit).getVisibility());

        // Clearing the box must bring the hot tags back and hide both the no-result view and the
        // history panel.
        search.findViewById(R.id.delete_edit).performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.hotTag_Rela).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_nolayout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.history_Rela).getVisibility());
    }

    @Test
    public void clickOnTheHistoryFooterRowOpensNothing() throws Exception {
        login("0");
        // One history entry is stored for user 1001 before the screen opens, so the history list
        // holds that entry at row 0 and the row with the clear button at row 1.
        HomeRoutes.HISTORY.put("1001", new ArrayList<>(Collections.singletonList(StubServer.map(
                "productName", "挂机空调清洗", "productType", "5001", "productTypeItem", "5101", "servicingType", "1"))));
        // A screen reader is on: it clicks the footer row, not its button.
        shadowOf((AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        final SearchActivity search = openSearch();
        waitFor(() -> search.findViewById(R.id.history_Rela).getVisibility() == View.VISIBLE);
        settle();
        ListView history = search.findViewById(R.id.history_search_ListView);
        // An accessibility click on row 1 itself must neither start a screen nor finish the
        // search.
        history.getChildAt(1).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
        settle();
        assertFalse(search.isFinishing());
    }

    @Test
    public void expiredLoginRepliesShowTheirMessage() throws Exception {
        // Both the hot-search and the search requests answer 401 with a message, and that message
        // is what the toasts must show.
        StubServer.route("/wordbook/hot-search.wordbook", req -> StubServer.fail(401, "登录已过期"));
        StubServer.route("/product/search.open", req -> StubServer.fail(401, "登录已过期"));
        SearchActivity search = openSearch();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(Failures.heldInLoop(SearchActivity.class));
        ((EditText) search.findViewById(R.id.search_editText)).append("空调");
        // The typed query's request gives the second toast, and the results panel must stay
        // hidden.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.GONE, search.findViewById(R.id.search_layout).getVisibility());
    }
}
