/*
 * Maps fixed message keys to Korean text for SDK progress tips, error messages, buttons and
 * update-screen labels. A static block stores the twenty entries once when the class is
 * initialized. getString reads them and returns "" rather than null for an unknown key or empty
 * text.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringKO4KR {
    /**
     * Only the static block writes to this map, so its contents stay fixed after class
     * initialization.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success", "초기화 성공");
        resourceStringMap.put("fs_init_failed", "초기화 실패");
        resourceStringMap.put("fs_api_init_tip", "초기화 중입니다, 잠시만 기다려 주세요.");
        resourceStringMap.put("fs_api_login_tip", "접속중입니다. 잠시만 기다려 주세요.");
        resourceStringMap.put("fs_api_pay_tip", "결제중입니다. 잠시만 기다려 주세요.");
        resourceStringMap.put("fs_api_pay_notify_tip", "지불 알림 요청이 진행 중입니다. 잠시 기다려주십시오 .");

        resourceStringMap.put("fs_msg_request_api_failed", "API 요청에 서버 오류가 있습니다! 해결하려면 GM에 문의하십시오.");
        resourceStringMap.put("fs_msg_request_net_failed", "API 요청 데이터를 보내지 못했습니다. 네트워크 연결 오류!");
        resourceStringMap.put("fs_msg_net_connect_failed", "네트워크 연결 실패");
        resourceStringMap.put("fs_msg_check_net", "네트워크를 확인한 후 다시 시도하십시오.");

        resourceStringMap.put("fs_msg_agree", "결정");
        resourceStringMap.put("fs_msg_cancel", "취소");
        resourceStringMap.put("launch_permission_storage", "더 나은 환경을 제공하려면 저장 용량 권한을 읽고 쓰게해야합니다.");

        resourceStringMap.put("fs_msg_payment_failed", "지불 구성 요소 초기화가 실패했습니다. GM에게 연락하여 해결하십시오.");
        resourceStringMap.put("game_update_err_msg", "비공식 갱신 연결, GM에 문의");

        resourceStringMap.put("game_update_downbtn_txt", "다운로드");
        resourceStringMap.put("game_update_title_txt", " 새 버전이 있습니다.");
        // Followed directly by a version such as "1.2", the label reads "버전:v1.2".
        resourceStringMap.put("game_update_version_txt", "버전:v");
        resourceStringMap.put("game_update_size_txt", "파일 크기:");

        resourceStringMap.put("fs_common_tip", "로드 중입니다. 잠시만 기다려주세요.");
    }

    /**
     * Looks the key up twice: getString("fs_msg_cancel") returns "취소", and getString(null) returns
     * "".
     */
    public static String getString(String key) {
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            return resourceStringMap.get(key);
        } else {
            return "";
        }
    }
}
