package com.jz.overseasdk.util;

import com.welbelix.gamesdk.paysss.util.MkLog;

/**
 * The Ku SDK's name for MkLog: the same static d/i/w/e calls, inherited.
 */
public class KuLog extends MkLog {
}
