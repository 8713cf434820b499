package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** Stand-in for the HUAWEI AppGallery update description. */
public class ApkUpgradeInfo implements Serializable {
}
