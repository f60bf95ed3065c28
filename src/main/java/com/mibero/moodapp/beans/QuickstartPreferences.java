/*
 * Defines two public string constants that other code refers to by name.
 */
package com.mibero.moodapp.beans;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
