/*
 * The shared result-screen tests run against Create_Result_F, with extra checks for its web search
 * and image share. show builds the arguments by hand: the result text, a date string, and an 8x8
 * PNG as bytes under "uri". It swaps the screen into the launcher's container with a back-stack
 * entry, so the back-button test returns to History_f. For this screen, the tel: action started
 * once the permission is granted is ACTION_CALL.
 */
package com.dalnotia.qrscan.Create.Create_F;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.dalnotia.qrscan.R;
import com.dalnotia.qrscan.ResultScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class Create_Result_FTest extends ResultScreenTest {
    @Override
    protected void show(String result) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG is compressed here because the share test reads the written file and checks
        // its first bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bundle arguments = new Bundle();
        arguments.putString("result", result);
        arguments.putString("date", "1 January 2026");
        arguments.putByteArray("uri", png.toByteArray());
        Create_Result_F screen = new Create_Result_F();
        screen.setArguments(arguments);
        // addToBackStack lets backButtonReturnsToThePreviousScreen pop back to History_f.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainmenuFragment, screen).addToBackStack(null).commit();
        // This runs the pending transaction and posted work, so the screen's view exists before
        // any test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    protected String callAction() {
        return Intent.ACTION_CALL;
    }

    @Test
    public void searchOpensAWebSearchWithTheEncodedResult() {
        // Space, '&' and '#' would break the query if sent raw. Reading q back as "a b&c#d" shows
        // they were encoded.
        show("a b&c#d");
        Intent search = click(R.id.Product_search_layout);
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("www.google.com", search.getData().getHost());
        assertEquals("a b&c#d", search.getData().getQueryParameter("q"));
    }

    @Test
    public void shareSendsTheCodeImageThroughTheFileProvider() throws Exception {
        show("hello");
        Intent chooser = click(R.id.share_layout);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // This is the URI expected from the FileProvider. It names images/image.png, which the
        // test then opens under the cache directory.
        Uri image = Uri.parse("content://com.dalnotia.qrscan.fileprovider/images/image.png");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(image, send.getData());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
        // Without this flag the receiving app can't read the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Reading the first four bytes proves that a PNG file was actually written, not only that
        // a URI was sent.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(new File(activity.getCacheDir(), "images/image.png"))) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
    }
}
