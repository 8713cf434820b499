/*
 * Provides French text for fixed message keys used by SDK progress tips, error dialogs, confirm
 * and cancel buttons, the storage-permission prompt and the update screen. Twenty pairs go into
 * one static HashMap when the class is first initialized. After that, getString is the only
 * reader, and it turns a missing or empty entry into an empty string.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringFR4FR {
    /**
     * Private, so the text is reachable only by key through getString.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success", "Initialisation réussie");
        resourceStringMap.put("fs_init_failed", "Échec d'initialisation");
        resourceStringMap.put("fs_api_init_tip", "Demande d'initialisation en cours, veuillez patienter....");
        resourceStringMap.put("fs_api_login_tip", "Vérification de la connexion en cours, veuillez patienter....");
        resourceStringMap.put("fs_api_pay_tip", "Demande de paiement en cours, veuillez patienter....");
        resourceStringMap.put("fs_api_pay_notify_tip", "Demande de notification de paiement en cours, veuillez patienter....");

        resourceStringMap.put("fs_msg_request_api_failed", "Une erreur de serveur s'est produite avec la demande API ! Veuillez contacter GM pour résoudre le problème !");
        resourceStringMap.put("fs_msg_request_net_failed", "Échec de l'envoi des données de la demande API, erreur de connexion réseau !");
        // The value keeps its trailing space, and getString returns it unchanged.
        resourceStringMap.put("fs_msg_net_connect_failed", "Échec de la connexion réseau ");
        resourceStringMap.put("fs_msg_check_net", "Veuillez vérifier le réseau et réessayer");

        resourceStringMap.put("fs_msg_agree", "Confirmer");
        resourceStringMap.put("fs_msg_cancel", "Annuler");
        resourceStringMap.put("launch_permission_storage", "Pour vous offrir une meilleure expérience, nous avons besoin d'obtenir l'autorisation d'accéder à la lecture et à l'écriture des fichiers.");

        resourceStringMap.put("fs_msg_payment_failed", "Échec de l'initialisation du composant de paiement, veuillez contacter GM pour résoudre le problème.");
        resourceStringMap.put("game_update_err_msg", "Lien de mise à jour illégal, veuillez contacter GM pour résoudre le problème.");

        resourceStringMap.put("game_update_downbtn_txt", "Télécharger maintenant");
        resourceStringMap.put("game_update_title_txt", " Il y a une nouvelle version !");
        // Appending "3.4" directly yields "Version:v3.4".
        resourceStringMap.put("game_update_version_txt", "Version:v");
        resourceStringMap.put("game_update_size_txt", "Taille:");

        resourceStringMap.put("fs_common_tip", "Chargement, veuillez patienter....");
    }

    /**
     * The first get decides between the text and "". The second fetches the same value again, so
     * the key is hashed twice per call. A null key is looked up like any other and returns "".
     */
    public static String getString(String key) {
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            return resourceStringMap.get(key);
        } else {
            return "";
        }
    }
}
