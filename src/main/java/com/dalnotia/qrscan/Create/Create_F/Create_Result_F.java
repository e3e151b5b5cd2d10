/*
 * Shows one generated code result and offers actions that depend on what kind of text it holds.
 * onCreateView reads the result text, its date and its image bytes from the fragment arguments,
 * binds the views and wires the click listeners, then calls Datashow. Datashow picks a type label
 * and icon by prefix and reveals only the action rows that fit that type. The open and store rows
 * both go through openAction, which repeats the same prefix checks to launch a dialer, mail, SMS,
 * browser or contact-insert intent; the call branch depends on a runtime permission whose answer
 * arrives in onRequestPermissionsResult. The Wi-Fi rows pull the network name or password out of
 * the result by token position and copy it to the clipboard, and the share row writes the image to
 * the cache and sends it through a FileProvider URI.
 */
package com.dalnotia.qrscan.Create.Create_F;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalnotia.qrscan.R;

import it.auron.library.mecard.MeCard;
import it.auron.library.mecard.MeCardParser;
import it.auron.library.vcard.VCard;
import com.dalnotia.qrscan.Helpers.MatMsgParser;
import com.dalnotia.qrscan.Helpers.VCardParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

public class Create_Result_F extends Fragment {
    /**
     * These view references are assigned only in onCreateView, and both Datashow and the click
     * listeners rely on them having been looked up there first.
     */
    TextView result_type_text,result_txt,result_date;
    ImageView result_type_icon;
    ImageButton back_btn;
    LinearLayout amazon_layout,Product_search_layout,open_layout,share_layout,copy_ssid_layout,copy_password_layout;
    View view;
    /**
     * Captured once in onCreateView and reused by Datashow, openAction and the intent helpers for
     * resources, permission checks and toasts.
     */
    Context context;
    SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
    AdView adView;


