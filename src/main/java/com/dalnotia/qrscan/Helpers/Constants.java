/*
 * Declares static integer constants for use elsewhere: four distinct status codes numbered 1 to 4,
 * and three numeric settings grouped under app loyalty.
 */
package com.dalnotia.qrscan.Helpers;

public class Constants {
    public static final int ALREADY_CONNECTED = 1;
    public static final int UNABLE_TO_FIND_SECURITY_TYPE = 2;
    public static final int CONNECTION_REQUESTED = 3;
    public static final int SSID_NOT_FOUND = 4;


    //App Loyalty
    public static final int INSTALLED_DAYS = 7;
    public static final int LAUNCHED_TIMES = 1;
    public static final int MINIMUM_TARGET_RATING = 1;

}
