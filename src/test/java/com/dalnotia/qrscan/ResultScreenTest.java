/*
 * Shared Robolectric tests for two result screens. Each subclass supplies show, which puts a
 * result text on screen, and callAction, the action a permitted tel: open must start. Each test
 * starts a fresh MainMenuActivity, shows one or more results, clicks views, and reads back the
 * next activity start from the activity's shadow. show may run several times in one test. shown()
 * always finds whatever fragment is in the container now, so view and click act on the latest
 * screen.
 */
package com.dalnotia.qrscan;

import static com.dalnotia.qrscan.TestSupport.iconOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalnotia.qrscan.History.History_f;
import com.dalnotia.qrscan.Main_Menu.MainMenuActivity;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs that the scan result screen and the created code result screen share. */
public abstract class ResultScreenTest {
    /**
     * Created before each test; subclasses host their screen in its mainmenuFragment container.
     */
    protected MainMenuActivity activity;

    /** Shows the screen for this result in the launcher activity, on top of the history screen. */
    protected abstract void show(String result);

    /** The action that the open button starts for tel: once CALL_PHONE is granted. */
    protected abstract String callAction();

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    @After
    public void closeDatabase() throws Exception {
        TestSupport.resetDatabase();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainmenuFragment);
    }

    protected <T extends View> T view(int id) {
        return shown().getView().findViewById(id);
    }

    /**
     * The click runs, the main looper handles the posted work, and the next started intent is
     * popped, or null if none was started. Popping means one click's intent can't be read again by
     * the next click.
     */
    protected Intent click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void typeSetsLabelIconAndOnlyItsActions() {
        // Each row holds the text, the expected type label, the expected icon, and then the action
        // views that must be visible. Every other id in actions must be hidden. "tel 123" has no
        // colon after tel, so it is plain Text with only web search.
        Object[][] cases = {
                {"TEL:123", "Phone number", R.drawable.phone, R.id.open_layout},
                {"mailto:a@b.c", "Mail", R.drawable.email, R.id.open_layout},
                {"MATMSG:TO:a@b.c;;", "Mail", R.drawable.email, R.id.open_layout},
                {"sms:123", "Sms", R.drawable.message, R.id.open_layout},
                {"https://a.b", "Web link", R.drawable.url, R.id.open_layout},
                {"0123", "Product", R.drawable.ic_barcode, R.id.amazon_layout, R.id.Product_search_layout},
                {"MECARD:N:A;;", "Me Card", R.drawable.mecard, R.id.open_layout},
                {"BEGIN:VCARD\nEND:VCARD", "V Card", R.drawable.mecard, R.id.open_layout},
                {"WIFI:S:a;;", "Wifi", R.drawable.wifi, R.id.copy_ssid, R.id.copy_password},
                {"tel 123", "Text", R.drawable.text, R.id.Product_search_layout},
        };
        // These are the type-specific actions. Share is visible for every type and is checked
        // separately.
        int[] actions = {R.id.amazon_layout, R.id.Product_search_layout, R.id.open_layout, R.id.copy_ssid, R.id.copy_password};
        for (Object[] c : cases) {
            show((String) c[0]);
            assertEquals(c[1], ((TextView) view(R.id.result_type_text)).getText().toString());
            assertEquals(c[2], iconOf(view(R.id.result_type_icon)));
            assertEquals(View.VISIBLE, view(R.id.share_layout).getVisibility());
            for (int action : actions) {
                // Columns 3 onward are the visible actions. contains boxes the int action, which
                // compares equal to the boxed ids in the row.
                boolean expected = java.util.Arrays.asList(c).subList(3, c.length).contains(action);
                assertEquals(c[0] + " " + action, expected, view(action).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void openStartsTheTypesIntent() {
        // Plain mailto: passes unchanged. MATMSG is sent as a mailto: URI whose subject and body
        // have spaces as %20. sms: and http links open with ACTION_VIEW.
        String[][] cases = {
                {"mailto:a@b.c", Intent.ACTION_SENDTO, "mailto:a@b.c"},
                {"MATMSG:TO:a@b.c;SUB:Hi there;BODY:See you;;", Intent.ACTION_SENDTO, "mailto:a@b.c?subject=Hi%20there&body=See%20you"},
                {"sms:123", Intent.ACTION_VIEW, "sms:123"},
                {"http://a.b/c", Intent.ACTION_VIEW, "http://a.b/c"},
        };
        for (String[] c : cases) {
            show(c[0]);
            Intent started = click(R.id.open_layout);
            assertEquals(c[1], started.getAction());
            assertEquals(c[2], started.getDataString());
        }
        show("0123");
        // Only the prefix is checked, since the Amazon URL continues after "keywords=0123+".
        assertTrue(click(R.id.amazon_layout).getDataString().startsWith("https://www.amazon.com/gp/search?keywords=0123+"));
    }

    @Test
    public void telAsksForCallPhoneAndCallsOnceGranted() {
        show("tel:123");
        // Before the grant, the first click must start something other than the call action and
        // must request CALL_PHONE.
        assertNotEquals(callAction(), click(R.id.open_layout).getAction());
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, the same button starts the subclass's action with the
        // tel: data unchanged.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = click(R.id.open_layout);
        assertEquals(callAction(), call.getAction());
        assertEquals("tel:123", call.getDataString());
    }

    @Test
    public void cardsFillTheInsertContactForm() {
        // With three TEL fields, the first two fill PHONE and SECONDARY_PHONE. The name "Doe,John"
        // is passed whole, comma included.
        show("MECARD:N:Doe,John;TEL:111;TEL:222;TEL:333;EMAIL:j@d.e;ADR:1 Main St;;");
        Intent form = click(R.id.open_layout);
        assertEquals(Intent.ACTION_INSERT, form.getAction());
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, form.getType());
        assertEquals("Doe,John", form.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("111", form.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("222", form.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
        assertEquals("j@d.e", form.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("1 Main St", form.getStringExtra(ContactsContract.Intents.Insert.POSTAL));

        show("BEGIN:VCARD\nVERSION:3.0\nN:Doe\nTEL:111\nEMAIL:j@d.e\nADR:1 Main St\nEND:VCARD");
        form = click(R.id.open_layout);
        assertEquals(Intent.ACTION_INSERT, form.getAction());
        assertEquals("Doe", form.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("111", form.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("j@d.e", form.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("1 Main St", form.getStringExtra(ContactsContract.Intents.Insert.POSTAL));

        // Cards holding only a name must leave the PHONE and EMAIL extras out entirely.
        for (String card : new String[]{"MECARD:N:Doe;;", "BEGIN:VCARD\nN:Doe\nEND:VCARD"}) {
            show(card);
            form = click(R.id.open_layout);
            assertEquals("Doe", form.getStringExtra(ContactsContract.Intents.Insert.NAME));
            assertFalse(form.hasExtra(ContactsContract.Intents.Insert.PHONE));
            assertFalse(form.hasExtra(ContactsContract.Intents.Insert.EMAIL));
        }
    }

    @Test
    public void linkOrSmsWithNoAppShowsTheToast() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent. The screen must turn that into the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String result : new String[]{"https://a.b", "sms:123"}) {
            // Resetting keeps the second result from passing on the first result's toast.
            ShadowToast.reset();
            show(result);
            click(R.id.open_layout);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No application can handle this request."));
        }
    }

    @Test
    public void wifiCopyPutsSsidAndPasswordOnTheClipboard() {
        show("WIFI:S:Home;T:WPA;P:abc123;;");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Row i pairs the button and its label, which must both copy values[i]: the SSID from S:
        // and the password from P:.
        int[][] copies = {{R.id.copy_ssid, R.id.copy_ssid_text}, {R.id.copy_password, R.id.copy_password_text}};
        String[] values = {"Home", "abc123"};
        for (int i = 0; i < 2; i++) {
            for (int id : copies[i]) {
                // Clearing before each click means a value left by the previous copy can't pass
                // the check.
                clipboard.setText("");
                click(id);
                assertEquals(values[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            }
        }
    }

    @Test
    public void backButtonReturnsToThePreviousScreen() {
        show("hello");
        // This pops the back stack, so every subclass's show must add its screen to it.
        click(R.id.backbtn);
        assertTrue(shown() instanceof History_f);
    }

    @Test
    public void bannerLoads() {
        show("hello");
        // The result screen's banner uses the same view id, adView_history, as the history screen.
        assertEquals("Ad", ((AdView) view(R.id.adView_history)).getText().toString());
    }
}