    /**
     * The framework recreates fragments through this no-argument constructor, so every input
     * arrives through the arguments bundle read in onCreateView rather than through constructor
     * parameters.
     */
    public Create_Result_F() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_scan_result, container, false);
        context=getContext();
        // The stored "status" preference decides whether a banner loads: a missing value defaults
        // to "free", which loads it; "purchased" shows none, and any other string also skips
        // loading because neither branch matches it.
        String purchased = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext())
                .getString("status", "free");
        if (purchased.equals("purchased")) {
        }
        else
        if (purchased.equals("free")) {
            //TODO Banner Ads
            adView = view.findViewById(R.id.adView_history);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        result_type_icon=view.findViewById(R.id.result_type_icon);
        result_type_text=view.findViewById(R.id.result_type_text);
        result_date=view.findViewById(R.id.result_date);
        result_txt=view.findViewById(R.id.result_txt);


        // The arguments bundle must carry "result" and "date" strings; the result text drives
        // every later branch and action in this fragment.
        final String result = getArguments().getString("result");
        String date = getArguments().getString("date");


        result_date.setText(date);
        result_txt.setText(result);


        // Although stored under the key "uri", this is the encoded image itself, which the share
        // row decodes into a bitmap on each tap.
        final byte[] imagebyte = getArguments().getByteArray("uri");

        back_btn=view.findViewById(R.id.backbtn);

        amazon_layout=view.findViewById(R.id.amazon_layout);
        Product_search_layout=view.findViewById(R.id.Product_search_layout);
        open_layout=view.findViewById(R.id.open_layout);
        share_layout=view.findViewById(R.id.share_layout);
        copy_ssid_layout=view.findViewById(R.id.copy_ssid);
        copy_password_layout=view.findViewById(R.id.copy_password);


        TextView copy_password_text = view.findViewById(R.id.copy_password_text);
        TextView copy_ssid_text = view.findViewById(R.id.copy_ssid_text);

        // Back simply hands control to the activity's own back handling, so whatever screen sits
        // underneath is shown again.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // Only digit-only results reveal this row, so openAction here always reaches its final
        // branch and opens a store keyword search for the number.
        amazon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openAction(result);
            }
        });

        // Open in web
        Product_search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.encode escapes the free text so spaces and ampersands cannot break the
                // query; for example "milk & eggs" becomes "milk%20%26%20eggs".
                OpenLink("https://www.google.com/search?q=" + Uri.encode(result));

            }
        });

        // Auto Open
        open_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openAction(result);
            }
        });

        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bytes are decoded afresh each time the row is tapped, so the shared file
                // always reflects the image passed in the arguments.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imagebyte, 0, imagebyte.length);


                try {
                    // The images folder is created first because FileOutputStream does not create
                    // missing parent directories.
                    File cachePath = new File(context.getCacheDir(), "images");
                    cachePath.mkdirs();
                    // A fixed file name is used, so every share overwrites the previous image
                    // rather than piling up files in the cache.
                    FileOutputStream stream = new FileOutputStream(cachePath + "/image.png");
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                File imagePath = new File(context.getCacheDir(), "images");
                File newFile = new File(imagePath, "image.png");
                // The authority string and the cache images folder must both be declared for the
                // app's FileProvider; otherwise getUriForFile throws IllegalArgumentException
                // instead of returning a URI.
                Uri imageUri = FileProvider.getUriForFile(context, "com.dalnotia.qrscan.fileprovider", newFile);

                if (imageUri != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The read grant lets whichever app the user picks open the content URI
                    // without any storage permission, and the MIME type is taken from the resolver
                    // so receivers can filter on it.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(imageUri, getActivity().getContentResolver().getType(imageUri));
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivity(Intent.createChooser(intent, "Choose an app"));
                }





            }
        });



        //Copy ssid result

        copy_ssid_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Splitting on colon, comma and semicolon turns "WIFI:S:MyNet;T:WPA;P:secret;;"
                // into WIFI, S, MyNet, T, WPA, P, secret, so the third token is the network name;
                // this only holds when the fields come in that order and contain none of the
                // delimiter characters.
                StringTokenizer stringTokenizer = new StringTokenizer(result, ":,;");

                String ssid=null;

                // Each step is guarded by hasMoreElements, so a short result leaves ssid null
                // instead of throwing NoSuchElementException.
                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    ssid = stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                // The copied text goes onto the primary clip under the label "SSID", replacing
                // whatever the clipboard held before.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("SSID", ssid);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "ssid Copied", Toast.LENGTH_SHORT).show();
            }
        });


        copy_password_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same split as the name row; with "WIFI:S:MyNet;T:WPA;P:secret;;" the seventh
                // token is "secret". StringTokenizer skips empty tokens, so the trailing ";;" adds
                // nothing and does not shift the position.
                StringTokenizer stringTokenizer = new StringTokenizer(result, ":,;");

                String password=null;

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    // Only the seventh token is kept; if the string ends sooner, password remains
                    // null and that is what gets copied.
                    password = stringTokenizer.nextToken();
                }

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Password", password);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Password Copied", Toast.LENGTH_SHORT).show();
            }
        });

        // The name label repeats the row's extraction, so tapping either the row or its text
        // copies the same value.
        copy_ssid_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringTokenizer stringTokenizer = new StringTokenizer(result, ":,;");

                String ssid=null;

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    ssid = stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("SSID", ssid);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "ssid Copied", Toast.LENGTH_SHORT).show();
            }
        });

        // Mirrors the password row above so the label and the row behave identically.
        copy_password_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringTokenizer stringTokenizer = new StringTokenizer(result, ":,;");

                String password=null;

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreElements()){
                    password = stringTokenizer.nextToken();
                }

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Password", password);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Password Copied", Toast.LENGTH_SHORT).show();
            }
        });

        // Called last, after every view has been looked up and the result text set, because it
        // both toggles row visibility and may linkify the text view.
        Datashow(result);


        return view;
    }

    // Show the option layouts matching the result type
    public void Datashow(String result){


        // For tel:
        if(result.toLowerCase().startsWith("tel:")) {
            // The chain stops at the first prefix that matches, and every test runs on a
            // lowercased copy, so "TEL:" matches as well; the order is tel, mail, sms, web,
            // digits, mecard, vcard, wifi, then plain text. Every branch that shows the open row
            // has a matching branch in openAction.
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Phone number");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.phone));
        }
        else

        // for mailto and matmsg
        if (result.toLowerCase().startsWith("mailto:") || result.toLowerCase().startsWith("matmsg:")) {
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Mail");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.email));
        }
        else

        // For sms:
        if (result.toLowerCase().startsWith("sms:")) {
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Sms");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.message));

        }
        else

        // For http Link
        if (result.toLowerCase().startsWith("http://") || result.toLowerCase().startsWith("https://")) {
            // Besides showing the open row, this branch linkifies the result text below so the URL
            // can be tapped directly in place.
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Web link");

            // make link clickable
            Linkify.addLinks(result_txt, Linkify.WEB_URLS);

            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.url));

        }
        else

        // for product barcode
        if (result.toLowerCase().matches("[0-9]+")){
            // The pattern must match the whole string, so "012345" counts as a product but
            // "0123-45" or an empty string falls through to the text branch.
            amazon_layout.setVisibility(View.VISIBLE);
            Product_search_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Product");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_barcode));
        }
        else

        // mecard if we can
        if (result.toLowerCase().startsWith("mecard")){
            // Only the prefix "mecard" is checked, with no colon, before the text is handed to the
            // MeCard parser on open.
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Me Card");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.mecard));
        }
        else

        // vcard if we can
        if (result.toLowerCase().startsWith("begin:vcard")){
            open_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("V Card");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.mecard));
        }
        else

        if (result.toLowerCase().startsWith("wifi")){
            // Wi-Fi results reveal only the copy rows and no open row, since openAction has no
            // Wi-Fi branch.
            copy_ssid_layout.setVisibility(View.VISIBLE);
            copy_password_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Wifi");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wifi));
        }

        else
        // for Text
        {
            // Anything unrecognised gets just the web search row, which sends the whole text as
            // the query.
            Product_search_layout.setVisibility(View.VISIBLE);
            result_type_text.setText("Text");
            result_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.text));
        }


    }

    // TODO Auto Open Result result data
    public void openAction(String result){

        // For tel:
        if (result.toLowerCase().startsWith("tel:")) {

            // Uses the same prefix order as Datashow. A call needs CALL_PHONE; when it is missing,
            // the permission is requested with code 123 and no call is placed on this tap. Wi-Fi
            // and plain text match no branch here, so nothing happens for them.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                phoneCall(result);
            } else {
                //You do not have permission to call
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 123);
            }
        } else
            // for mailto and matmsg:
            if (result.toLowerCase().startsWith("mailto:") || result.toLowerCase().startsWith("matmsg:")) {
                OpenmailIntent(result);
            } else
                // For sms:
                if (result.toLowerCase().startsWith("sms:")) {
                    OpenSmsIntent(result);

                }  else
                    // For http Link
                    if (result.toLowerCase().startsWith("http://") || result.toLowerCase().startsWith("https://")) {
                        OpenLink(result);

                    }  else
                        // mecard if we can
                        if (result.toLowerCase().startsWith("mecard")){
                            OpenMeCard(result);

                        }  else
                            // vcard if we can
                            if (result.toLowerCase().startsWith("begin:vcard")){
                                OpenVCard(result);

                            }  else
                                // for amazon Barcode
                                if (result.toLowerCase().matches("[0-9]+")){

                                    // The number is appended without encoding, which is fine only
                                    // because this branch is reached solely by digit-only text.
                                    OpenLink("https://www.amazon.com/gp/search?keywords=" + result + "+&tag=YOUR_ASSOCIATE_TAG");
                                }

    }

    //for Call Phone number
    private void phoneCall(String result) {

        // The whole "tel:..." string is parsed as the dial URI. The permission is checked again
        // because ACTION_CALL needs it, and the method returns silently when it is absent.
        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse(result));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The new-task flag is added because the call is started through the stored context rather
        // than through the fragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    //for Call open number Permission dialog
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 123 matches the request made in openAction. On a grant only a toast appears, since
        // the call is not retried automatically and the user must tap the open row again.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Tap Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //For Open Mail Intents
    public void OpenmailIntent(String result){

        // The result is replaced by whatever MatMsgParser.toMailto returns, and that string
        // becomes the SENDTO data URI for both mailto and matmsg inputs.
        result = MatMsgParser.toMailto(result);
        Intent intent_mail = new Intent(Intent.ACTION_SENDTO);
        intent_mail.setData(Uri.parse(result));
        try
        {
            // If no mail app handles the URI, a toast says so.
            startActivity(intent_mail);
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(context, "No application can handle this request.", Toast.LENGTH_LONG).show();
        }
    }

    //For Sms Intent
    public void OpenSmsIntent(String result){
        // A view intent carrying the sms: URI; if no app handles it, the same toast as the mail
        // path appears.
        Intent sms_intent = new Intent(Intent.ACTION_VIEW);
        sms_intent.setType("vnd.android-dir/mms-sms");
        sms_intent.setData(Uri.parse(result));
        try
        {
            startActivity(sms_intent);
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(context, "No application can handle this request.", Toast.LENGTH_LONG).show();
        }
    }


    // For http Link
    public void OpenLink(String result){
        // Shared by web links, the search row and the store search, so a missing browser always
        // produces this long toast rather than a crash.
        try {
            Uri uri = Uri.parse(result);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(context,
                    "No application can handle this request. Please install a web browser or check your URL.",
                    Toast.LENGTH_LONG);
            toast.show();
            e.printStackTrace();
        }
    }


    //for Me Card
    public void OpenMeCard(String result){
        MeCard meCard;
        try
        {
            // The parsed contact is turned into a contact-insert intent, and the name is always
            // added even if empty.
            meCard=MeCardParser.parse(result);
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

            intent.putExtra(ContactsContract.Intents.Insert.NAME, meCard.getName());

            // Only the first two numbers are used, as primary and secondary phone; with three
            // numbers the third is dropped.
            for (int counter = 0; counter < meCard.getTelephones().size(); counter++) {

                if (counter == 0) {
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, meCard.getTelephones().get(counter));
                } else if (counter == 1) {
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, meCard.getTelephones().get(counter));
                }
            }
            // Email and address are added only when non-empty, so blank fields do not overwrite
            // the editor's defaults.
            if (!TextUtils.isEmpty(meCard.getEmail()))
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, meCard.getEmail());

            if (!TextUtils.isEmpty(meCard.getAddress()))
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, meCard.getAddress());

            // If no contacts app can handle the insert, the exception is swallowed and the user
            // sees nothing.
            startActivity(intent);

        }
        catch (ActivityNotFoundException ignored)
        {
        }

    }

    //for  V Card
    public void OpenVCard(String result){


        VCard vCard;
        try
        {
            // The VCardParser helper produces the vCard model, which is mapped to the same
            // contact-insert extras as the MeCard path.
            vCard=VCardParser.parse(result);
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

            intent.putExtra(ContactsContract.Intents.Insert.NAME, vCard.getName());

            // As with MeCard, only the first two numbers become primary and secondary phone; any
            // further ones are ignored.
            for (int counter = 0; counter < vCard.getTelephones().size(); counter++) {

                if (counter == 0) {
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, vCard.getTelephones().get(counter));
                } else if (counter == 1) {
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, vCard.getTelephones().get(counter));
                }
            }
            // The list is checked for emptiness before get(0), so a vCard without emails cannot
            // throw here, and only the first email is used.
            if (!vCard.getEmails().isEmpty() && !TextUtils.isEmpty(vCard.getEmails().get(0)))
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, vCard.getEmails().get(0));

            if (!TextUtils.isEmpty(vCard.getAddress()))
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, vCard.getAddress());

            startActivity(intent);

        }
        catch (ActivityNotFoundException ignored)
        {
        }        }
}
