// Stand-in for the de.donmanfred download-progress library (written from the app's calls): a view
// (a horizontal ProgressBar over "downloaded / total" and percentage labels) that downloads a URL
// with okhttp3 on a background thread into the app's safe external folder
// (RuntimePermissions.GetSafeDirDefaultExternal("")), shows the progress, and raises on the BA given
// to download: <name>_downloadprogress(url, contentLength, downloadedSize, bytesPerSecond) at most
// every 200 ms and at the end, then <name>_downloadsuccessful(url), or <name>_downloadfailed(url,
// reason) with reason the HTTP status, or -1 when the connection or the file failed.
// In a layout file the view is <view class="de.donmanfred.DownloadProgressViewWrapper$DownloadProgressView">.
package de.donmanfred;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ViewWrapper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadProgressViewWrapper extends ViewWrapper<DownloadProgressViewWrapper.DownloadProgressView> {
    private static final OkHttpClient client = new OkHttpClient();

    public static class DownloadProgressView extends LinearLayout {
        final ProgressBar bar;
        final TextView downloaded = new TextView(getContext());
        final TextView total = new TextView(getContext());
        final TextView percentage = new TextView(getContext());

        public DownloadProgressView(Context context) {
            this(context, null);
        }

        public DownloadProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
            bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LinearLayout row = new LinearLayout(context);
            row.addView(downloaded);
            row.addView(total);
            percentage.setGravity(Gravity.END);
            row.addView(percentage, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void show(long done, long length) {
            downloaded.setText(Formatter.formatShortFileSize(getContext(), done));
            if (length > 0) {
                total.setText(" / " + Formatter.formatShortFileSize(getContext(), length));
                bar.setProgress((int) (done * 100 / length));
                percentage.setText(done * 100 / length + "%");
            }
        }
    }

    @Override
    protected View createView(Context context) {
        return new DownloadProgressView(context);
    }

    /** Title and description are not shown: the app shows its own text beside the view. */
    public void download(final BA ba, final String url, String title, String description, String fileName) {
        final File file = new File(new RuntimePermissions().GetSafeDirDefaultExternal(""), fileName);
        new Thread(new Runnable() {
            public void run() {
                long done = 0, length = -1, start = SystemClock.elapsedRealtime(), last = 0;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        report(ba, "_downloadfailed", 0, -1, url, response.code());
                        return;
                    }
                    length = response.body().contentLength();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            long now = SystemClock.elapsedRealtime();
                            if (now - last >= 200) {
                                last = now;
                                report(ba, "_downloadprogress", done, length, url, length, done, done * 1000 / Math.max(1, now - start));
                            }
                        }
                    }
                } catch (IOException e) {
                    report(ba, "_downloadfailed", 0, -1, url, -1);
                    return;
                }
                long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                report(ba, "_downloadprogress", done, length, url, length, done, done * 1000 / elapsed);
                report(ba, "_downloadsuccessful", done, length, url);
            }
        }).start();
    }

    /** On the main thread: shows done of length on the view and raises the event. */
    private void report(final BA ba, final String event, final long done, final long length, final Object... params) {
        final DownloadProgressView view = getObject();
        BA.handler.post(new Runnable() {
            public void run() {
                if (length >= 0)
                    view.show(done, length);
                ba.raiseEvent2(view, true, eventName + event, false, params);
            }
        });
    }

    public void setDownloadedSizeColor(int color) {
        getObject().downloaded.setTextColor(color);
    }

    public void setTotalSizeColor(int color) {
        getObject().total.setTextColor(color);
    }

    public void setPercentageColor(int color) {
        getObject().percentage.setTextColor(color);
    }

    /** The colour of the bar's track. */
    public void setProgressBarColor(int color) {
        getObject().bar.setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    /** The blend mode of the track colour, a PorterDuff.Mode name (DST_IN, ADD...). */
    public void setProgressBarMode(String mode) {
        getObject().bar.setProgressBackgroundTintMode(PorterDuff.Mode.valueOf(mode));
    }

    public void setProgressBarProgressColor(int color) {
        getObject().bar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setProgressBarProgressMode(String mode) {
        getObject().bar.setProgressTintMode(PorterDuff.Mode.valueOf(mode));
    }
}
