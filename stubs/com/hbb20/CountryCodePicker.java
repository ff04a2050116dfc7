// Stands in for com.hbb20.CountryCodePicker (served only built on AndroidX): shows the chosen country's calling code
// (a tap picks another country), joins it with the registered carrier-number EditText into a full number, and
// splits a full number back; the parsing is libphonenumber's.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Keeps a region code and shows its calling code. Through libphonenumber, it joins that code with
 * the registered EditText's text into an E.164 number or splits one back. A tap opens a sorted
 * country list.
 */
public class CountryCodePicker extends TextView {
    private static final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private String regionCode = "IN";
    private EditText carrierNumberEditText;

    /**
     * The library's own attributes, such as a default country, are not read here, so the country
     * always starts as India, whereas the library applies its ccp_ attributes.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        showCode();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCountry();
            }
        });
    }

    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumberEditText = editText;
    }

    /** E.g. "+919876543210" for India and "98765 43210" (or "098765 43210") in the carrier-number field. */
    public String getFullNumberWithPlus() {
        String carrierNumber = carrierNumberEditText.getText().toString();
        try {
            return phoneUtil.format(phoneUtil.parse(carrierNumber, regionCode), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return "+" + phoneUtil.getCountryCodeForRegion(regionCode) + carrierNumber.replaceAll("\\D", "");
        }
    }

    /** Sets the country from the number's calling code and the rest into the carrier-number field. */
    public void setFullNumber(String fullNumber) {
        try {
            Phonenumber.PhoneNumber number = phoneUtil.parse(fullNumber, regionCode);
            regionCode = phoneUtil.getRegionCodeForCountryCode(number.getCountryCode());
            showCode();
            carrierNumberEditText.setText(phoneUtil.getNationalSignificantNumber(number));
        } catch (NumberParseException e) {
            carrierNumberEditText.setText(fullNumber);
        }
    }

    private void showCode() {
        setText("+" + phoneUtil.getCountryCodeForRegion(regionCode));
    }

    private static String countryName(String region) {
        return new Locale("", region).getDisplayCountry() + " (+" + phoneUtil.getCountryCodeForRegion(region) + ")";
    }

    private void chooseCountry() {
        final List<String> regions = new ArrayList<>(phoneUtil.getSupportedRegions());
        Collections.sort(regions, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return countryName(a).compareTo(countryName(b));
            }
        });
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countryName(regions.get(i));
        }
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                regionCode = regions.get(which);
                showCode();
            }
        }).show();
    }
}
