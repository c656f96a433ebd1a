package com.braremex.smartwater.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the login and registration forms.
 */
public class StringUtils {

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 6 to 20 characters, letters and digits only, with at least one of each. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,20}$");

    public static boolean isMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean validatePhonePass(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
