// Stand-in for the device-id SDK (MID): only its debug switch is called.
package com.tencent.mid.api;

public class MidService {
    public static void enableDebug(boolean debug) {
    }
}
