/*
 * Robolectric tests of the category tab: the left ListView of categories or label groups, the
 * right grid of sub-categories, and the loading dialog. setUp opens TypeFragment and waits until
 * the first category's sub-categories are shown. tapRow clicks a list row found by its text.
 * backOutOfHeldRequest routes http.proxyPort to a local socket that holds one matching request
 * until the dialog has been backed out of. This lets the test check that a late answer never
 * reaches the screen.
 */
package com.fenmeto.qzynbuyer.maintabs;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

import shopserver.ShopServer;

/** Category tab: categories, label groups, sub-categories, loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class TypeTabTest {
    private View v;
    private ListView list;
    private RecyclerView grid;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // The views are kept in fields so every step of a test works on the same fragment view.
        v = Tabs.open(Tabs.launch(), R.id.tab_type, "TypeFragment").getView();
        list = v.findViewById(R.id.list_type);
        grid = v.findViewById(R.id.recycler_view_type);
        // 苹果 is a sub-category of the first category, so this waits until the first category has
        // loaded.
        Tabs.waitText(grid, "苹果");
    }

    private void tapRow(String name) {
        View row = (View) Tabs.waitText(list, name).getParent();
        int pos = list.getPositionForView(row);
        // performItemClick is given the row's position and id, so it calls the list's item
        // listener the way a real tap would.
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    private int gridCount() {
        return grid.getAdapter().getItemCount();
    }

    @Test
    public void topCategoriesListedFirstOneSelectedWithItsSubCategories() {
        assertEquals(4, list.getCount());
        assertEquals(4, gridCount());
        assertNotNull(Tabs.text(grid, "时令鲜果"));
        // The selected category is drawn in theme_red.
        assertEquals(v.getResources().getColor(R.color.theme_red), Tabs.text(list, "水果").getCurrentTextColor());
    }

    @Test
    public void tappedCategoryLoadsItsSubCategoriesOnceThenFromCache() {
        tapRow("蔬菜");
        Tabs.waitText(grid, "根茎");
        assertEquals(2, gridCount());
        // A category entry is renamed in the store after the first load; seeing 苹果 again after
        // reselecting 水果 means no new request filled the grid.
        ShopServer.store().getJSONArray("categories").getJSONObject(4).put("name", "红苹果");
        tapRow("水果");
        Tabs.waitText(grid, "苹果");
    }

    @Test
    public void categoryWithoutSubCategoriesEmptiesTheGrid() {
        tapRow("禽蛋");
        // A category with no sub-categories must leave the grid with zero items.
        TestSupport.idleUntil(() -> gridCount() == 0);
    }

    @Test
    public void labelGroupsReplaceTheListAndButtonOneGoesBack() {
        // Button two swaps the list for three label groups and their sub-categories; button one
        // brings the categories back.
        Tabs.tap(v.findViewById(R.id.radioButtonType2));
        Tabs.waitText(list, "东北");
        assertEquals(3, list.getCount());
        Tabs.waitText(grid, "食用油");
        Tabs.tap(v.findViewById(R.id.radioButtonType1));
        Tabs.waitText(list, "禽蛋");
    }

    @Test
    public void subCategoryTapToastsItsId() {
        Tabs.tap(grid.findContainingItemView(Tabs.text(grid, "苹果")));
        // Tapping a sub-category only shows a toast with its id.
        assertEquals("id:11", ShadowToast.getTextOfLatestToast());
    }

    /** Backing out of the dialog cancels a category request and a label request alike. */
    @Test
    public void loadingDialogShowsAndBackCancelsTheRequest() throws Exception {
        backOutOfHeldRequest("/home/public/category", () -> tapRow("蔬菜"));
        // The grid keeps the earlier 苹果 data and never shows 叶菜 from the held answer.
        assertNotNull(Tabs.text(grid, "苹果"));
        assertNull(Tabs.text(grid, "叶菜"));
        backOutOfHeldRequest("/buyer/index/label", () -> Tabs.tap(v.findViewById(R.id.radioButtonType2)));
        assertEquals(4, list.getCount()); // still the categories, not the held label answer
    }

    /**
     * The request for path that tap sends is held by a stand-in that answers only after the dialog
     * was backed out of; it closes any other request (images) at once.
     */
    private void backOutOfHeldRequest(String path, Runnable tap) throws Exception {
        // Counted down only after the dialog is backed out of, so the held answer arrives late.
        CountDownLatch go = new CountDownLatch(1);
        try (ServerSocket held = new ServerSocket(0)) {
            new Thread(() -> {
                try {
                    while (true) {
                        try (Socket c = held.accept()) {
                            String line = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8")).readLine();
                            // Only the first line, the request line, is read to match path.
                            if (line == null || !line.contains(path)) continue;
                            go.await();
                            // A minimal answer in the JSON shape the app reads: errorcode 0 and
                            // one entry, 叶菜 with id 21.
                            c.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\n"
                                    + "Connection: close\r\n\r\n{\"errorcode\":0,\"msg\":\"\",\"data\":"
                                    + "[{\"id\":21,\"name\":\"叶菜\",\"image\":\"\"}]}").getBytes("UTF-8"));
                            // The thread answers a single request and then ends; any exception
                            // ends it silently.
                            return;
                        }
                    }
                } catch (Exception ignored) {
                }
            }).start();
            // Routes the app's requests through the held socket.
            System.setProperty("http.proxyPort", "" + held.getLocalPort());
            tap.run();
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            // Backing out of the LoadingDialog is what must cancel the request before its answer
            // is released.
            ShadowDialog.getLatestDialog().onBackPressed();
            go.countDown();
            // One second lets the late answer arrive and be handled before the checks.
            TestSupport.idleFor(1000);
        }
        // The dialog must still be closed after the late answer has come in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
