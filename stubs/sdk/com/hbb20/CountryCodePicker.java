/* Stand-in for the country code picker com.hbb20:ccp (served as 2.7.3, not yet in the build):
   only the members the app calls. It shows the selected country's dialling code. */
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class CountryCodePicker extends AppCompatTextView {

    private final PhoneNumberUtil phoneNumberUtil;
    private int selectedCountryCode;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        phoneNumberUtil = PhoneNumberUtil.createInstance(context);
        setCountryForPhoneCode(phoneNumberUtil.getCountryCodeForRegion(Locale.getDefault().getCountry()));
    }

    /**
     * The dialling code without "+", e.g. "27".
     */
    public String getSelectedCountryCode() {
        return String.valueOf(selectedCountryCode);
    }

    /**
     * The ISO code of the selected country, e.g. "ZA".
     */
    public String getSelectedCountryNameCode() {
        return phoneNumberUtil.getRegionCodeForCountryCode(selectedCountryCode);
    }

    public void setCountryForPhoneCode(int countryCode) {
        selectedCountryCode = countryCode;
        setText("+" + countryCode);
    }
}
