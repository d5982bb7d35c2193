/*
 * Exercises glue between the app and Flutter plugins under Robolectric: preference write actions
 * run as coroutine blocks, a preference snapshot and a directory helper, the default config
 * lookup, the activity plugin's attach and detach cycle, a popup WebView handover, a Gson adapter
 * for InetAddress, an error-reply task, and the shared background executor. Coroutine code is
 * driven through run, which blocks on runBlocking until the block has produced its result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;
import io.flutter.plugins.urllauncher.WebViewActivity;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginGlueTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferencesRegistrar registrar = new PreferencesRegistrar(context);
    private final SharedPreferencesPigeonOptions options = new SharedPreferencesPigeonOptions("test_prefs");
    /**
     * preferences is the same file the registrar opens for these options, so writes made through
     * actions can be read back directly.
     */
    private final SharedPreferences preferences = registrar.getSharedPreferences(options);

    /**
     * The raw Function2 cast lets a lambda of this shape be passed to runBlocking; the block's
     * result is returned as is.
     */
    @SuppressWarnings("unchecked")
    private static Object run(Function2<? super CoroutineScope, ? super Continuation<? super Object>, ?> block)
            throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) block);
    }

    @Test
    public void booleanAndStringsAreWrittenAndReadBack() throws Exception {
        // The boolean action resumes with Unit, and a second run overwrites true with false.
        assertSame(Unit.INSTANCE, run(new SetBooleanPreferenceAction(registrar, options, "flag", true, null)));
        assertTrue(preferences.getBoolean("flag", false));
        run(new SetBooleanPreferenceAction(registrar, options, "flag", false, null));
        assertFalse(preferences.getBoolean("flag", true));
        PreferencesHolder holder = new PreferencesHolder(preferences);
        // A write job built with a holder resumes with true once the string is stored.
        assertEquals(true, run(new PreferenceWriteJob(holder, "name", "value", null)));
        assertEquals("value", preferences.getString("name", null));
        // A continuation that ignores its result, so invoke can be called outside a coroutine.
        Continuation<Object> done = new Continuation<>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
        // Invoked directly with an editor, the job has stored the value by the time invoke
        // returns.
        new PreferenceWriteJob(new PreferenceKey("edited"), "text", null).invoke(new PreferenceEditor(preferences), done);
        assertEquals("text", preferences.getString("edited", null));
    }

    @Test
    public void reservedPrefixesAreRefused() throws Exception {
        PreferencesHolder holder = new PreferencesHolder(preferences);
        // A job given the reserved prefix string resumes with null and stores nothing at all.
        assertNull(run(new PreferenceWriteJob("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu1", holder, "name", null)));
        assertTrue(preferences.getAll().isEmpty());
    }

    @Test
    public void clearResumesThroughItsFrame() throws Exception {
        SharedPreferencesApiRegistrar api = new SharedPreferencesApiRegistrar(registrar);
        // clear completes through the continuation it is handed and resumes with true.
        assertEquals(true, run((scope, continuation) -> api.clear(List.of("keep"), options, continuation)));
    }

    @Test
    public void snapshotAndDirectoryResumeWithTheirResults() throws Exception {
        preferences.edit().putInt("count", 3).commit();
        // loadSnapshot pairs every stored value, here count = 3, with the flag it was given, true.
        SnapshotState snapshot = (SnapshotState) run((scope, continuation) -> CoroutineUtils.loadSnapshot(
                new PreferencesApi(preferences), new SnapshotStore(), true, continuation));
        assertEquals(Map.of("count", 3), snapshot.values);
        assertTrue(snapshot.flag);
        // processDirectory applies the function to the directory, so the result is the cache dir's
        // path.
        assertEquals(context.getCacheDir().getPath(), run((scope, continuation) -> CoroutineUtils.processDirectory(
                context.getCacheDir(), File::getPath, continuation)));
    }

    @Test
    public void defaultConfigOpensTheNamedPreferences() {
        // DEFAULT_SPEC is the ConfigDefaults singleton, and invoking it with a name and mode
        // returns the very SharedPreferences object the context gives for them.
        assertSame(ConfigDefaults.INSTANCE, ConfigHolder.DEFAULT_SPEC);
        assertSame(context.getSharedPreferences("named", Context.MODE_PRIVATE),
                ConfigHolder.DEFAULT_SPEC.invoke(context, "named", Context.MODE_PRIVATE));
    }

    @Test
    public void pluginAttachDetachAndReattach() {
        MethodChannels channels = new MethodChannels();
        List<String> replies = new ArrayList<>();
        FlutterResult result = new ReplyResult("open",
                (method, value, code, message, notImplemented) -> replies.add(notImplemented ? "none" : code));
        FlutterActivityPlugin plugin = new FlutterActivityPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(channels));
        plugin.onAttachedToActivity(new ActivityPluginBinding());
        channels.invoke(ActivityHandler.CHANNEL, new MethodCall("open", null), result);
        ActivityHandler handler = plugin.handler;
        plugin.onDetachedFromActivityForConfigChanges();
        channels.invoke(ActivityHandler.CHANNEL, new MethodCall("open", null), result);
        plugin.onReattachedToActivityForConfigChanges(new ActivityPluginBinding());
        assertSame(handler, plugin.handler);
        channels.invoke(ActivityHandler.CHANNEL, new MethodCall("open", null), result);
        assertEquals(List.of("none", "no_activity", "none"), replies);
    }

    @Test
    public void popupWebViewIsHandedOverAndLoadsIntoTheActivity() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView.WebViewTransport transport = activity.webview.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // onCreateWindow hands a new WebView through the message's transport and returns true.
        assertTrue(new PopupChromeClient(activity).onCreateWindow(activity.webview, false, true, message));
        WebView popup = transport.getWebView();
        // A URL the popup's client is asked to load ends up loaded in the activity's own webview.
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://example.org/popup");
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        });
        assertEquals("https://example.org/popup", shadowOf(activity.webview).getLastLoadedUrl());
    }

    @Test
    public void addressesAndNullsPassThroughTheAdapter() throws Exception {
        // Addresses travel as JSON strings in textual form, for IPv4 and IPv6 alike; a JSON null
        // reads as null, and a null address writes null.
        InetAddressAdapter adapter = new InetAddressAdapter();
        StringWriter out = new StringWriter();
        adapter.write(new JsonWriter(out), InetAddress.getByName("127.0.0.1"));
        assertEquals("\"127.0.0.1\"", out.toString());
        assertEquals(InetAddress.getByName("::1"),
                adapter.read(new JsonReader(new StringReader("\"::1\""))));
        assertNull(adapter.read(new JsonReader(new StringReader("null"))));
        StringWriter nullOut = new StringWriter();
        adapter.write(new JsonWriter(nullOut), null);
        assertEquals("null", nullOut.toString());
    }

    @Test
    public void errorTaskRepliesThroughTheResultHandler() {
        List<Object> error = new ArrayList<>();
        new DirectoryImportTask(new FlutterResult() {
            @Override
            public void success(Object value) {
            }

            @Override
            public void error(String code, String message, Object details) {
                error.addAll(List.of(code, message, details));
            }

            @Override
            public void notImplemented() {
            }
        }, "subject", "extra", 7).run();
        assertEquals(List.of("subject", "extra", 7), error);
    }

    @Test
    public void executorIsOneSharedInstanceWithAPool() throws Exception {
        // getInstance returns one shared object, and its executorService runs submitted tasks on
        // daemon threads like those BackgroundThreadFactory makes.
        assertSame(BackgroundExecutor.getInstance(), BackgroundExecutor.getInstance());
        assertTrue(BackgroundExecutor.getInstance().executorService
                .submit(() -> Thread.currentThread().isDaemon()).get());
        assertTrue(new BackgroundThreadFactory().newThread(() -> { }).isDaemon());
    }
}
