/*
 * Builds an invite message from the stored user name and shows it, with the name highlighted,
 * beside the stored referral code. Six icons share one click handler. The copy icon puts the
 * referral code on the clipboard. The others send a plain-text share intent, either to one fixed
 * package after confirming it is installed, or through the system chooser. The share text is the
 * invite message, then the referral code, then a store link built from this app's package name.
 */
package com.calvevex.earnapps.Fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Function;
import com.calvevex.earnapps.Utils.PrefManager;

public class ShareFragment extends Fragment implements View.OnClickListener {

    private ImageView imgCopy, imgWhatsapp, imgFB, imgMessanger, imgGmail, imgOther;
    View myView;
    private TextView txtReferralCode, txtShareContent;
    /**
     * shareContent ends with "Refer Code :", so appending referral_code puts the code straight
     * after the colon.
     */
    private String referral_code, shareContent;
    private LinearLayout mAdView;
    private PrefManager prefManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both strings are read from "LoginPreferences" once per view creation, so later changes
        // show only after the view is rebuilt.
        myView = inflater.inflate(R.layout.fragment_share, container, false);

        txtShareContent = (TextView) myView.findViewById(R.id.txtShareContent);
        txtReferralCode = (TextView) myView.findViewById(R.id.txtReferralCode);
        imgCopy = (ImageView) myView.findViewById(R.id.imgCopy);
        imgWhatsapp = (ImageView) myView.findViewById(R.id.imgWhatsapp);
        imgFB = (ImageView) myView.findViewById(R.id.imgFacebook);
        imgMessanger = (ImageView) myView.findViewById(R.id.imgMessanger);
        imgGmail = (ImageView) myView.findViewById(R.id.imgGmail);
        imgOther = (ImageView) myView.findViewById(R.id.imgOther);

        imgCopy.setOnClickListener(this);
        imgWhatsapp.setOnClickListener(this);
        imgFB.setOnClickListener(this);
        imgMessanger.setOnClickListener(this);
        imgGmail.setOnClickListener(this);
        imgOther.setOnClickListener(this);

        prefManager = new PrefManager(getContext(), "LoginPreferences");

        String user_name = prefManager.getString("name");

        shareContent = "Hii! Your Friend " + user_name + " has invited you to join " + getString(R.string.app_name) +
                ".\nSignup and get unlimited Rupees in Your Application Wallet.Install with Refer Code :";

        referral_code = prefManager.getString("referral_code");

        // highlight the user name, which starts right after "Hii! Your Friend " (17 chars)
        SpannableString spanStr = new SpannableString(shareContent);
        // The span end is exclusive: a 4-letter name covers characters 17 to 21, exactly the name,
        // with flags 0.
        spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorWhite)), 17, 17 + (user_name.length()), 0);
        // Bold is applied over the same range as the color so the whole name stands out.
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 17, 17 + (user_name.length()), 0);

        txtShareContent.setText(spanStr);
        txtReferralCode.setText(referral_code);

        return myView;
    }

    /**
     * Position selects the target: 0 opens the chooser, and 1 to 4 each pin one package; no other
     * value is ever passed in.
     */
    private void ShareApp(int position) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The link uses getPackageName(), so it always points at this app's own store listing.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent + referral_code+
                "\nlink:\n"+"https://play.google.com/store/apps/details?id="+getActivity().getPackageName());

        if (position == 1) {

            // The install check comes first because setPackage limits the intent to that one app,
            // and startActivity would fail with no matching activity.
            if (Function.isAppInstalled(getContext(), "com.whatsapp")){
                shareIntent.setPackage("com.whatsapp");
                getActivity().startActivity(shareIntent);
            }
            else {
                Toast.makeText(getContext(), getString(R.string.noWhatsapp), Toast.LENGTH_SHORT).show();
            }
        } else if (position == 2) {

            if (Function.isAppInstalled(getContext(), "com.facebook.katana")){
                shareIntent.setPackage("com.facebook.katana");
                getActivity().startActivity(shareIntent);
            }
            else {
                Toast.makeText(getContext(), getString(R.string.noFacebook), Toast.LENGTH_SHORT).show();
            }
        } else if (position == 3) {

            if (Function.isAppInstalled(getContext(), "com.facebook.orca")){
                shareIntent.setPackage("com.facebook.orca");
                getActivity().startActivity(shareIntent);
            }
            else {
                Toast.makeText(getContext(), getString(R.string.noMessanger), Toast.LENGTH_SHORT).show();
            }
        } else if (position == 4) {

            if (Function.isAppInstalled(getContext(), "com.google.android.gm")){
                shareIntent.setPackage("com.google.android.gm");
                getActivity().startActivity(shareIntent);
            }
            else {
                Toast.makeText(getContext(), getString(R.string.noGmail), Toast.LENGTH_SHORT).show();
            }
        } else if (position == 0) {
            // The chooser lets the user pick any app that handles plain-text ACTION_SEND, so no
            // install check is needed here.
            getActivity().startActivity(Intent.createChooser(shareIntent,"share via"));
        }
    }

    /**
     * Views are matched by identity against the saved icon fields, so a click from any other view
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == imgCopy) {
            // The boolean returned by copyToClipboard decides which toast confirms the copy.
            if (Function.copyToClipboard(getContext(), referral_code)) {
                Toast.makeText(getContext(), getString(R.string.copy), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), getString(R.string.no_copy), Toast.LENGTH_SHORT).show();
            }
        } else if (v == imgOther) {
            ShareApp(0);
        } else if (v == imgWhatsapp) {
            ShareApp(1);
        } else if (v == imgFB) {
            ShareApp(2);
        } else if (v == imgMessanger) {
            ShareApp(3);
        } else if (v == imgGmail) {
            ShareApp(4);
        }
    }
}
