/*
 * Builds every endpoint address by appending a path to a single base that is read when the class
 * loads.
 */
package com.mibero.moodapp.utils;

/**
 * Server addresses. The base comes from the system property "moodapp.server"; without it the
 * server on this machine is used.
 */
public class QueryMapper {
    /**
     * The property is read once, so changing it later has no effect; the base must end with a
     * slash, because the paths are appended without one.
     */
    public static final String BASE_URL = System.getProperty("moodapp.server", "http://localhost:8080/moodapp/");

    public static final String URL_SUBMIT_MOOD = BASE_URL + "submit_mood";
    public static final String URL_FETCH_MOOD = BASE_URL + "fetch_mood";
    public static final String URL_FETCH_EVENTS = BASE_URL + "fetch_events";
    public static final String URL_FETCH_QUESTIONS = BASE_URL + "fetch_questions";
    public static final String URL_ALL_STUDENTS = BASE_URL + "all_students";
    public static final String URL_UPDATE_GCM = BASE_URL + "update_gcm";
}
