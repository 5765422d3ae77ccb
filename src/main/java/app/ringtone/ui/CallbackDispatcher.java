/*
 * Runs many unrelated callbacks through one class: each constructor fixes an integer tag and a
 * target, and each interface method switches on that tag to cast the target and run its branch.
 * onChanged reacts to a Boolean on the main or settings screen, then finishes a Play Services Task
 * by logging and deleting a report file or by counting down a latch, a posts a gzipped JSON
 * request over HTTP or groups cursor rows by id, and e and handle act on their targets. Which
 * method is meaningful depends on the constructor used, since the tag never changes after
 * construction.
 */
package app.ringtone.ui;

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import b5.l0_2;
import b5.z_2;

import com.valvirix.selcuklu.ringtone.MainActivity;
import com.valvirix.selcuklu.ringtone.activity.SettingActivity;

import app.databinding.ActivitySettingBinding;
import model.RingtoneItem;
import ringtone.viewmodel.RingtoneListViewModel;
import ui.tone.ToneAdapter;

import e2.s_2;

import f2.r_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import l2.l_2;

import m2.n_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared callback implementation; {@code type} selects the target and the callback that applies.
 */
public final class CallbackDispatcher
        implements Observer,
                n2.b_2.a_2,
                n_2.b_2,
                Deferred.DeferredHandler,
                Continuation {

    /**
     * Tag set by the constructor; onChanged tests 0, then tests 10, a tests 2 and e tests 3 and 4,
     * and every other value goes to that method's default branch.
     */
    public final int type;
    /**
     * Held as Object and cast in each branch to the type the tag implies; a tag reaching a branch
     * for another type fails the cast with ClassCastException.
     */
    public final Object target;

    /**
     * Tag 10 is handled by then.
     */
    public CallbackDispatcher(l0_2 target) {
        this.type = 10;
        this.target = target;
    }

    /**
     * Tag 5 reaches the default branch of e.
     */
    public CallbackDispatcher(l_2 target) {
        this.type = 5;
        this.target = target;
    }

    /**
     * Tag 9 is used by handle, which does not test the tag.
     */
    public CallbackDispatcher(y4.b_2 target) {
        this.type = 9;
        this.target = target;
    }

    /**
     * Tag 8 reaches the default branch of a, which groups cursor rows into this map.
     */
    public CallbackDispatcher(java.util.Map target) {
        this.type = 8;
        this.target = target;
    }

    /**
     * Tag 4 is handled by e.
     */
    public CallbackDispatcher(m2.c_2 target) {
        this.type = 4;
        this.target = target;
    }

    /**
     * Tag 3 is handled by e.
     */
    public CallbackDispatcher(m2.d_2 target) {
        this.type = 3;
        this.target = target;
    }

    /**
     * Tag 2 is handled by a, which sends the HTTP request.
     */
    public CallbackDispatcher(d2.c_2 target) {
        this.type = 2;
        this.target = target;
    }

    /**
     * Tag 0 is handled by onChanged.
     */
    public CallbackDispatcher(MainActivity target) {
        this.type = 0;
        this.target = target;
    }

    /**
     * Tag 1 reaches the default branch of onChanged.
     */
    public CallbackDispatcher(SettingActivity target) {
        this.type = 1;
        this.target = target;
    }

    /**
     * Tag 11 reaches the default branch of then.
     */
    public CallbackDispatcher(java.util.concurrent.CountDownLatch target) {
        this.type = 11;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object it) {
        switch (type) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                Boolean isLoaded = (Boolean) it;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isLoaded, "it");
                if (isLoaded) {
                    RingtoneListViewModel viewModel = activity.ringtoneViewModel;
                    // The Kotlin helper always throws, so the throw null after it is never reached
                    // and only ends the branch.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ringtoneViewModel");
                        throw null;
                    }
                    ArrayList<RingtoneItem> tonesList = viewModel.ringtones;
                    Intrinsics.checkNotNullParameter(tonesList, "tonesList");
                    ToneAdapter toneAdapter = activity.adapter;
                    if (toneAdapter != null) {
                        // The adapter's rows are replaced by the view model's list; with a null
                        // adapter nothing is listed, but the visibility change below still runs.
                        toneAdapter.tones.clear();
                        toneAdapter.tones.addAll(tonesList);
                        toneAdapter.notifyDataSetChanged();
                        Log.i("musicInfo", "set music");
                    }
                    // The tones appear and the loader is removed together.
                    activity.getBinding().includeContentMain.tonesLayout.setVisibility(View.VISIBLE);
                    activity.getBinding().includeContentMain.loadingView.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                SettingActivity activity = (SettingActivity) this.target;
                Boolean isUpdating = (Boolean) it;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isUpdating, "it");
                // Only true swaps the loader for the content; false leaves both views as they are.
                if (isUpdating) {
                    ActivitySettingBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.loadingView.setVisibility(View.GONE);
                    ActivitySettingBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.contentLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * With tag 10 this returns a Boolean telling whether the report was enqueued; every other tag
     * counts the latch down and returns null.
     */
    @Override
    public Object then(Task task) {
        switch (type) {
            case 10: {
                y4.d_2 logger;
                boolean enqueued = true;
                l0_2 owner = (l0_2) this.target;
                Objects.requireNonNull(owner);
                if (task.isSuccessful()) {
                    z_2 report = (z_2) task.getResult();
                    logger = y4.d_2.a;
                    StringBuilder enqueuedMessage = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ");
                    enqueuedMessage.append(report.c());
                    logger.b(enqueuedMessage.toString());
                    File reportFile = report.b();
                    // A failed delete is only logged, so the result stays true because enqueueing
                    // succeeded.
                    if (reportFile.delete()) {
                        StringBuilder deletedMessage = new StringBuilder("Deleted report file: ");
                        deletedMessage.append(reportFile.getPath());
                        logger.b(deletedMessage.toString());
                    } else {
                        StringBuilder failedMessage = new StringBuilder("Crashlytics could not delete report file: ");
                        failedMessage.append(reportFile.getPath());
                        logger.e(failedMessage.toString());
                    }
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    enqueued = false;
                }
                // True on success even when the file could not be deleted, false only when the
                // task failed.
                return enqueued;
            }
            default: {
                CountDownLatch latch = (CountDownLatch) this.target;
                // Releases one count, so a thread waiting on the latch can go on once this task
                // finishes.
                latch.countDown();
                return null;
            }
        }
    }

    /**
     * With tag 2 this sends one POST and returns a result of status, redirect URL and wait value;
     * other tags fold cursor rows into the map. Checked exceptions leave unchanged through
     * sneakyThrow.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object a(Object arg) {
        try {
            switch (type) {
                case 2: {
                    d2.c_2 backend = (d2.c_2) this.target;
                    d2.c_2.a_2 request = (d2.c_2.a_2) arg;
                    Objects.requireNonNull(backend);
                    d.c_2.a("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // the backend's g field.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; a 301, 302 or 307 is returned below with
                    // its Location so the caller decides what to do next.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Only opening the connection and writing the request body map to 500/400
                    try (OutputStream outputStream = connection.getOutputStream();
                            OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        // The try-with-resources closes the gzip stream, writing the compressed
                        // trailer before getResponseCode asks for the reply.
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                        ((p5.d_2) backend.a).a(request.b, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        d.c_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        // A connect or unknown-host failure maps to 500, while encoding or other
                        // I/O errors while writing map to 400, both with no URL and a zero wait.
                        return new d2.c_2.b_2(500, null, 0L);
                    } catch (n5.c_2 | IOException e) {
                        d.c_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new d2.c_2.b_2(400, null, 0L);
                    }
                    int responseCode = connection.getResponseCode();
                    d.c_2.e("CctTransportBackend", "Status Code: " + responseCode);
                    d.c_2.e("CctTransportBackend",
                            "Content-Type: " + connection.getHeaderField("Content-Type"));
                    d.c_2.e("CctTransportBackend",
                            "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // For example a 307 with a Location header gives (307, that URL, 0); if the
                    // header is absent, the URL constructor throws and the error leaves through
                    // sneakyThrow.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new d2.c_2.b_2(responseCode, new URL(location), 0L);
                    }
                    // Any other status, such as 503, gives (503, null, 0) without reading the
                    // body.
                    if (responseCode != 200) {
                        return new d2.c_2.b_2(responseCode, null, 0L);
                    }
                    // The body is decompressed only when the reply's Content-Encoding is exactly
                    // "gzip"; otherwise the raw stream is read.
                    try (InputStream inputStream = connection.getInputStream();
                            InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                    ? new GZIPInputStream(inputStream)
                                    : inputStream) {
                        // Field a of the parsed body becomes the third value of the 200 result.
                        long waitMillis = s_2.a(new BufferedReader(new InputStreamReader(responseStream))).a;
                        return new d2.c_2.b_2(responseCode, null, waitMillis);
                    }
                }
                default: {
                    java.util.Map map = (java.util.Map) this.target;
                    Cursor cursor = (Cursor) arg;
                    // Column 0 is the key and columns 1 and 2 fill each entry; rows (7,"x","y")
                    // and (7,"z","w") end up in one set under key 7.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            set = new HashSet();
                            map.put(id, set);
                        }
                        set.add(new n_2.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    // The cursor is left after its last row and is not closed here.
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the caught throwable as it is, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Tags 3 and 4 return the target's own result; other tags pass each item from owner.b.V() to
     * owner.c.a with 1 and return null.
     */
    @Override
    public Object e() {
        switch (type) {
            case 3:
                return ((m2.d_2) this.target).f();
            case 4:
                return ((m2.c_2) this.target).j();
            default: {
                l_2 owner = (l_2) this.target;
                for (r_2 item : owner.b.V()) {
                    owner.c.a(item, 1);
                }
                return null;
            }
        }
    }

    /**
     * Runs when the deferred provider becomes available; its value is stored in the component's b
     * field, and the debug line appears only when that log level is enabled.
     */
    @Override
    public void handle(Provider provider) {
        y4.b_2 component = (y4.b_2) this.target;
        Objects.requireNonNull(component);
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        component.b.set((y4.a_2) provider.get());
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
