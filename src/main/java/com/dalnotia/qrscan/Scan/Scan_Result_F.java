/*
 * Shows one scanned code result, passed in the fragment arguments as "result" and "date", and
 * offers actions that fit its content. onCreateView binds the views, loads a banner ad only for
 * the "free" purchase status, wires the click listeners, and then calls Datashow, which picks the
 * type label, icon and visible action rows from the text's prefix. Tapping the open or shop row
 * calls openAction, which checks the same prefixes in the same order and hands the text to the
 * dial, mail, SMS, browser or contact-insert helper. The Wi-Fi rows copy one delimiter-separated
 * token of the raw text to the clipboard, and the calling permission is requested with code 123,
 * whose answer arrives in onRequestPermissionsResult.
 */
package com.dalnotia.qrscan.Scan;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalnotia.qrscan.Helpers.MatMsgParser;
import com.dalnotia.qrscan.Helpers.VCardParser;
import com.dalnotia.qrscan.R;

import it.auron.library.mecard.MeCard;
import it.auron.library.mecard.MeCardParser;
import it.auron.library.vcard.VCard;

import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

/**
 * The helper methods read the view and context fields directly, so they assume onCreateView has
 * already run and assigned them.
 */
public class Scan_Result_F extends Fragment {
    View view;
    /**
     * Datashow only ever sets these rows to VISIBLE and never hides one, so any row the layout
     * starts with stays in whatever state the layout gives it unless a branch shows it.
     */
    LinearLayout amazon_layout,Product_search_layout,open_layout,share_layout,copy_ssid_layout,copy_password_layout;
    ImageButton back_btn;
    /**
     * Assigned from getContext in onCreateView and used for toasts, resources, the permission
     * check and the share and dial startActivity calls.
     */
    Context context;
    ImageView result_type_icon;
    TextView result_txt,result_type_text,result_date;
    SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");

    private static final int WIFICIPHER_NOPASS = 1;
    private static final int WIFICIPHER_WPA = 2;
    private static final int WIFICIPHER_WEP = 3;
    public static final String TYPE = "TYPE=CELL";

