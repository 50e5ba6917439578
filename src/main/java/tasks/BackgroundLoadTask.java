package tasks;

import android.content.Context;
import android.os.AsyncTask;

import task.BannerTask;

/** Runs a banner task on an AsyncTask executor (the init callback's "init finished" step). */
public final class BackgroundLoadTask extends AsyncTask<Void, Void, Void> {
    public final Context context;
    public final BannerTask bannerTask;

    public BackgroundLoadTask(Context context, BannerTask bannerTask) {
        this.context = context;
        this.bannerTask = bannerTask;
    }

    @Override
    protected Void doInBackground(Void... params) {
        bannerTask.run();
        return null;
    }
}
