// Stand-in for the com.miteto analytics SDK's ContextHolder: the application context, set by
// RRMJAgent.init.
package com.miteto.sdk;

import android.content.Context;

public class ContextHolder {
    public static Context mContext;
}
