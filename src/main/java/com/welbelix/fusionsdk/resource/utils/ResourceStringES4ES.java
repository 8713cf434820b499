/*
 * Supplies Spanish text for the SDK's fixed message keys, from progress tips and error messages to
 * dialog buttons and update-screen labels. The static block runs once, on first use of the class,
 * and stores twenty entries in a shared HashMap. getString reads that map and falls back to an
 * empty string, so callers can use the result without a null check.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringES4ES {
    /**
     * Filled only during class initialization. The JVM finishes that before any thread can call
     * getString, so lookups see every entry.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success", "Inicialización exitosa");
        resourceStringMap.put("fs_init_failed", "Inicialización fallida");
        resourceStringMap.put("fs_api_init_tip", "Realizando solicitud de inicialización, por favor espere...");
        resourceStringMap.put("fs_api_login_tip", "Realizando verificación de inicio de sesión, por favor espere...");
        resourceStringMap.put("fs_api_pay_tip", "Realizando solicitud de pago, por favor espere...");
        resourceStringMap.put("fs_api_pay_notify_tip", "Realizando solicitud de notificación de pago, por favor espere...");

        resourceStringMap.put("fs_msg_request_api_failed", "¡Error de servidor en la solicitud de API! Por favor, contacte al GM para resolverlo!");
        resourceStringMap.put("fs_msg_request_net_failed", "Fallo en el envío de datos de la solicitud de API, ¡error en la conexión de red!");
        resourceStringMap.put("fs_msg_net_connect_failed", "Conexión de red fallida");
        resourceStringMap.put("fs_msg_check_net", "Por favor, revisa tu conexión a la red y vuelve a intentarlo");

        resourceStringMap.put("fs_msg_agree", "Aceptar");
        resourceStringMap.put("fs_msg_cancel", "Cancelar");
        resourceStringMap.put("launch_permission_storage", "Para brindarle una mejor experiencia, es necesario obtener permisos de lectura y escritura en el almacenamiento.");

        resourceStringMap.put("fs_msg_payment_failed", "Falló la inicialización del componente de pago, por favor contacte al GM para resolverlo.");
        resourceStringMap.put("game_update_err_msg", "Enlace de actualización ilegal, por favor contacte al GM para resolverlo.");

        resourceStringMap.put("game_update_downbtn_txt", "Descargar ahora");
        resourceStringMap.put("game_update_title_txt", " ¡Hay una nueva versión disponible!");
        // With a version such as "1.0.3" appended, the label reads "Versión: v1.0.3".
        resourceStringMap.put("game_update_version_txt", "Versión: v");
        resourceStringMap.put("game_update_size_txt", "Tamaño:");

        resourceStringMap.put("fs_common_tip", "Cargando, por favor espera...");
    }

    /**
     * Returns the stored text as is, including the leading space of game_update_title_txt. For
     * example, getString("fs_msg_agree") gives "Aceptar" and an absent key gives "".
     */
    public static String getString(String key) {
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            return resourceStringMap.get(key);
        } else {
            return "";
        }
    }
}
