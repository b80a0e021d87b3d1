package com.brivotro.yellowbutterfly;

/**
 * Fields are non-final statics, so any code can reassign them at runtime.
 */
public class Constants {

    public static String startApp_AppId = "YOUR_STARTAPP_APP_ID";// APP ID
    // Privacy Policy URL
    public static String PRIVACY_POLICY_URL = "https://privacy-policy.example/pub";
}
