/*
 * Holds the server address parts, the versioned REST paths and the socket connection settings that
 * the rest of the program reads as plain static strings. The paths carry no scheme or host, so a
 * caller joins them with scheme and host. Each versioned path is formatted from apiVersion once,
 * when the class is first initialised. The fields are public and not final, so any of them can be
 * reassigned at run time, but reassigning apiVersion afterwards leaves the paths already built
 * unchanged.
 */
package net.garrimex.config;

public class ApiEndpoints {

    /**
     * scheme keeps its trailing "://", so a full address is scheme + host + path with no extra
     * separator.
     */
    public static String scheme = "https://";
    public static String host = "garrimex.net";
    /**
     * Read by the static initialisers below; with "v5.0" the first one yields
     * "/elva/api/v5.0/initget".
     */
    public static String apiVersion = "v5.0";

    public static String initGetPath = String.format("/elva/api/%s/initget", apiVersion);
    public static String faqsPath = String.format("/elva/api/%s/faqs", apiVersion);
    public static String crmTokenPath = String.format("/elva/api/%s/crmtoken", apiVersion);
    public static String faqLikePath = String.format("/elva/api/%s/faqfeedback/like", apiVersion);
    public static String messageFetchPath = String.format("/elva/api/%s/message/fetch", apiVersion);
    public static String historyMessagePath = String.format("/elva/api/%s/sdk/historymessage", apiVersion);
    public static String translateSearchPath = String.format("/elva/api/%s/translate/search", apiVersion);
    /**
     * From here paths use the /sdk/api prefix instead of /elva/api; the prefix is written into
     * each literal, so moving an endpoint means editing its string.
     */
    public static String ticketResolvePath = String.format("/sdk/api/%s/ticket/resolve", apiVersion);
    public static String userAuthTokenPath = String.format("/sdk/api/%s/user/auth-token", apiVersion);
    public static String userLoginPath = String.format("/sdk/api/%s/user/login", apiVersion);
    public static String userLogoutPath = String.format("/sdk/api/%s/user/logout", apiVersion);
    public static String ticketMessagePath = String.format("/sdk/api/%s/ticket/message", apiVersion);
    public static String ticketBackstepPath = String.format("/sdk/api/%s/ticket/backstep", apiVersion);
    public static String ticketEvaluatePath = String.format("/sdk/api/%s/ticket/evaluate", apiVersion);
    public static String ticketSkipAndStartNewChatPath = String.format("/sdk/api/%s/ticket/skipandstartnewchat", apiVersion);
    public static String ticketUploadLogPath = String.format("/sdk/api/%s/ticket/uploadlog", apiVersion);
    /**
     * Although listed among the /sdk/api paths, this one uses the /elva/api prefix.
     */
    public static String userTokenPath = String.format("/elva/api/%s/sdk/getusertoken", apiVersion);
    public static String ticketMessageAckPath = String.format("/sdk/api/%s/ticket/messageack", apiVersion);
    public static String ticketFaqPointPath = String.format("/sdk/api/%s/ticket/faqpoint", apiVersion);
    public static String ticketPollPath = String.format("/sdk/api/%s/ticket/poll", apiVersion);
    public static String ticketNotePath = String.format("/sdk/api/%s/ticket/note", apiVersion);

    public static String taskCenterUnreadPath = String.format("/sdk/api/%s/taskcenter/unread", apiVersion);
    public static String taskCenterListPath = String.format("/sdk/api/%s/taskcenter/list", apiVersion);
    public static String taskCenterDetailPath = String.format("/sdk/api/%s/taskcenter/detail", apiVersion);
    public static String taskCenterMessagePath = String.format("/sdk/api/%s/taskcenter/message", apiVersion);
    public static String taskCenterResolvePath = String.format("/sdk/api/%s/taskcenter/resolve", apiVersion);
    public static String taskCenterEvaluatePath = String.format("/sdk/api/%s/taskcenter/evaluate", apiVersion);
    public static String taskCenterFeedbackPath = String.format("/sdk/api/%s/taskcenter/feedback", apiVersion);
    public static String taskCenterFetchPath = String.format("/sdk/api/%s/taskcenter/fetch", apiVersion);
    public static String initSetPath = String.format("/elva/api/%s/initset", apiVersion);
    public static String rpaStatPath = String.format("/elva/api/%s/sdktrack/rpastat", apiVersion);
    public static String collectLoadingTimePath = String.format("/elva/api/%s/sdktrack/collectloadingtime", apiVersion);
    public static String collectExtremeLoadingTimePath = String.format("/elva/api/%s/sdktrack/collectExtremeLoadingTime", apiVersion);

    /**
     * The plain literals from here on carry no version segment, so apiVersion has no effect on
     * them.
     */
    public static String faqIndexPagePath = "/sdk_faq/src/index.html";
    /**
     * The interceptors compare these exact strings, after trimming, against a request's path.
     * Renaming one changes which requests are left unsigned or unencrypted.
     */
    public static String fileUploadPath = "/FileService/api/upload";
    public static String videoUploadPath = "/elva/api/uploadapi/video";
    public static String fileUploadApiPath = "/elva/api/uploadapi/file";
    public static String fileUploadAltPath = "/elva/api/uploadapi/file";
    /**
     * This path is in BodyEncryptInterceptor's skip list but not in SignInterceptor's, so such
     * requests are signed yet sent unencoded; the upload paths above are in both lists.
     */
    public static String exceptionTrackPath = "/elva/api/sdktrack/exceptiontrack";

    /**
     * Unlike the paths, this already includes scheme and host.
     */
    public static String cdnBaseUrl = "https://cdn.garrimex.net/Elva";

    public static String reservedR = "";
    public static String reservedS = "";
    public static String reservedT = "";
    public static String reservedU = "";
    public static String reservedV = "";
    public static String reservedW = "";
    public static String reservedX = "";
    public static String reservedY = "";
    public static String reservedZ = "";
    public static String reservedA0 = "";
    public static String reservedB0 = "";
    public static String reservedC0 = "";

    /**
     * Primary and backup socket endpoints, with ports kept as strings, so a caller needing a
     * number must parse them; both pairs hold the same values here.
     */
    public static String wssHost = "wss142.garrimex.net";
    public static String wssPort = "1883";
    public static String mqttTopic = "topic";
    public static String wssHostBackup = "wss142.garrimex.net";
    public static String wssPortBackup = "1883";
}
