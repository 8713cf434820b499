/*
 * Supplies Portuguese text for fixed message keys used in SDK progress tips, network and payment
 * errors, dialog buttons, the storage-permission prompt and the update screen. The static block
 * fills a shared HashMap with twenty entries when the class is first initialized. getString only
 * reads it, giving back the stored text, or an empty string when the key is unknown, null or
 * mapped to empty text.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringPT4PT {
    /**
     * HashMap matches keys exactly and case-sensitively, so "FS_MSG_AGREE" would not find
     * "Confirmar".
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success", "Inicialização sucedida");
        resourceStringMap.put("fs_init_failed", "Inicialização falhada");
        resourceStringMap.put("fs_api_init_tip", "Solicitação de inicialização em andamento, aguarde...");
        resourceStringMap.put("fs_api_login_tip", "A verificação do login está em andamento, aguarde...");
        resourceStringMap.put("fs_api_pay_tip", "Solicitação de pagamento em andamento, aguarde...");
        resourceStringMap.put("fs_api_pay_notify_tip", "Solicitação de notificação de pagamento em andamento, aguarde...");

        resourceStringMap.put("fs_msg_request_api_failed", "Ocorreu um erro de servidor com a solicitação de API! Entre em contato com a GM para resolver!");
        resourceStringMap.put("fs_msg_request_net_failed", "Falha ao enviar dados de solicitação de API, erro de conexão de rede!");
        resourceStringMap.put("fs_msg_net_connect_failed", "Falha na conexão de rede");
        resourceStringMap.put("fs_msg_check_net", "Verifique a rede e tente novamente");

        resourceStringMap.put("fs_msg_agree", "Confirmar");
        resourceStringMap.put("fs_msg_cancel", "Cancelar");
        resourceStringMap.put("launch_permission_storage", "Para proporcionar uma experiência melhor, você precisa ter acesso de leitura e gravação ao armazenamento.");

        resourceStringMap.put("fs_msg_payment_failed", "Falha ao inicializar o componente de pagamento, entre em contato com a GM para obter uma solução.");
        resourceStringMap.put("game_update_err_msg", "Ligações de atualização ilegais, entre em contato com a GM para resolver!");

        resourceStringMap.put("game_update_downbtn_txt", "Faça o download agora");
        // The leading space is kept in the returned text.
        resourceStringMap.put("game_update_title_txt", " Existe uma nova versão!");
        // With "2.0" appended directly, the label reads "Versão: v2.0".
        resourceStringMap.put("game_update_version_txt", "Versão: v");
        resourceStringMap.put("game_update_size_txt", "Tamanho:");

        resourceStringMap.put("fs_common_tip", "Carregando, aguarde...");
    }

    /**
     * Because an empty result is replaced by "", callers cannot tell a missing key from one stored
     * as empty text.
     */
    public static String getString(String key) {
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            return resourceStringMap.get(key);
        } else {
            return "";
        }
    }
}
