/*
 * Runs one of several small jobs chosen by an integer type code, each of which casts the stored
 * target object to the class that job expects. The constructor only stores the pair, and run
 * switches on the type, performs that one branch and returns. The jobs include deleting
 * crash-trace files from two cache folders, fetching a remote JSON config and storing its sync
 * settings, resubmitting a controller to its dispatcher, rebuilding a media view, resetting
 * session state, and firing loader, banner and dialog callbacks. Callers must pair each type with
 * a matching target, or the cast throws ClassCastException.
 */
package app.async;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

import app.html.tasks.ManagerState;
import app.loader.MultiDelegate;
import ads.SdkInitializer;
import banner.BannerHolder;
import banner.BannerListener;
import task.BannerTask;
import config.ConfigUtils;
import control.ControllerHolder;
import crypto.SecretKeyInfo;
import dispatch.DispatchTask;
import loading.LoaderListener;
import logging.MediaLog;
import events.ErrorReporter;
import events.EventParams;
import session.SessionState;
import tasks.TaskHolder;
import text.PathJoiner;
import webplayer.WebPlayerDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.ReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * run takes no arguments and reads only these two final fields, so a task can be built on one
 * thread and handed to any executor.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Values 0 to 11 have their own cases, and any other value goes to the default branch.
     */
    public final int type;
    /**
     * The class this must have depends on type; for example, type 4 needs a SessionState and type
     * 8 a Context.
     */
    public final Object target;

    public BackgroundTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // These are declared outside the switch so that case 1's finally block can close and
        // disconnect whatever was opened before a failure.
        HttpURLConnection connection;
        InputStream stream = null;
        int index = 0;
        switch (this.type)
        {
            case 0:
            {
                // The helper supplies the app context, and the same delegate handles every file in
                // both folders.
                FileHelper helper = (FileHelper) target;

                Context context = helper.appContext;

                MultiDelegate deleter = new MultiDelegate(helper, 2);

                String clonePath = PathJoiner.join
                        (
                                new StringBuilder()
                                        .append(context.getCacheDir().getAbsolutePath()),
                                File.separator,
                                "tacrashclone"
                        );

                File cloneDir = new File(clonePath);

                // A missing folder is skipped. listFiles returns null when the path is not a
                // directory or cannot be read, so the null check keeps the loop from throwing.
                if (cloneDir.exists())
                {
                    File[] files = cloneDir.listFiles();
                    if(files != null)
                    for (File file : files)
                    {
                        deleter.handleTraceFile(file);
                    }
                }

                // The clone folder is handled first and the main crash folder second, each file
                // passed to the same delegate.
                String crashPath = PathJoiner.join
                        (
                                new StringBuilder()
                                        .append(context.getCacheDir().getAbsolutePath()),
                                File.separator,
                                "tacrash"
                        );

                File crashDir = new File(crashPath);

                if (crashDir.exists()) {

                    File[] crashFiles = crashDir.listFiles();

                    if (crashFiles != null) {
                        int length = crashFiles.length;

                        int i = 0;

                        while (i < length) {
                            File crashFile = crashFiles[i];

                            deleter.handleTraceFile(crashFile);

                            i++;
                        }
                    }
                }
                return;
            }

            case 1:
                // This case does a GET on the unit's URL, reads the whole body into one string and
                // applies the settings only when the JSON field code equals "0".
                AdUnit adUnit = (AdUnit) target;

                connection = null;

                try {

                    connection = (HttpURLConnection) new URL(adUnit.url).openConnection();

                    synchronized (adUnit) {
                    }

                    connection.setRequestMethod("GET");

                    // A non-200 status is logged, and break leaves the switch. The finally block
                    // still runs, so the connection is disconnected, while stream is still null.
                    if (HttpURLConnection.HTTP_OK != connection.getResponseCode()) {

                        dorlebex.util.SdkLog.debug("ThinkingAnalyticsClone.TDConfig", "Getting remote config failed, responseCode is " + connection.getResponseCode());
                        break;
                    }

                    stream = connection.getInputStream();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

                    StringBuffer buffer = new StringBuffer();

                    String readLine = null;
                    // readLine drops line terminators, so a multi-line body is joined without
                    // newlines. That is still valid JSON, because whitespace between tokens is
                    // optional.
                    while ((readLine = reader.readLine()) != null)
                        buffer.append(readLine);

                    JSONObject response = new JSONObject(buffer.toString());

                    // If code is missing, getString throws JSONException, which the outer catch
                    // logs as a failed fetch.
                    if (response.getString("code").equals("0"))
                    {

                        // The stored values act as fallbacks. For example, if sync_interval is 15
                        // and sync_batch_size is missing, syncInterval is already 15000 when the
                        // exception fires, batchSize keeps its stored value, and the new interval
                        // is still saved below.
                        int syncInterval = (Integer) adUnit.syncIntervalHolder.getValue();

                        int batchSize = (Integer) adUnit.batchSizeHolder.getValue();

                        try {
                            JSONObject data = response.getJSONObject("data");

                            syncInterval = data.getInt("sync_interval");
                            // The received value is scaled by 1000 before storing, so 15 becomes
                            // 15000.
                            syncInterval *= 1000;

                            batchSize = data.getInt("sync_batch_size");
                            if (data.has("secret_key"))
                            {
                                JSONObject jSONObject = data.getJSONObject("secret_key");
                                // All four fields must be present, and key, symmetric and
                                // asymmetric must be non-empty, before the info object is built.
                                if (jSONObject.has("key") && jSONObject.has("version") && jSONObject.has("symmetric") && jSONObject.has("asymmetric"))
                                {
                                    String key = jSONObject.getString("key");
                                    int version = jSONObject.getInt("version");
                                    String symmetric = jSONObject.getString("symmetric");
                                    String asymmetric = jSONObject.getString("asymmetric");
                                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(symmetric) && !TextUtils.isEmpty(asymmetric))
                                    {
                                        new SecretKeyInfo(key, version, symmetric, asymmetric);
                                        adUnit.getClass();
                                    }
                                }
                            }

                            // toString(4) pretty-prints the data with an indent of four spaces for
                            // the debug log.
                            dorlebex.util.SdkLog.debug("ThinkingAnalyticsClone.TDConfig", "Fetched remote config for " + "(" + ConfigUtils.formatKey(adUnit.appKey) + ")" + ":" + "\n" + data.toString(4));

                            // The write lock is held while entries are appended, so code reading
                            // disabledEvents under the same lock never sees a half-filled list.
                            // The finally block releases it even if getString throws.
                            if (data.has("disable_event_list"))
                            {
                                ((ReadWriteLock) adUnit.lock)
                                        .writeLock()
                                        .lock();

                                try {

                                    JSONArray disabledList = data.getJSONArray("disable_event_list");

                                    while (index < disabledList.length()) {
                                        adUnit
                                                .disabledEvents
                                                .add(disabledList.getString(index));
                                        index++;

                                    }

                                } finally {

                                    ((ReadWriteLock) adUnit
                                            .lock)
                                            .writeLock()
                                            .unlock();
                                }

                            }

                        } catch (JSONException e2) {
                            // Errors inside the data object are only printed, and control still
                            // reaches the save step with whatever values were parsed.
                            e2.printStackTrace();
                        }

                        // Each value is written only when it differs from the stored one, which
                        // avoids needless writes to the holders.
                        if ((Integer) adUnit.batchSizeHolder.getValue() != batchSize)
                            adUnit.batchSizeHolder.saveValue(batchSize);

                        if ((Integer) adUnit.syncIntervalHolder.getValue() != syncInterval)
                            adUnit.syncIntervalHolder.saveValue(syncInterval);
                    }

                    stream.close();
                    reader.close();

                }

                catch (IOException e3) {

                    // I/O and parse failures are logged rather than rethrown, so the task ends
                    // quietly and the old settings stay in place.
                    dorlebex.util.SdkLog.debug("ThinkingAnalyticsClone.TDConfig", "Getting remote config failed due to: " + e3.getMessage());

                } catch (JSONException e4) {

                    dorlebex.util.SdkLog.debug("ThinkingAnalyticsClone.TDConfig", "Getting remote config failed due to: " + e4.getMessage());

                }

                finally
                {
                    // This runs on success, on the non-200 break and after any caught exception,
                    // so the stream is closed and the connection released on every path.
                    if (stream != null)
                    {
                        try {
                            stream.close();
                        }

                        catch (IOException e5)
                        {
                            e5.printStackTrace();
                        }
                    }

                    if (connection != null)
                    {
                        connection.disconnect();
                    }
                }
                return;

            case 2:
                // Executors.callable wraps the DispatchTask so it returns null, and the result is
                // submitted to the controller's own dispatcher.
                ControllerHolder controller = ((TaskHolder) target).controller;

                ((Dispatcher) controller.dispatcher).submit(java.util.concurrent.Executors.callable(new DispatchTask(controller)));
                return;

            case 3:
                // The view is rebuilt in a fixed order: its children and the old component API are
                // cleared, then a new media view API is created through the dynamic loader,
                // attached, and only then initialized with the saved constructor params.
                MediaView mediaView = (MediaView) target;
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;

            case 4:
                ((SessionState) target).startTime = 0;
                ((SessionState) target).active = false;
                return;

            case 5:
                // Any Exception from the wrapped runnable is logged under the Executor tag instead
                // of killing the worker thread, while Errors still propagate.
                try {
                    ((Runnable) target).run();
                    return;
                } catch (Exception e) {
                    MediaLog.error("Executor", "Background execution failure.", e);
                    return;
                }

            case 6:
                ((LoaderListener) target).onLoaderReleased();
                return;
            case 7:
                ((ThreadLocal) ((Dispatcher) target).holder).set(Boolean.TRUE);
                return;

            case 8:
            {
                Context context = (Context) target;
                boolean initialized = SdkInitializer.initialized;

                // This shows a long toast that includes the app's package name as a notice that a
                // demo publisher ID is in use.
                Toast.makeText(context, "Notice ! You are using Demo PUBLISHER ID ! " + context.getPackageName(),
                        Toast.LENGTH_LONG).show();
                return;
            }

            case 9:
                try {

                    BannerTask bannerTask = (BannerTask) target;

                    // A null target is skipped, and any exception while setting the ready flag,
                    // including a bad cast, is swallowed.
                    if(bannerTask != null)
                    {
                        ((ManagerState) bannerTask.manager).stateHolder.ready = true;
                    }
                }

                catch (Exception e)
                {

                }
                return;
            case 10:

                WebPlayerDialog dialog = (WebPlayerDialog) target ;

                try
                {

                    // The error event is logged only when the player view and its web view both
                    // exist. Item and advertiser IDs are added only when a content item is set,
                    // and the last overload URL goes with the event.
                    if (dialog.mWebPlayerView != null && dialog.mWebPlayerView.getDorlebexWebView() != null)
                    {
                        EventParams className = new EventParams();

                        if (dialog.mWebContentItem != null)
                        {
                            className.put("ItemID", dialog.mWebContentItem.id);

                            className.put("AdvertiserID", dialog.mWebContentItem.advertiserId);
                        }

                        ErrorReporter Parammeters = ErrorReporter.getInstance(dialog.getContext());

                        Parammeters.logEvent(dialog.getContext(), dialog.mPlacementId, dialog.mPlacementName, 0, className,
                                "WebView Error", "Error opening google start redirect", dialog.mWebPlayerView.getDorlebexWebView().getLastOverloadUrl());
                    }

                } catch (Exception e){}

                // Because exceptions from logging are swallowed above, the dialog is always
                // reported closed.
                dialog.notifyDialogClosed();

                return;

            case 11:

                BannerHolder holder = (BannerHolder) target;

                BannerListener listener = holder.listener;

                // When no listener is set, the holder's kind is dropped and nothing happens.
                if(listener != null)

                    listener.onEvent(holder.kind);

                return;

            default:
                ((com.yandex.metrica.TaskHolder) target).task.run();
                return;
        }

    }
}
