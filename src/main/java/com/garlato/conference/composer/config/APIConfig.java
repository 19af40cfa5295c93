package com.garlato.conference.composer.config;

/**
 * Addresses and keys of the three servers the app talks to: its own backend, the conference
 * provider and the payment gateway. Each base address and key is a setting (a Java system
 * property), so a run or a test points the app at the servers' replacements on this machine.
 */
public class APIConfig {

    private static final String BACKEND = System.getProperty("conference.backend", "http://localhost:8080/backend");
    private static final String PROVIDER = System.getProperty("conference.provider", "http://localhost:8080/provider");
    private static final String GATEWAY = System.getProperty("conference.gateway", "http://localhost:8080/gateway");

    // Basic credential of the provider's token endpoint and the gateway's shared key: placeholders
    // unless the setting gives the real ones.
    public static final String API_TOKEN_PROD = System.getProperty("conference.providerCredential", "provider-credential");
    public static final String SECRET_PROD = System.getProperty("conference.gatewayKey", "gateway-key");

    // Backend
    public static final String API_LOCAL_REGISTER = BACKEND + "/register";
    public static final String API_LOCAL_LOGIN = BACKEND + "/login";
    public static final String API_LOCAL_GET_HOME = BACKEND + "/home";
    public static final String API_LOCAL_GET_HISTORY = BACKEND + "/history";
    public static final String API_LOCAL_GET_CONFIG = BACKEND + "/config/";
    public static final String API_LOCAL_GET_CONFERENCE = BACKEND + "/conference/";
    public static final String API_LOCAL_ADD_CONFERENCE = BACKEND + "/conference-add";
    public static final String API_LOCAL_MODIFY_CONFERENCE = BACKEND + "/conference-modify";
    public static final String API_LOCAL_HARGA = BACKEND + "/harga";

    // Conference provider
    public static final String API_GET_TOKEN = PROVIDER + "/oauth/token";
    public static final String API_POSTPAID2 = PROVIDER + "/conference";
    public static final String API_MANAGE_CONTROL_SESSION = PROVIDER + "/manage/session";
    public static final String API_MANAGE_DISPLAY_CONFERENCE = PROVIDER + "/manage/display";
    public static final String API_MANAGE_MODIFY = PROVIDER + "/manage/modify";
    public static final String API_MANAGE_INVITE = PROVIDER + "/manage/invite";
    public static final String API_MANAGE_SUBSCRIBERS = PROVIDER + "/manage/subscribers";

    // Payment gateway
    public static final String API_TRANSFER = GATEWAY + "/transfer";
    public static final String API_CREDITCARD = GATEWAY + "/creditcard";
    public static final String URL_SUCCESS = GATEWAY + "/success";
    public static final String URL_FAILED = GATEWAY + "/failed";
}
