/*
 * Starts the SDK. initialize stores the context and credentials in static fields, checks them,
 * bumps a persisted session counter and sets up error reporting. It then calls validateSdk, which
 * sends the initSDK request on a new RequestThread and lets an SdkInitCallback handle the reply.
 * The static fields here and in SdkGlobals hold the latest publisher id and security token, and
 * later validateSdk calls reuse them. The build number is read once from a bundled resource when
 * the class loads.
 */
package ads;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import api.ApiClient;
import api.RequestThread;

import app.async.BackgroundTask;
import app.async.ErrorLogger;
import common.ResponseHandler;

import dorlebex.util.RemoteConfig;
import dorlebex.util.SdkLog;
import dorlebex.util.SdkUtils;
import dorlebex.util.ViewUtils;

import app.loader.MultiDelegate;

import app.overlay.AdEventHolder;

import globals.SdkFlags;

import interfaces.SdkListener;

import java.io.BufferedInputStream;
import java.io.InputStream;

import org.json.JSONObject;

import events.ErrorReporter;
import events.EventBus;

import store.ConfigHolder;

import app.overlay.AdEvent;

import globals.SdkGlobals;

public abstract class SdkInitializer {
    public static Context appContext;
    /**
     * Registered with the Application whenever initialize receives an Activity. Unregistering it
     * first keeps repeated calls from adding it twice.
     */
    private static final ActivityTracker activityTracker = new ActivityTracker();
    /**
     * Read by initialize to log an extra event when it is already set.
     */
    public static boolean initialized;
    public static String publisherId;
    /**
     * The last MultiDelegate created by postRequest. It is null until the first call.
     */
    public static MultiDelegate pendingRequest;
    public static String securityToken;
    
    static
    {
        // Example: if readText returns "42", buildNumber becomes 42. Text that is not a number
        // throws and falls back to 1, and a missing resource leaves buildNumber unchanged.
        try {
            InputStream inputStream = SdkInitializer.class.getClassLoader().getResourceAsStream("build_properties.txt");
            if (inputStream != null) {
                SdkFlags.buildNumber = Integer.parseInt(SdkGlobals.readText(new BufferedInputStream(inputStream)));
            }
        } catch (Exception e) {
            SdkFlags.buildNumber = 1;
        }
    }

