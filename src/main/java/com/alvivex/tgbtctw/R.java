package com.alvivex.tgbtctw;

public final class R {
  private R() {}

  public static final class array {
    public static int com_google_firebase_crashlytics_build_ids_arch = 2130903042;

    public static int com_google_firebase_crashlytics_build_ids_build_id = 2130903043;

    public static int com_google_firebase_crashlytics_build_ids_lib = 2130903044;

    private array() {}
  }

  public static final class string {
    public static int app_name = 2131886286;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886307;

    public static int com_google_firebase_crashlytics_version_control_info = 2131886309;

    public static int default_web_client_id = 2131886333;

    public static int game_view_content_description = 2131886347;

    public static int gcm_defaultSenderId = 2131886348;

    public static int google_api_key = 2131886349;

    public static int google_app_id = 2131886350;

    public static int google_crash_reporting_api_key = 2131886351;

    public static int google_storage_bucket = 2131886352;

    public static int project_id = 2131886510;

    private string() {}
  }
}
