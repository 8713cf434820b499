/*
 * Keeps Vietnamese message strings keyed by the SDK's message names, covering setup, login and
 * payment progress tips, network and server errors, confirm and cancel labels, the storage prompt
 * and update screen text. A static HashMap is loaded once by the static initializer, and getString
 * returns an entry's text or an empty string.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceStringVI4VN {

    /**
     * Filled only in the static block below.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success", "Khởi tạo thành công");
        resourceStringMap.put("fs_init_filed", "Khởi tạo thất bại");
        resourceStringMap.put("fs_api_init_tip", "Đang tiến hành khởi tạo, hãy đợi …");
        resourceStringMap.put("fs_api_login_tip", "Đang kiểm chứng đăng nhập, hãy đợi …");
        resourceStringMap.put("fs_api_pay_tip", "Đang đăng ký thanh toán, hãy đợi …");
        resourceStringMap.put("fs_api_pay_notify_tip", "Đang đăng ký thông báo thanh toán, hãy đợi …");
        resourceStringMap.put("fs_msg_request_api_failed", "Server bị lỗi! Hãy liên hệ AD");
        resourceStringMap.put("fs_msg_request_net_failed", "Số liệu API bị lỗi, đường truyền bị lỗi!");
        resourceStringMap.put("fs_msg_net_connect_failed", "Kết nối đường truyền bị lỗi");
        resourceStringMap.put("fs_msg_check_net", "Hãy kiểm tra đường truyền rồi thử lại");
        resourceStringMap.put("fs_msg_agree", "Xác nhận");
        resourceStringMap.put("fs_msg_cancel", "Hủy");

        resourceStringMap.put("launch_permission_storage", "Để có trải nghiệm tốt hơn, hãy đọc bản quyền lưu trữ");
        resourceStringMap.put("fs_msg_payment_failed", "Khởi tạo file thanh toán thất bại, hãy liên hệ AD");


        resourceStringMap.put("game_update_err_msg", "Cập nhật không hợp lệ, hãy liên hệ AD");
        resourceStringMap.put("game_update_downbtn_txt", "Tải ngay");
        resourceStringMap.put("game_update_title_txt", " Có phiên bản mới rồi!");
        // Unlike the other three tables shown, this label ends with a colon and no "v".
        resourceStringMap.put("game_update_version_txt", "Phiên bản:");
        resourceStringMap.put("game_update_size_txt", "Size:");
        resourceStringMap.put("fs_common_tip", "Đang tải, vui lòng đợi…");

    }


    /**
     * Null, unknown and empty-valued keys all give "", so callers can display or concatenate the
     * result without a null check; "fs_msg_cancel" returns "Hủy".
     */
    public static String getString(String key) {
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            return resourceStringMap.get(key);
        } else {
            return "";
        }
    }
}
