/*
 * Turns a server reply of the form {code, msg, data} into one onResult call for subclasses:
 * success when code is 0, the msg text, and data as a Gson JsonObject. The org.json reply is
 * re-parsed into Gson through its string form. A null or empty reply produces no onResult call at
 * all.
 */
package com.miteto.zhongduomei.videoparsesdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miteto.zhongduomei.videoparsesdk.network.bean.ResponseParcel;
import com.miteto.zhongduomei.videoparsesdk.network.bean.ResponseCode;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class VolleyResponseListener implements Response.Listener{
    private static final String TAG = VolleyResponseListener.class.getSimpleName();
    private int code;
    private WeakReference<Context> contextRef = null;
    private String codeName = "";
    private boolean initialized = false;
    private String message = "";
    private int defaultCode = 0;

    public abstract void onResult(boolean isSuccess, String codeMsg, JsonObject result);

    public VolleyResponseListener(Context context) {
        this(context, (byte) 0);
    }

    private VolleyResponseListener(Context context, byte b) {
        this.contextRef = new WeakReference(context);
        this.initialized = false;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o ;
        String statusText = null;
        if (!(response == null || TextUtils.isEmpty(response.toString()))) {
            JsonObject jsonObject = new JsonParser().parse(response.toString()).getAsJsonObject();
            ResponseParcel responseParcel = new ResponseParcel();
            // A JSON null code is stored as "-1", so it counts as failure. Each code is later
            // turned into an int, so a code that is not a whole number throws
            // NumberFormatException.
            if (jsonObject.get("code").isJsonNull()) {
                responseParcel.setCode("-1");
            } else {
                responseParcel.setCode(jsonObject.get("code").getAsString());
            }
            if (!jsonObject.get("msg").isJsonNull()) {
                responseParcel.setMsg(jsonObject.get("msg").getAsString());
            }
            if (new Integer(responseParcel.getCode()).intValue() == 9999) {
                statusText = "Server is exception, Please try again later !";
            }
            if (new Integer(responseParcel.getCode()).intValue() == 0) {
                statusText = "Server processing success !";
            }
            int length = ResponseCode.values().length;
            for (int i = 0; i < length; i++) {
                // When the code equals one of the ResponseCode values, its number and constant
                // name are kept in code and codeName.
                if (new Integer(responseParcel.getCode()).intValue() == ResponseCode.values()[i].value) {
                    this.code = new Integer(responseParcel.getCode()).intValue();
                    this.codeName = ResponseCode.values()[i].toString();
                    statusText = statusText + " \n " + this.codeName;
                }
            }
            // A JSON null data is replaced by an empty object, so onResult never receives null;
            // non-null data must be an object, since getAsJsonObject fails on arrays.
            if (jsonObject.get("data").isJsonNull()) {
                onResult(new Integer(responseParcel.getCode()).intValue() == 0, responseParcel.getMsg(), new JsonObject());
            } else {
                onResult(new Integer(responseParcel.getCode()).intValue() == 0, responseParcel.getMsg(), jsonObject.get("data").getAsJsonObject());
            }
        }
    }
}
