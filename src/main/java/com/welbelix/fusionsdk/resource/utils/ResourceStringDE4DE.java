/*
 * Maps fixed message keys to German text for the SDK's dialogs, progress tips and update screen.
 * The static block fills one shared map once, when the class is first initialized. After that,
 * getString only reads the map and returns an empty string instead of null when a key is unknown
 * or its text is empty.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringDE4DE {
    /**
     * Written only inside the static block below. Class initialization finishes before any
     * getString call can run, so every caller sees all twenty entries.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();
    static {
        resourceStringMap.put("fs_init_success","initialisiert");
        resourceStringMap.put("fs_init_failed","Initialisierung fehlgeschlagen");
        resourceStringMap.put("fs_api_init_tip","Wird initialisiert, bitte warten …");
        resourceStringMap.put("fs_api_login_tip","Wird verifiziert, bitte warten …");
        resourceStringMap.put("fs_api_pay_tip","Bestellung wird bezahlt, bitte warten …");
        resourceStringMap.put("fs_api_pay_notify_tip","Mitteilung wird angefragt, bitte warten …");

        resourceStringMap.put("fs_msg_request_api_failed","Fehler bei Server bei API-Anfrage. Bitte kontaktieren den GM.");
        resourceStringMap.put("fs_msg_request_net_failed","Fehler beim Senden der API-Anfrage. Fehler bei Netzverbindung.");
        resourceStringMap.put("fs_msg_net_connect_failed","Fehler bei Netzverbindung.");
        resourceStringMap.put("fs_msg_check_net","Bitte überprüfen das Netzwerk.");

        resourceStringMap.put("fs_msg_agree","Bestätigen");
        resourceStringMap.put("fs_msg_cancel","Abbrechen");
        resourceStringMap.put("launch_permission_storage","Bitte gewähren Sie Zugriffsrechte für Schreiben und Lesen der Dateien, um besseres Spielerlebnis zu verschaffen.");

        resourceStringMap.put("fs_msg_payment_failed","Fehler bei Initialisierung der Bezahlung. Bitte kontaktieren den GM.");
        resourceStringMap.put("game_update_err_msg","Ungültiger Update-Link. Bitte kontaktieren den GM.");

        resourceStringMap.put("game_update_downbtn_txt", "Jetzt herunterladen");
        // The text starts with a space, which getString returns unchanged.
        resourceStringMap.put("game_update_title_txt", " Neue Version jetzt verfügbar!");
        resourceStringMap.put("game_update_version_txt", "Version:v");
        resourceStringMap.put("game_update_size_txt", "Größe:");

        resourceStringMap.put("fs_common_tip", "Wird geladen, bitte warten …");
    }

    /**
     * Looks the key up twice. For example, getString("fs_msg_cancel") returns "Abbrechen", while
     * getString("missing") or getString(null) gets null from the HashMap and so yields "".
     */
    public static String getString(String key){
        if(!TextUtils.isEmpty(resourceStringMap.get(key))){
            return resourceStringMap.get(key);
        }else {
            return "";
        }
    }

}