    /**
     * Only assigned when the purchase status is exactly "free"; for any other status it stays null
     * and no ad request is made.
     */
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scan_result, container, false);

        context = getContext();
        // The preference defaults to "free" when the "status" key was never written, so a fresh
        // install loads the ad; "purchased" and any other stored value skip it.
        String purshaseStatus = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext()).getString("status","free");
        if(!purshaseStatus.equals("purchased")) {
            if (purshaseStatus.equals("free")) {
                adView = view.findViewById(R.id.adView_history);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }

        result_type_icon=view.findViewById(R.id.result_type_icon);
        result_type_text=view.findViewById(R.id.result_type_text);
        result_date=view.findViewById(R.id.result_date);

        result_txt=view.findViewById(R.id.result_txt);

        // The "result" argument must be non-null, because Datashow calls toLowerCase on it at the
        // end of this method; "date" is shown exactly as passed.
        final String result = getArguments().getString("result");
        final  String date = getArguments().getString("date");

        result_date.setText(date);
        result_txt.setText(result);

        back_btn=view.findViewById(R.id.backbtn);
        amazon_layout=view.findViewById(R.id.amazon_layout);
        Product_search_layout=view.findViewById(R.id.Product_search_layout);
        open_layout=view.findViewById(R.id.open_layout);
        share_layout=view.findViewById(R.id.share_layout);
        copy_ssid_layout=view.findViewById(R.id.copy_ssid);
        copy_password_layout=view.findViewById(R.id.copy_password);

        //for TextView
        final TextView copy_password_text=view.findViewById(R.id.copy_password_text);
        final TextView copy_ssid_text=view.findViewById(R.id.copy_ssid_text);


        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is delegated to the host activity, so the fragment is left the same way as
                // with the system back key.
                getActivity().onBackPressed();
            }
        });

        // Both this row and the open row call openAction; for an all-digit result that builds a
        // product search URL, for other types it runs the matching open action.
        amazon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAction(result);
            }
        });
        Product_search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.encode escapes the scanned text for the query string, e.g. "a b&c" becomes
                // "a%20b%26c", so spaces and ampersands do not break the query.
                OpenLink("https://www.google.com/search?q=" + Uri.encode(result));

            }
        });
        open_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAction(result);
            }
        });
        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends plain text through a chooser; the body puts a header line and the raw
                // result between newlines so the receiving app gets the whole scanned text.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Example Apps");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,"\n"+ "Share Text from QR scan" + "\n" + result + "\n");
                context.startActivity(Intent.createChooser(sharingIntent, "choose one"));

            }
        });
        copy_ssid_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the copied value is the third token of the scanned text
                StringTokenizer st = new StringTokenizer(result, ":,;");
                // Example: "WIFI:S:Home;T:WPA;P:pass1;;" splits into WIFI, S, Home, T, WPA, P,
                // pass1, so the third token is "Home"; consecutive delimiters are merged, so ";;"
                // adds no empty tokens.
                String ssid = null;
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    ssid = st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }

                // With fewer than three tokens ssid stays null, and that null is what is handed to
                // newPlainText; a different field order, such as T before S, makes the third token
                // a different field.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("SSID",ssid);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(),"ssid Copied",Toast.LENGTH_SHORT).show();
            }
        });

        copy_password_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the seventh token, which is the password only when the fields come in the
                // order S, T, P; with "WIFI:S:Home;T:WPA;P:pass1;;" it copies "pass1".
                StringTokenizer st = new StringTokenizer(result, ":,;");
                String password = null;
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    password = st.nextToken();
                }

                // A password that itself contains ':', ',' or ';' is split by the tokenizer, so
                // only its first piece is copied, e.g. "P:a:b" yields "a"; with fewer than seven
                // tokens password stays null.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Password",password);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(),"Password Copied",Toast.LENGTH_SHORT).show();
            }
        });

        //For TextView
        copy_ssid_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same token walk as the SSID row's handler, so tapping the label copies the same
                // third token as tapping the row.
                StringTokenizer st = new StringTokenizer(result, ":,;");
                String ssid = null;
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    ssid = st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("SSID",ssid);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(),"ssid Copied",Toast.LENGTH_SHORT).show();
            }
        });
        copy_password_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same seven-token walk as the password row's handler, giving the same copied
                // value for the label and the row.
                StringTokenizer st = new StringTokenizer(result, ":,;");
                String password = null;
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    st.nextToken();
                }
                if (st.hasMoreElements()) {
                    password = st.nextToken();
                }

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Password",password);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(),"Password Copied",Toast.LENGTH_SHORT).show();
            }
        });

        // Runs after all views are bound, because Datashow writes into result_type_text,
        // result_type_icon and the action rows.
        Datashow(result);

        return view;
    }

    /**
     * Process Data result is as per the Keyword like Email, URI, SMS etc
     */
    public void Datashow(String result) {

        // The branches are tested top to bottom and the first matching prefix wins; the text is
        // lowercased first, so "TEL:" or "MATMSG:" match as well.
        if (result.toLowerCase().startsWith("tel:")) {
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Phone number");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.phone));
        } else if (result.toLowerCase().startsWith("mailto:") || result.toLowerCase().startsWith("matmsg:")) {
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Mail");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.email));
        } else if (result.toLowerCase().startsWith("sms:")) {
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Sms");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.message));
        } else if (result.toLowerCase().startsWith("http://") || result.toLowerCase().startsWith("https://")) {
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Web link");
            // Turns web URLs inside result_txt into tappable links, in addition to the open row
            // that launches the whole result.
            Linkify.addLinks(result_txt, Linkify.WEB_URLS);
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.url));
        } else if (result.toLowerCase().matches("[0-9]+")) {
            /** for Amazon and Product**/
            amazon_layout.setVisibility(View.VISIBLE);
            // The digits-only test needs at least one character and nothing else, so "0123"
            // matches while "" or "12-34" fall through; this branch shows the shop and search rows
            // instead of the open row.
            Product_search_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Product");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_barcode));
        } else if (result.toLowerCase().startsWith("mecard")) {
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Me Card");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.mecard));
        } else if (result.toLowerCase().startsWith("begin:vcard")) {
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("V Card");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.mecard));
        } else if (result.toLowerCase().startsWith("wifi")) {
            // Any text starting with "wifi" in any case shows only the two copy rows; the copy
            // handlers then assume the S, T, P field order.
            copy_ssid_layout.setVisibility(View.VISIBLE);
            copy_password_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Wifi");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi));
        } else {
            // Everything not matched above, including an empty result, is labelled as text and
            // offers only the web search row.
            Product_search_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Text");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.text));
        }
    }
    /**
     * Open Action Open Intent as per the result
     */
    public void openAction(String result) {

        // Mirrors the prefix order of Datashow; Wi-Fi and plain text have no branch here, so
        // calling this for them does nothing.
        if (result.toLowerCase().startsWith("tel:")) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) ==
                    PackageManager.PERMISSION_GRANTED) {
                phoneCall(result);
            } else {
                // Request code 123 is the one onRequestPermissionsResult checks; the dial is not
                // started here, so the user has to tap again after granting.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 123);
            }
        } else if (result.toLowerCase().startsWith("mailto:") || result.toLowerCase().startsWith("matmsg:")) {
            OpenmailIntent(result);
        } else if (result.toLowerCase().startsWith("sms:")) {
            OpenSmsIntent(result);
        } else if (result.toLowerCase().startsWith("http://") || result.toLowerCase().startsWith("https://")) {
            OpenLink(result);
        } else if (result.toLowerCase().matches("[0-9]+")) {
            /** for Amazon and Product**/
            String url = "https://www.amazon.com/gp/search?keywords=" + result + "+&tag=AFFILIATE_TAG";
            // The scanned digits are appended without encoding, which needs none since the branch
            // admits digits only, e.g. "4006381333931" goes straight into the keywords parameter.
            OpenLink(url);
        } else if (result.toLowerCase().startsWith("mecard")) {
            OpenMeCard(result);
        } else if (result.toLowerCase().startsWith("begin:vcard")) {
            OpenVCard(result);
        }
    }
    /**
     * phoneCall Open Phone call Operation
     */
    private void phoneCall(String result) {
        // The tel: text is used as-is for the dial URI; if the permission is not granted at this
        // point the method returns without starting anything.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(result));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // NEW_TASK is added because the intent is started through the stored context rather than
        // through the fragment.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }
    /**
     * onRequestPermissionsResult Permission Operation
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The length check covers a cancelled request, which delivers an empty grantResults array;
        // only a grant for code 123 shows the prompt, and no call is started automatically.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Tap Again", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * OpenmailIntent Open Mail Operation
     */
    public void OpenmailIntent(String mailto) {
        // When no app handles it, a toast says so.
        mailto = MatMsgParser.toMailto(mailto);
        // The result, mailto or MATMSG, is first run through MatMsgParser.toMailto, and the
        // returned string becomes the data URI of the SENDTO intent.
        Uri uri = Uri.parse(mailto);
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(uri);
        try {
            startActivity(mailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application can handle this request.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * OpenSmsIntent Open SMS Operation
     */
    public void OpenSmsIntent(String dataToShare) {
        // The raw sms: text becomes the intent data; if no activity accepts it the user gets a
        // toast instead of a crash.
        Intent intentSMS = new Intent(Intent.ACTION_VIEW);

        intentSMS.setType("vnd.android-dir/mms-sms");
        intentSMS.setData(Uri.parse(dataToShare));

        try {
            startActivity(intentSMS);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application can handle this request.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * OpenLink Open Link Operation
     */
    public void OpenLink(String shareLink) {
        // Uri.parse sits inside the try, but only ActivityNotFoundException is caught; that case
        // logs the stack trace and shows a toast that also mentions installing a browser.
        try {
            Uri web = Uri.parse(shareLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, web);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application can handle this request." +
                    " Please install a web browser or check your URL.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * OpenMeCard Open MeCard Operation
     */
    public void OpenMeCard(String rawResult) {

        try {
            // The MeCard fields fill a contact-insert intent so the user reviews and saves the
            // contact in a contacts app.
            MeCard mecard = MeCardParser.parse(rawResult);
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, mecard.getName());
            // Only the first two numbers are used, index 0 as the main phone and index 1 as the
            // secondary phone; a third number and beyond are skipped, e.g. three numbers still
            // yield two extras.
            int total = mecard.getTelephones().size();
            for (int i = 0; i < total; i++) {
                if (i == 0) {
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, mecard.getTelephones().get(i));
                } else if (i == 1) {
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, mecard.getTelephones().get(i));
                }
            }
            // Empty or missing email and address are left out, so the insert screen shows no blank
            // extras for them.
            if (!TextUtils.isEmpty(mecard.getEmail())) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, mecard.getEmail());
            }
            if (!TextUtils.isEmpty(mecard.getAddress())) {
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, mecard.getAddress());
            }
            // If no app handles the insert, the exception is caught below and nothing is shown to
            // the user.
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * OpenVCard Open VCard Operation
     */
    public void OpenVCard(String rawResult) {

        try {
            VCard vCard = VCardParser.parse(rawResult);
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            // Falls back to the formatted name when the structured name is null, so the contact
            // still gets a name whenever either one is present.
            if (vCard.getName() != null) {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, vCard.getName());
            } else {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, vCard.getFormattedName());
            }
            // Same two-slot rule as the MeCard path: the first number is the main phone, the
            // second is the secondary phone, and any later numbers are skipped.
            if (vCard.getTelephones().size() != 0) {
                int total = vCard.getTelephones().size();
                for (int i = 0; i < total; i++) {
                    if (i == 0) {
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, vCard.getTelephones().get(i));
                    } else if (i == 1) {
                        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, vCard.getTelephones().get(i));
                    }
                }
            }
            // The size test comes first so get(0) is never called on an empty list; only the first
            // email is passed even when several are present.
            if (vCard.getEmails().size() != 0 && !TextUtils.isEmpty(vCard.getEmails().get(0))) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, vCard.getEmails().get(0));
            }

            // An empty or null address adds no postal extra; after that the insert screen is
            // started and a missing handler is caught silently.
            if (!TextUtils.isEmpty(vCard.getAddress())) {
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, vCard.getAddress());
            }
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
        }

    }

    // true if s has the length of a WEP hex key (10, 26 or 58) and only hex digits
    private static boolean isHexWepKey(String s) {
        // A null key is rejected before length() could throw.
        if (s == null) {
            return false;
        }

        int len = s.length();
        // The three accepted lengths are hex digit counts, e.g. a 26-character hex string passes
        // this test, while a 13-character key fails here before any character is checked.
        if (len != 10 && len != 26 && len != 58) {
            return false;
        }

        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            // Upper- and lowercase hex letters are both accepted, and the first character outside
            // 0-9, a-f, A-F ends the loop with false, e.g. "012345678G" fails at its last
            // character.
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F')) {
                continue;
            }
            return false;
        }
        return true;
    }
    /**
     * Shows a toast only on success; a false value produces no message at all.
     */
    private void checkResult(boolean successful) {
        if (successful)
            Toast.makeText(getActivity(),"CONNECTED YAY",Toast.LENGTH_SHORT).show();
    }

}
