package common;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import api.RequestCallback;
import api.ResponseStatus;
import api.ServerResponse;
import dorlebex.util.RemoteConfig;
import dorlebex.util.SdkLog;

/** Turns a server reply {"status":{"success":…},"data":{…}} into a ServerResponse for its callback. */
public final class ResponseHandler {
    public final ApiClient client;
    public final Context context;
    public final RequestCallback callback;

    public ResponseHandler(ApiClient client, Context context, RequestCallback callback) {
        this.client = client;
        this.context = context;
        this.callback = callback;
    }

    /** No reply, or one that is not JSON, is "no server result"; a reply marks the client validated by its status. */
    public void handle(String reply) {
        if (reply == null) {
            callback.onNoServerResult();
            return;
        }
        ServerResponse response = new ServerResponse();
        try {
            JSONObject json = new JSONObject(reply);
            response.status = new ResponseStatus();
            JSONObject status = json.optJSONObject("status");
            response.status.success = status != null && status.optBoolean("success", false);
            Object data = json.opt("data");
            response.data = data instanceof JSONObject ? new RemoteConfig((JSONObject) data) : data;
        } catch (JSONException ex) {
            SdkLog.errorTagged("ResponseHandler", "Unreadable server reply: " + ex.getMessage());
            callback.onNoServerResult();
            return;
        }
        client.validated = response.status.success;
        callback.onConfigLoaded(response);
    }
}