    public static void initialize(Context context, String publisherId, String securityToken) {
        // The context, the stored publisher id and the static credentials are all set before the
        // checks below. A call that then throws still leaves them replaced.
        appContext = context;
        if (context instanceof Activity) {
            ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(activityTracker);
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(activityTracker);
        }
        // A null context skips the preference write here and is rejected by the check further
        // down.
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SDK_SHARED_PREFERENCES_FILE_NAME", Context.MODE_PRIVATE);
            // A failure while writing the preference is swallowed, so it cannot stop
            // initialization.
            try {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("PUBLISHER_ID", publisherId);
                edit.apply();
            } catch (Exception e) {
            }
        }
        SdkInitializer.publisherId = publisherId;
        SdkInitializer.securityToken = securityToken;
        SdkLog.debug("e", "initialize : " + initialized);
        long currentTimeMillis = System.currentTimeMillis();
        SdkLog.debug("e", "validateParameters");
        if (context == null) {
            throw new RuntimeException("Context can't be null!");
        }
        // Example: a 48-character token passes, while a 49-character token or a null token throws.
        if (securityToken == null || securityToken.length() > 48) {
            throw new RuntimeException("Invalid Security Token! Please recheck you security token..");
        } else if (publisherId == null) {
            throw new RuntimeException("Invalid publisher id! Please check you publisher id..");
        }
        // The id must parse as a long. For example, "12345" passes, while "12a" or a value beyond
        // the range of long throws the same publisher id error.
        try {
            Long.parseLong(publisherId);
        } catch (NumberFormatException e) {
            throw new RuntimeException("Invalid publisher id! Please check you publisher id..");
        }
        SdkLog.debug("e", "CT validateParameters time = " + (((double) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0d) + " seconds");
        SdkLog.debug("e", "notifyUserUsingDemoPublisherID");
        // demo publisher ids
        if (publisherId.equals("5") || publisherId.equals("7") || publisherId.equals("8")) {
            // On an Activity, the notice is posted to the UI thread as a BackgroundTask. Other
            // contexts only get an error log line.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new BackgroundTask(context, 8));
            } else {
                SdkLog.error("Notice ! You are using Demo PUBLISHER ID ! , Package Name :" + context.getPackageName());
            }
        }
        SdkLog.debug("e", "CT notifyUserUsingDemoPublisherID time = " + (((double) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0d) + " seconds");
        SdkLog.debug("e", "CT checkManifestDeclarations time = " + (((double) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0d) + " seconds");
        // All remaining steps share one try. A failure in any of them is logged through
        // ErrorLogger and skips the rest, including the initSDK request.
        try {
            SdkLog.debug("e", "CT getGoogleAdvertisingID time = " + (((double) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0d) + " seconds");
            ViewUtils.preInitiate(appContext);
            SdkLog.debug("e", "CT preInitiate time = " + (((double) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0d) + " seconds");
            SharedPreferences sharedPreferences2 = appContext.getSharedPreferences("events_shared_preferences", Context.MODE_PRIVATE);
            // The stored counter persists across launches. The first run reads the default 0 and
            // stores 1, and the next run stores 2.
            long sessionId = sharedPreferences2.getLong("last_session_id", 0) + 1;
            SharedPreferences.Editor edit2 = sharedPreferences2.edit();
            edit2.putLong("last_session_id", sessionId);
            edit2.apply();
            SdkLog.debug("e", "CT SharedPreferences time = " + (((double) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0d) + " seconds");
            JSONObject sessionInfo = new JSONObject();
            sessionInfo.put("DeveloperID", publisherId);
            sessionInfo.put("log_level", 1);
            sessionInfo.put("SessionID", sessionId);
            // The reporter is initialized with the session info before the Session Start event is
            // logged.
            ErrorReporter reporter = ErrorReporter.getInstance(context);
            reporter.init(context, sessionInfo);
            ErrorReporter.getInstance(context).logEvent(context, null, null, "Session", "Session Start", publisherId);
            // A repeated call while initialized is set logs an extra SDK Already Initiated event
            // but otherwise repeats the whole setup.
            if (initialized) {
                ErrorReporter.getInstance(context).logEvent(context, null, null, "SDK", "SDK Already Initiated", publisherId);
            }
            SdkLog.debug("e", "CT EventManager time = " + (((double) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0d) + " seconds");
            SdkUtils.clearCookies(context);
            ApiClient apiClient = ApiClient.getInstance(context);
            // Credentials are set on SdkGlobals and the client is marked unvalidated before the initSDK
            // request is sent.
            SdkGlobals.publisherId = publisherId;
            SdkGlobals.securityToken = securityToken;
            apiClient.validated = false;
            // The raw publisherId argument becomes the callback's id, while the credentials that
            // are sent come from the static fields set above.
            validateSdk(context, publisherId);
            SdkLog.debug("e", "CT initialize time = " + (((double) (System.currentTimeMillis() - currentTimeMillis)) / 1000.0d) + " seconds");
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error when trying to init SDK: ");
            ErrorLogger.logError(e, sb, "e");
        }
    }

    /**
     * A new pending request is posted only when EventBus.getDefault().isRegistered(pendingRequest) is false. Otherwise
     * this listener is not posted.
     */
    public static void postRequest(SdkListener listener) {
        if (!EventBus.getDefault().isRegistered(pendingRequest)) {
            pendingRequest = new MultiDelegate(17, 0);
            MultiDelegate request = pendingRequest;
            // The listener is attached before registration, so the delegate holds it as soon as it
            // can receive events.
            request.delegate = listener;
            EventBus.getDefault().register(request);
        }
    }

    /**
     * Sends the initSDK request asynchronously. It prepares the stored config if there is one,
     * copies the static credentials into SdkGlobals, and starts a RequestThread whose
     * ResponseHandler passes the reply to a new SdkInitCallback. A null context does nothing, and
     * any exception during setup posts INIT_SDK_FAIL_VALIDATION_EXCEPTION instead of propagating.
     */
    public static void validateSdk(Context context, String id) {
        SdkLog.debug("e", "validateSDK");
        long currentTimeMillis = System.currentTimeMillis();
        if (context != null) {
            try {
                RemoteConfig currentConfig = ConfigHolder.INSTANCE.getConfig();
                if (currentConfig != null) {
                    currentConfig.prepare();
                }
                // Credentials come from the static fields, not from the id parameter, so a direct
                // call after initialize reuses the last stored values.
                String currentPublisherId = publisherId;
                String currentToken = securityToken;
                ApiClient apiClient = ApiClient.getInstance(context);
                SdkGlobals.publisherId = currentPublisherId;
                SdkGlobals.securityToken = currentToken;
                apiClient.validated = false;
                ApiClient requestClient = ApiClient.getInstance(context);
                SdkInitCallback callback = new SdkInitCallback(context, id, currentTimeMillis);
                ContentValues values = new ContentValues();
                values.put("method_name", "initSDK");
                ResponseHandler handler = new ResponseHandler(requestClient, context, callback);
                // Tells the request thread whether the call came from the main looper's thread.
                boolean onMainThread = Looper.getMainLooper().isCurrentThread();
                new RequestThread(requestClient, values, context, onMainThread, handler).start();
            } catch (Exception exc) {
                SdkLog.errorTagged("e", "Error when trying to validateSDK: " + exc.getMessage());
                AdEventHolder adEvent = new AdEventHolder(AdEvent.INIT_SDK_FAIL_VALIDATION_EXCEPTION);
                EventBus.getDefault().post(adEvent);
            }
        }
    }
}
