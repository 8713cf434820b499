package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

/** Stand-in for the HMS games client: init goes through; the stand-in sets no play-time limit. */
public class JosAppsClient {
    JosAppsClient() {
    }

    public Task<Void> init(AppParams params) {
        return Tasks.fromResult(null);
    }
}
