package com.welbelix.permission.utils;

import com.welbelix.gamesdk.paysss.util.MkLog;

/**
 * The permission library's name for the SDK's MkLog.
 */
public class LogUtil extends MkLog {
}
