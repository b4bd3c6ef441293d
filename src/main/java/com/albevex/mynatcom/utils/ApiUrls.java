/*
 * Holds the server endpoint addresses the app calls, as public static strings that callers read
 * directly. Every address except the news detail one is built by appending an endpoint name to
 * baseUrl. The base ends in a slash, so no separator is added. The news detail address is a
 * separate full address written out on its own.
 */
package com.albevex.mynatcom.utils;

public final class ApiUrls {

    /**
     * The fields below are concatenated from this value once, when the class is initialized.
     * Assigning a new baseUrl at runtime therefore leaves every derived address pointing at the
     * old base. A change to the base has to be made here, or the derived fields reassigned as
     * well.
     */
    public static String baseUrl = "https://portal.example/api.php/";


    /**
     * The endpoint segment is appended exactly as written. Field names and segments do not always
     * match in spelling or case, so the string on the right, not the field name, is what reaches
     * the server.
     */
    public static String loginUrl = baseUrl + "login";
    public static String registerUrl = baseUrl + "register";
    public static String verificationUrl = baseUrl + "verification";
    public static String getOtpUrl = baseUrl + "getOtp";
    public static String forgotPasswordUrl = baseUrl + "forgotPassword";
    public static String validateTokenUrl = baseUrl + "validateToken";
    public static String changePasswordUrl = baseUrl + "changePassword";
    public static String logoutUrl = baseUrl + "logout";
    public static String getCaptchaUrl = baseUrl + "getCaptcha";

    // Avatar & user name
    public static String updateUserAvatarUrl = baseUrl + "updateUserAvatar";
    public static String updateUserNameUrl = baseUrl + "updateUserName";

    // Home page
    public static String getHomePageUrl = baseUrl + "getHomePage";

    // Transfer
    public static String wsGetAccInfoUrl = baseUrl + "wsGetAccInfor";
    public static String wsTransferMagicUrl = baseUrl + "wsTransferMagic";
    public static String wsTopupByMagicUrl = baseUrl + "wsTopupByMagic";
    public static String transferHistoryUrl = baseUrl + "transferHistory";
    public static String transferInfoUrl = baseUrl + "transferInfo";

    // Call&Ishare me
    public static String callAndIshareMeUrl = baseUrl + "callAndIshareMe";

    // Credit me
    public static String creditMeInfoUrl = baseUrl + "creditMeInfo";
    public static String wsCreditMeUrl = baseUrl + "wsCreditMe";

    // SMS
    public static String getSmsInfoUrl = baseUrl + "getSMSInfo";
    public static String wsSendSmsUrl = baseUrl + "wsSendSms";

    // Service
    public static String wsViewServiceUrl = baseUrl + "wsViewService";
    public static String wsRegisterServiceUrl = baseUrl + "wsRegisterService";
    public static String wsCancelServiceUrl = baseUrl + "wsCanxelService";


    // Billing info
    public static String wsViewDetailBillingInfoUrl = baseUrl + "wsViewDetailBillingInfo";
    public static String wsViewDetailBillingUrl = baseUrl + "wsViewDetailBilling";

    // IShare
    public static String wsIshareUrl = baseUrl + "wsIshare";
    public static String wsIshareInfoUrl = baseUrl + "wsIshareInfo";

    public static String servicePageUrl = baseUrl + "servicePage";

    public static String getAppInfoUrl = baseUrl + "getAppInfo";

    // News
    public static String detailNewsPageUrl = "https://portal.example/index.php/detailNewPageApi/3";

    // Notifications
    public static String pushNotificationUrl = baseUrl + "pushNotification";


}
