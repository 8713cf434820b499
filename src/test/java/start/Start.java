package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;
import com.welbelix.fusionsdk.adapter.QooRunner;

import gameserver.FusionServer;
import gameserver.GarriMexServer;
import gameserver.GarveVioServer;
import gameserver.KuServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start, not a test: launches the app under Robolectric as a device would (the application,
 * the launcher, the activities it starts), starts the server stand-ins, then reads the game's
 * calls from standard input, one a line, and after each line prints what went back to the game and
 * what the screen shows. It plays the host's part only: the device's screen, permission prompts,
 * system pages, the web engine, the back key and the servers' operator. The line syntax is in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * These are short names a game call may use in place of the full class name; any other prefix
     * is used as a class name exactly as written.
     */
    private static final Map<String, String> GAME_CLASSES = Map.of(
            "PandaLaunch", "com.fy.pandaking.PandaLaunch",
            "Reader", "com.brarotra.Reader",
            "DeviceUtils", "com.brarotra.device.DeviceUtils",
            "AndroidTools", "com.PriviNia.AndroidTools");
    /**
     * This bounds the looper tasks that one settle runs, so a task that keeps rescheduling itself
     * cannot hold up the next line for ever.
     */
    private static final int TASK_LIMIT = 2000;
    /**
     * The page patterns are plain regular expressions. Attributes must be double-quoted, and
     * nested or unclosed tags are not understood.
     */
    private static final Pattern LINK = Pattern.compile("<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", Pattern.DOTALL);
    private static final Pattern FORM = Pattern.compile("<form[^>]*action=\"([^\"]*)\"[^>]*>(.*?)</form>", Pattern.DOTALL);
    private static final Pattern INPUT = Pattern.compile("<input([^>]*)>");
    private static final Pattern BUTTON = Pattern.compile("<button[^>]*>(.*?)</button>", Pattern.DOTALL);

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, String> pages = new HashMap<>();
    /** Each WebView's last URL, data and data-with-base loads, and the page it shows. */
    private final Map<WebView, Object[]> loads = new HashMap<>();
    private final Map<WebView, String> loadedPages = new HashMap<>();
    private ShadowActivity.IntentForResult outsidePage;
    private String browserUrl;
    private ShadowActivity.PermissionsRequest prompt;
    private final List<ShadowActivity.PermissionsRequest> handled = new ArrayList<>();
    private Activity promptActivity;
    private final Set<String> deniedAlways = new HashSet<>();
    private final Map<String, Object> servers = new LinkedHashMap<>();
    /** The text typed into the fields of web pages' forms, by field name. */
    private final Map<String, String> typed = new HashMap<>();
    /** The real time when the last line's work was done: from then on the device clock follows real time. */
    private long settled;
    private int toastsShown;

    /**
     * The option "qoo" runs the program with the config asset that names the qoo channel; a number
     * is the Android version the device reports (its SDK_INT, such as 28 for Android 9); "chat"
     * runs the chat rows' example, ChatRows, in place of the game.
     */
    public static void main(String[] args) throws InitializationError {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        for (String option : args) {
            if (option.matches("\\d+")) {
                // The version is passed as a system property because run() reads it in a test
                // instance that JUnit creates, not main.
                System.setProperty("start.sdk", option);
            }
        }
        // The options combine: "chat qoo" runs ChatRows under QooRunner.
        Class<?> program = Arrays.asList(args).contains("chat") ? ChatRows.class : Start.class;
        Result result = new JUnitCore().run(Arrays.asList(args).contains("qoo")
                ? Request.runner(new QooRunner(program)) : Request.aClass(program));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when the run had no failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The server stand-ins in stubs/gameserver, one line each; customer service serves the app that the Ku config names. */
    private void startServers() throws Exception {
        // The path is relative to the working directory, so the program must be started from the
        // project root.
        JsonObject kuConfig = JsonParser.parseString(Files.readString(Paths.get("src/main/assets/ku_sdk_config.json"))).getAsJsonObject();
        // The LinkedHashMap keeps this order, which is also the order the server list is printed
        // in.
        servers.put("fusion", new FusionServer().start());
        servers.put("ku", new KuServer().start());
        servers.put("garvevio", new GarveVioServer().start());
        servers.put("garrimex", new GarriMexServer(kuConfig.get("ku_garrimex_appid").getAsString(), kuConfig.get("ku_garrimex_appsecret").getAsString()).start());
    }

    @Test
    public void run() throws Exception {
        startServers();
        if (System.getProperty("start.sdk") != null) {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Integer.parseInt(System.getProperty("start.sdk")));
        }
        Context app = RuntimeEnvironment.getApplication();
        // Threads already running are remembered, so settle waits only for the threads that the
        // launch starts.
        Set<Thread> running = working(Collections.emptySet());
        launch(firstScreen(app));
        settle(running);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Reading stops at end of input or at a line "quit"; blank lines are skipped without
        // settling.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            running = working(Collections.emptySet());
            try {
                // Timed work that fell due while the program waited for the line runs first, so
                // the line acts on the screen as it is now.
                catchUp();
                String result = perform(line.trim());
                if (result != null) {
                    System.out.println("= " + result);
                }
            } catch (Throwable e) {
                // Reflective calls wrap the game's own exception. It is printed unwrapped, and the
                // loop goes on with the next line.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                System.out.println("! " + cause);
            }
            // Settling runs after a failure too, so the screen is printed after every line.
            settle(running);
        }
    }

    /** The screen the program opens with: the app's launcher, as a device starts it. */
    protected Intent firstScreen(Context app) {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private String perform(String line) throws Exception {
        // The line is split into at most three words, so the text of "type NAME text" keeps its
        // spaces.
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "screen":
                return null;
            case "tap":
                // substring(4) drops "tap" or "hold", and the view name that remains may itself
                // contain spaces.
                tap(line.substring(4).trim());
                return null;
            case "hold":
                // a long press that nothing takes ends as a tap, as on a device
                View held = touched(line.substring(4).trim());
                if (!held.performLongClick()) {
                    held.performClick();
                }
                return null;
            case "type":
                type(words[1], words.length > 2 ? words[2] : "");
                return null;
            case "ok":
            case "back":
                // While a page outside the app is open, both ok and back return from it. Ok
                // delivers RESULT_OK with the started Intent as its data; back delivers
                // RESULT_CANCELED with no data.
                if (outsidePage != null) {
                    boolean ok = words[0].equals("ok");
                    // A negative request code comes from a plain startActivity, which expects no
                    // result.
                    if (outsidePage.requestCode >= 0) {
                        shadowOf(top()).receiveResult(outsidePage.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                                ok ? outsidePage.intent : null);
                    }
                    outsidePage = null;
                    resumeTop();
                } else if (words[0].equals("back")) {
                    // the top window that takes keys, a dialog's or the activity's, takes the key down and up as
                    // on a device; an activity that does not take it falls back to onBackPressed
                    View root = topWindow(true) != null ? topWindow(true) : top().getWindow().getDecorView();
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                return null;
            case "open":
                Intent screen = new Intent().setClassName(RuntimeEnvironment.getApplication(), words[1]);
                // Only activities declared in the manifest can be opened; this check answers
                // clearly before startActivity is called.
                if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(screen, 0) == null) {
                    return "no activity " + words[1] + " in the manifest";
                }
                // host() picks up the started activity during settle and launches it.
                top().startActivity(screen);
                return null;
            case "allow":
            case "deny":
            case "deny-always":
                return answerPrompt(words[0]);
            case "server":
                return server(line);
            default:
                return callGame(line);
        }
    }

    /**
     * A game call: "method args" on the game's activity, or "Class.method args" on a game class:
     * a static, or a public method of the project's own code on the class's getInstance(). A
     * stand-in's class (its source is under stubs/) is never called: only a test's own call is.
     */
    private String callGame(String line) throws Exception {
        String[] head = line.split("\\s+", 2);
        String rest = head.length > 1 ? head[1] : "";
        int dot = head[0].lastIndexOf('.');
        Object target = dot < 0 ? top() : null;
        // A call without a class part goes to the shown activity's own class.
        String className = dot < 0 ? target.getClass().getName() : GAME_CLASSES.getOrDefault(head[0].substring(0, dot), head[0].substring(0, dot));
        // A nested class maps to its outer class's source file, so "a.B$C" becomes "a/B.java".
        String source = className.replaceAll("\\$.*", "").replace('.', '/') + ".java";
        if (Files.exists(Paths.get("stubs", source))) {
            return "refused: " + className + " is a stand-in's; only a test's own call reaches it";
        }
        boolean own = Files.exists(Paths.get("src/main/java", source));
        Class<?> type = Class.forName(className);
        String name = head[0].substring(dot + 1);
        for (Method method : type.getMethods()) {
            boolean isStatic = Modifier.isStatic(method.getModifiers());
            // Instance methods of a named class are reachable only for the project's own classes,
            // through their getInstance().
            if (method.getName().equals(name) && (target != null || isStatic || own)) {
                Object[] args = arguments(method.getParameterTypes(), rest);
                // Overloads are tried in getMethods order, which is unspecified, and the first one
                // whose parameters the words fit is called.
                if (args != null) {
                    Object result = method.invoke(target != null || isStatic ? target : type.getMethod("getInstance").invoke(null), args);
                    // A void method prints nothing; any other result is printed after "= ".
                    return method.getReturnType() == void.class ? null : show(result);
                }
            }
        }
        throw new NoSuchMethodException(line);
    }

    /**
     * The activity goes where one is asked for, a printing stand-in where a callback is; words fill
     * the rest (a JSON object for a Map), the last text parameter taking the rest of the line.
     */
    private Object[] arguments(Class<?>[] types, String rest) {
        List<Integer> wordSlots = new ArrayList<>();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Parameters of type Object and Context both receive the top activity.
            if (types[i] == Object.class || Context.class.isAssignableFrom(types[i])) {
                args[i] = top();
            } else if (types[i].isInterface() && types[i] != Map.class) {
                // Each call on the callback is printed with its arguments, and the call returns
                // null.
                args[i] = Proxy.newProxyInstance(types[i].getClassLoader(), new Class<?>[]{types[i]},
                        (proxy, method, callArgs) -> {
                            System.out.println("callback " + method.getName() + " " + Arrays.deepToString(callArgs));
                            return null;
                        });
            } else {
                wordSlots.add(i);
            }
        }
        // The last word slot takes the rest of the line only when it is a text parameter.
        boolean lastText = !wordSlots.isEmpty() && types[wordSlots.get(wordSlots.size() - 1)] == String.class;
        // With slots (String, int, String) and rest "a 5 b c", the limit 3 gives "a", "5" and "b
        // c". A single slot takes the whole rest. With limit 0, trailing empty strings are
        // dropped.
        String[] words = wordSlots.size() == 1 ? new String[]{rest}
                : rest.isEmpty() ? new String[0] : rest.split("\\s+", lastText ? wordSlots.size() : 0);
        // A word count that does not fit returns null, and the caller then tries the next method.
        // An empty rest fills one text slot with "", but never a number, Map or boolean slot.
        if (words.length != wordSlots.size() || (words.length == 1 && words[0].isEmpty() && types[wordSlots.get(0)] != String.class)) {
            return null;
        }
        for (int i = 0; i < words.length; i++) {
            args[wordSlots.get(i)] = value(types[wordSlots.get(i)], words[i]);
        }
        return args;
    }

    /** A word as a parameter of that type: text, a text array ("a,b"), a JSON object for a Map, a number or a boolean. */
    private static Object value(Class<?> type, String word) {
        // Any type not named here gets a Boolean, and parseBoolean is true only for "true" in any
        // letter case. A number that does not parse throws NumberFormatException.
        return type == String.class ? word
                : type == String[].class ? word.split(",")
                : type == Map.class ? new Gson().fromJson(word, Map.class)
                : type == int.class ? Integer.parseInt(word)
                : type == long.class ? Long.parseLong(word)
                : type == double.class ? Double.parseDouble(word)
                : Boolean.parseBoolean(word);
    }

    /** The Intent followed by its extras, an Intent among them shown the same way. */
    private static String withExtras(Intent intent) {
        if (intent.getExtras() == null) {
            return intent.toString();
        }
        // The result is the Intent's own text followed by "{key=value, ...}".
        StringJoiner extras = new StringJoiner(", ", intent + " {", "}");
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            extras.add(key + "=" + (value instanceof Intent ? withExtras((Intent) value) : value));
        }
        return extras.toString();
    }

    private static String show(Object result) {
        // Object arrays are listed element by element, and byte arrays are shown only by their
        // length.
        return result instanceof Object[] ? Arrays.toString((Object[]) result)
                : result instanceof byte[] ? ((byte[]) result).length + " bytes"
                : String.valueOf(result);
    }

    /**
     * The servers' operator: "server NAME" prints what that stand-in keeps (its public fields) and
     * its methods; "server NAME METHOD args" calls one, but none that pays an order.
     */
    private String server(String line) throws Exception {
        // The line is split into at most four words, so the last word holds all of the method's
        // arguments.
        String[] words = line.split("\\s+", 4);
        Object server = servers.get(words.length > 1 ? words[1] : "");
        if (server == null) {
            return "the servers are " + servers.keySet();
        }
        // When no method is named, this lists the server's public instance fields and its own
        // public instance methods.
        if (words.length == 2) {
            StringBuilder out = new StringBuilder(words[1] + " keeps:");
            for (Field field : server.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    out.append("\n  ").append(field.getName()).append(": ").append(show(field.get(server)));
                }
            }
            out.append("\n  its methods:");
            // Only declared methods are used, so inherited methods are neither listed nor callable
            // here.
            for (Method method : server.getClass().getDeclaredMethods()) {
                if (Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())) {
                    out.append(" ").append(method.getName()).append(Arrays.toString(method.getParameterTypes()));
                }
            }
            return out.toString();
        }
        // The name is refused before any lookup. "pay" and "payOrder" match, but "payload" does
        // not because a lowercase letter follows "pay". Any name containing Paid, paid, Purchase
        // or purchase also matches.
        if (words[2].matches("pay|pay[A-Z].*|.*[Pp]aid.*|.*[Pp]urchase.*")) {
            return "refused: " + words[2] + " would pay; a checkout or a store purchase stays unpaid from the start";
        }
        for (Method method : server.getClass().getDeclaredMethods()) {
            if (method.getName().equals(words[2]) && Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())) {
                Object[] args = arguments(method.getParameterTypes(), words.length > 3 ? words[3] : "");
                if (args != null) {
                    Object result = method.invoke(server, args);
                    return method.getReturnType() == void.class ? null : show(result);
                }
            }
        }
        throw new NoSuchMethodException(line);
    }

    private String answerPrompt(String answer) {
        if (prompt == null) {
            return "no permission prompt is open";
        }
        ShadowActivity.PermissionsRequest request = prompt;
        // The prompt is cleared before the answer, so a request that the activity makes in its
        // result callback can become the next prompt.
        prompt = null;
        answer(request, promptActivity, answer);
        return null;
    }

    /** Answers a permission request; one denied always stays denied, asked or not. */
    private void answer(ShadowActivity.PermissionsRequest request, Activity activity, String answer) {
        String[] permissions = request.requestedPermissions;
        // Entries left at 0 mean PERMISSION_GRANTED.
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // A permission denied always gets that answer whatever the line said.
            String given = deniedAlways.contains(permissions[i]) ? "deny-always" : answer;
            if (given.equals("allow")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions[i]);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .setShouldShowRequestPermissionRationale(permissions[i], given.equals("deny"));
                if (given.equals("deny-always")) {
                    deniedAlways.add(permissions[i]);
                }
            }
        }
        activity.onRequestPermissionsResult(request.requestCode, permissions, results);
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The old top is paused before setup() creates, starts and resumes the new activity.
        pauseTop();
        activities.add(Robolectric.buildActivity(type, intent).setup());
    }

    private void pauseTop() {
        // Only a resumed top is paused, so an activity already paused, such as one behind a page
        // outside the app, is not paused again.
        if (!activities.isEmpty() && top().isResumed()) {
            activities.get(activities.size() - 1).pause();
        }
    }

    private void resumeTop() {
        if (!activities.isEmpty() && !top().isResumed()) {
            activities.get(activities.size() - 1).resume();
        }
    }

    private Activity top() {
        if (activities.isEmpty()) {
            throw new IllegalStateException("no activity is open");
        }
        return activities.get(activities.size() - 1).get();
    }

    /**
     * Runs the main looper, its clock kept close to real time, until the work the line started is
     * done, server answers included: no other thread runs or sleeps, and nothing has run
     * on the looper for a while, or only timed redraws, such as a spinner, with no change on the
     * screen. Starts the activities that were started, closes the finished ones, then prints what
     * the screen shows.
     */
    private void settle(Set<Thread> running) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long begin = System.currentTimeMillis();
        long clockStart = SystemClock.uptimeMillis();
        long lastWork = begin;
        long lastChange = begin;
        String seen = state();
        int tasks = 0;
        // TASK_LIMIT counts looper tasks across the whole settle, not per round.
        while (tasks < TASK_LIMIT) {
            long now = System.currentTimeMillis();
            boolean busy = false;
            while (!looper.isIdle() && tasks++ < TASK_LIMIT) {
                looper.runOneTask();
                busy = true;
            }
            // Starting, finishing, page loads and prompts count as work too.
            busy |= host();
            long next = looper.getNextScheduledTaskTime().toMillis();
            // When nothing ran, the clock jumps to the next delayed task, but only if that task is
            // due within 3 s of the real time elapsed. For example, 1 s in, a task at
            // clockStart+3500 runs now and one at clockStart+5000 waits. A value of 0 means
            // nothing is scheduled.
            if (!busy && next > 0 && next <= clockStart + (now - begin) + 3000) {
                // Math.max keeps the step from going negative when the task is already due.
                looper.idleFor(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
                busy = true;
            }
            String state = state();
            if (!state.equals(seen)) {
                seen = state;
                lastChange = now;
            }
            if (busy) {
                lastWork = now;
            }
            // Settling ends after at most 30 s of real time. Otherwise it ends once no new thread
            // is working and either 500 ms have passed without work or 3 s without a change on
            // screen; the second case ends a spinner's endless redraws.
            if (now - begin > 30000 || working(running).isEmpty() && (now - lastWork > 500 || now - lastChange > 3000)) {
                break;
            }
            // Short sleeps while busy keep the looper close behind real time.
            Thread.sleep(busy ? 1 : 20);
        }
        if (tasks >= TASK_LIMIT) {
            System.out.println("(the work goes on; it is left running)");
        }
        print();
        // catchUp measures its clock step from this moment.
        settled = System.currentTimeMillis();
    }

    /** Between lines the device clock goes on as real time does: what falls due meanwhile runs, as on a device. */
    private void catchUp() throws Exception {
        // The looper clock advances by the real time spent waiting for the line, and the tasks due
        // within that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - settled));
        host();
    }

    /**
     * The threads that run now, or sleep in Thread.sleep, leaving out those that ran when the line
     * began and the JDK's own (such as HttpURLConnection's Keep-Alive-Timer), whose every frame, if any, is the JDK's.
     */
    private static Set<Thread> working(Set<Thread> running) {
        Set<Thread> working = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            // Threads in Thread.sleep count as working. Threads that are blocked or waiting do
            // not, so a thread parked on a queue never holds up settle.
            boolean sleeps = stack.length > 0 && stack[0].getClassName().equals("java.lang.Thread") && stack[0].getMethodName().startsWith("sleep");
            // A thread with an empty stack counts as the JDK's and is left out, because allMatch
            // is true when there are no frames.
            boolean jdk = Arrays.stream(stack).allMatch(frame -> frame.getClassName().matches("(java|javax|jdk|sun|com\\.sun)\\..*"));
            if (thread.getKey() != Thread.currentThread() && !running.contains(thread.getKey()) && !jdk
                    && (thread.getKey().getState() == Thread.State.RUNNABLE || sleeps)) {
                working.add(thread.getKey());
            }
        }
        return working;
    }

    private String state() {
        View root = topWindow();
        // This holds every change that counts as progress: the number of activities, the number of
        // messages sent to UnityPlayer, the open prompt, the outside page and the view tree.
        return activities.size() + " " + UnityPlayer.messages.size() + " " + prompt + " " + outsidePage + " "
                + (root == null ? "" : describe(root, 1, new StringBuilder()));
    }

    /** The device's part: opens what was started, closes what finished, raises permission prompts. */
    private boolean host() throws Exception {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        // Starts are read from whichever activity is on top, and that changes after each launch.
        while (!activities.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            changed = true;
            // Permission requests are picked up by checkPrompt instead.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                continue;
            }
            // Only an explicit component in the app's own package opens inside the app. Implicit
            // intents and other packages become pages outside the app.
            if (started.intent.getComponent() != null
                    && started.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                launch(started.intent);
            } else {
                outsidePage = started;
                pauseTop();
                System.out.println("opens outside the app: " + withExtras(started.intent) + " (type ok or back to return)");
                // Only http or https data is fetched and shown as a browser page.
                browserUrl = started.intent.getData() != null && started.intent.getDataString().startsWith("http")
                        ? started.intent.getDataString() : null;
                if (browserUrl != null) {
                    pages.put(browserUrl, fetch(browserUrl));
                    System.out.print(webPage(browserUrl, "  ", true));
                }
            }
        }
        // The loop runs from the top down, so removing an entry does not shift the ones still to
        // be checked.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get().isFinishing()) {
                if (activities.get(i).get().isResumed()) {
                    activities.get(i).pause();
                }
                // The activity is stopped and destroyed, and the one below it is resumed.
                activities.remove(i).stop().destroy();
                resumeTop();
                changed = true;
            }
        }
        // The non-short-circuit | makes sure page loads and prompts are checked even when
        // activities changed.
        return changed | loadPages() | checkPrompt();
    }

    /**
     * The web engine's part: a page that a WebView was asked to load, an address (fetched) or data
     * (loadDataWithBaseURL, loadData), is loaded and reported to its client. A page of data is kept
     * under its base address, or "data:", with "#" and a number of its own.
     */
    private boolean loadPages() {
        boolean loaded = false;
        View root = topWindow();
        for (WebView web : webViews(root, new ArrayList<>())) {
            ShadowWebView shadow = shadowOf(web);
            // A WebView records three kinds of load. Each load is acted on once, in the first
            // round where it differs from all three seen in the round before.
            Object[] asked = {shadow.getLastLoadedUrl(), shadow.getLastLoadDataWithBaseURL(), shadow.getLastLoadData()};
            Object[] before = loads.put(web, asked);
            for (Object load : asked) {
                if (load == null || before != null && Arrays.asList(before).contains(load)) {
                    continue;
                }
                String base = load instanceof String ? (String) load
                        : load instanceof ShadowWebView.LoadDataWithBaseURL ? ((ShadowWebView.LoadDataWithBaseURL) load).baseUrl : null;
                // A URL load that is not http, such as about:blank, leaves the WebView showing no
                // page.
                if (load instanceof String && !base.startsWith("http")) {
                    loadedPages.remove(web);
                    continue;
                }
                // A data page is keyed by its http base, or by "data:", plus "#" and the load's
                // identity hash, so two loads under the same base stay separate pages.
                String url = load instanceof String ? base : (base != null && base.startsWith("http") ? base : "data:") + "#" + System.identityHashCode(load);
                // Text typed into an earlier page's fields is dropped when a new page loads.
                typed.clear();
                pages.put(url, load instanceof String ? fetch(url) : data(load));
                loadedPages.put(web, url);
                if (shadow.getWebViewClient() != null) {
                    // The client sees a start and a finish, with about:blank used where there is
                    // no base.
                    shadow.getWebViewClient().onPageStarted(web, base != null ? base : "about:blank", null);
                    shadow.getWebViewClient().onPageFinished(web, base != null ? base : "about:blank");
                }
                loaded = true;
            }
        }
        return loaded;
    }

    private boolean checkPrompt() {
        for (ActivityController<? extends Activity> controller : activities) {
            ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            if (request != null && !handled.contains(request)) {
                handled.add(request);
                // If every requested permission is denied always, the app gets the denial at once,
                // with no prompt.
                if (deniedAlways.containsAll(Arrays.asList(request.requestedPermissions))) {
                    System.out.println("denies " + Arrays.toString(request.requestedPermissions) + " without asking (denied always)");
                    answer(request, controller.get(), "deny-always");
                    return true;
                }
                prompt = request;
                promptActivity = controller.get();
                System.out.println("asks for " + Arrays.toString(Arrays.stream(request.requestedPermissions).filter(p -> !deniedAlways.contains(p)).toArray())
                        + " (type allow, deny or deny-always)");
                // Only one request is raised per call; a second one is raised on the next host().
                return true;
            }
        }
        return false;
    }

    private void print() {
        int count = ShadowToast.shownToastCount();
        if (count > toastsShown) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast()
                    + (count - toastsShown > 1 ? " (" + (count - toastsShown) + " toasts)" : ""));
            toastsShown = count;
        }
        View root = topWindow();
        System.out.print("screen: " + (activities.isEmpty() ? "(no activity)" : top().getClass().getName()) + "\n"
                + (root == null ? "" : describe(root, 1, new StringBuilder())));
    }

    private static View topWindow() {
        return topWindow(false);
    }

    /** The top shown window; for keys, the top one that can take focus (not a popup that cannot). */
    private static View topWindow(boolean keys) {
        // The last root in the list is the topmost window, so the scan starts there and works
        // down.
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View view = WindowManagerGlobal.getInstance().getRootView(names[i]);
            // For keys, windows with FLAG_NOT_FOCUSABLE are skipped, so back goes to the window
            // beneath such a popup.
            if (view != null && view.isShown() && !(keys && view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) view.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0)) {
                return view;
            }
        }
        return null;
    }

    /** The shown views that have a name or show something, one a line, indented by depth. */
    private StringBuilder describe(View view, int depth, StringBuilder out) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        String name = name(view);
        boolean shown = !name.isEmpty() || view instanceof TextView || view instanceof ImageView || view instanceof ProgressBar
                || view instanceof WebView;
        if (shown) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (!name.isEmpty()) {
                out.append(" ").append(name);
            }
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append("\"");
            }
            if (view instanceof CompoundButton) {
                out.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
            }
            out.append("\n");
        }
        if (view instanceof WebView && webUrl((WebView) view) != null) {
            out.append(webPage(webUrl((WebView) view), "  ".repeat(depth + 1), true));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A view that is not printed adds no indentation level for its children.
                describe(((ViewGroup) view).getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }
        return out;
    }

    /** The view's tag, else its id's name when the id is the app's. */
    private static String name(View view) {
        // A String tag takes precedence over the id, so views without ids, such as ChatRows' "row
        // 1", can still be named.
        if (view.getTag() instanceof String) {
            return (String) view.getTag();
        }
        // The app's own resource ids carry 0x7f in their top byte; framework ids are not named.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            return view.getResources().getResourceEntryName(view.getId());
        }
        return "";
    }

    private View find(String name) {
        View found = find(topWindow(), name);
        if (found == null) {
            throw new IllegalArgumentException("no view named " + name + " on the screen");
        }
        return found;
    }

    /** Taps a view, else a link of a web page on the screen or of the browser page outside the app. */
    private void tap(String name) throws Exception {
        // A tap is tried in this order: a link on the page outside the app, then links in the top
        // window's shown WebViews, then a view.
        String browserHref = outsidePage != null && browserUrl != null ? link(browserUrl, name) : null;
        if (browserHref != null) {
            browserUrl = browserHref;
            typed.clear();
            pages.put(browserUrl, fetch(browserUrl));
            System.out.print(webPage(browserUrl, "  ", true));
            return;
        }
        for (WebView web : webViews(topWindow(), new ArrayList<>())) {
            String href = !web.isShown() || webUrl(web) == null ? null : link(webUrl(web), name);
            // A javascript: link runs its call through the object the WebView registered. Any
            // other link goes to the client first and is loaded only if the client does not
            // override it; loadPages then picks up the load.
            if (href != null && href.startsWith("javascript:")) {
                script(web, href);
                return;
            } else if (href != null) {
                if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href)) {
                    web.loadUrl(href);
                }
                return;
            }
        }
        touched(name).performClick();
    }

    /** The view that a touch on the named view goes to: the innermost one that holds it and takes touches, as on a device. */
    private View touched(String name) {
        View view = find(name);
        // The walk goes up from the named view to the first clickable or long-clickable ancestor.
        // If there is none, the view itself gets the touch.
        for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
            if (target.isClickable() || target.isLongClickable()) {
                return target;
            }
        }
        return view;
    }

    /** Types into a field of a shown web page's form, else into a view. */
    private void type(String name, String text) {
        List<String> shown = new ArrayList<>();
        if (outsidePage != null && browserUrl != null) {
            shown.add(browserUrl);
        }
        for (WebView web : webViews(topWindow(), new ArrayList<>())) {
            if (web.isShown() && webUrl(web) != null) {
                shown.add(webUrl(web));
            }
        }
        for (String url : shown) {
            // A named, non-hidden field in a shown page's form takes the text, and link() later
            // sends that text with the form.
            Matcher input = INPUT.matcher(pages.computeIfAbsent(url, Start::fetch));
            while (input.find()) {
                if (name.equals(attribute(input.group(1), "name")) && !"hidden".equals(attribute(input.group(1), "type"))) {
                    typed.put(name, text);
                    return;
                }
            }
        }
        ((EditText) find(name)).setText(text);
    }

    /**
     * The web engine runs a link "javascript:NAME.method(args)" as a call of the method of the
     * object that the WebView registered under NAME, on its own thread, as a device's engine does.
     */
    private void script(WebView web, String href) {
        // The href is URL-decoded first, so encoded quotes and spaces in the link are read as the
        // characters they encode.
        Matcher call = Pattern.compile("javascript:(\\w+)\\.(\\w+)\\((.*)\\);?").matcher(Uri.decode(href).trim());
        Object object = call.matches() ? shadowOf(web).getJavascriptInterface(call.group(1)) : null;
        if (object == null) {
            throw new IllegalArgumentException("the page has no script object for " + href);
        }
        List<String> values = new ArrayList<>();
        // Each argument is either '…' taken as written, "…" with \" unescaped, or a bare word up
        // to the next comma or space.
        Matcher value = Pattern.compile("'([^']*)'|\"((?:[^\"\\\\]|\\\\.)*)\"|([^,\\s]+)").matcher(call.group(3));
        while (value.find()) {
            values.add(value.group(1) != null ? value.group(1) : value.group(2) != null ? value.group(2).replace("\\\"", "\"") : value.group(3));
        }
        for (Method method : object.getClass().getMethods()) {
            // Only methods marked @JavascriptInterface with as many parameters as there are
            // arguments can be called.
            if (method.getName().equals(call.group(2)) && method.isAnnotationPresent(JavascriptInterface.class)
                    && method.getParameterCount() == values.size()) {
                Object[] args = new Object[values.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = value(method.getParameterTypes()[i], values.get(i));
                }
                method.setAccessible(true);
                // The call runs on a thread named JavaBridge, off the main looper. Its frames are
                // not all the JDK's, so settle waits for it.
                new Thread(() -> {
                    try {
                        method.invoke(object, args);
                    } catch (Exception e) {
                        System.out.println("! " + (e instanceof InvocationTargetException ? e.getCause() : e));
                    }
                }, "JavaBridge").start();
                return;
            }
        }
        throw new IllegalArgumentException("no script method for " + href);
    }

    private static List<WebView> webViews(View view, List<WebView> out) {
        if (view instanceof WebView) {
            out.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The HTML of a page of data: loadDataWithBaseURL's as given, loadData's base64 or URL-encoded. */
    private static String data(Object load) {
        if (load instanceof ShadowWebView.LoadDataWithBaseURL) {
            return ((ShadowWebView.LoadDataWithBaseURL) load).data;
        }
        ShadowWebView.LoadData data = (ShadowWebView.LoadData) load;
        // With the "base64" encoding the data is decoded and read as UTF-8; with any other
        // encoding it is taken as URL-encoded.
        return "base64".equals(data.encoding) ? new String(Base64.decode(data.data, Base64.DEFAULT), StandardCharsets.UTF_8) : Uri.decode(data.data);
    }

    /** The page the WebView shows: its address, or the key of its page of data. */
    private String webUrl(WebView web) {
        return loadedPages.get(web);
    }

    /** The address that a page's relative links start from: none for a page of data without a web base. */
    private static URL base(String url) throws IOException {
        // With a null base, new URL(base, href) accepts only an absolute href.
        return url.startsWith("http") ? new URL(url) : null;
    }

    /** A web page as the device shows it: its text and its links, as fetched when it was loaded. */
    private String webPage(String url, String indent, boolean withText) {
        String html = pages.computeIfAbsent(url, Start::fetch);
        StringBuilder out = new StringBuilder();
        // Links and buttons are removed entirely because they are listed separately below. Other
        // tags become spaces, and runs of whitespace collapse to one.
        String text = html.replaceAll("(?s)<a[^>]*>.*?</a>|<button[^>]*>.*?</button>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        if (withText && !text.isEmpty()) {
            out.append(indent).append(text).append("\n");
        }
        Matcher input = INPUT.matcher(html);
        while (input.find()) {
            String name = attribute(input.group(1), "name");
            if (name != null && !"hidden".equals(attribute(input.group(1), "type"))) {
                out.append(indent).append("field \"").append(name).append("\" \"").append(typed.getOrDefault(name, "")).append("\"\n");
            }
        }
        Matcher button = BUTTON.matcher(html);
        while (button.find()) {
            out.append(indent).append("button \"").append(label(button.group(1))).append("\"\n");
        }
        Matcher link = LINK.matcher(html);
        while (link.find()) {
            out.append(indent).append("link \"").append(label(link.group(2))).append("\"\n");
        }
        return out.toString();
    }

    /**
     * The address that tapping the text on the page goes to: the page's link with that text (a
     * javascript: link as it is), or the form of the button with that text, sent with its fields
     * as a GET form is; else null.
     */
    private String link(String url, String text) throws Exception {
        String html = pages.computeIfAbsent(url, Start::fetch);
        Matcher link = LINK.matcher(html);
        while (link.find()) {
            if (label(link.group(2)).equals(text)) {
                // &amp; is unescaped last, so "&amp;quot;" becomes the text "&quot;" and not a
                // quote.
                String href = link.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
                return href.startsWith("javascript:") ? href : new URL(base(url), href).toString();
            }
        }
        Matcher form = FORM.matcher(html);
        while (form.find()) {
            Matcher button = BUTTON.matcher(form.group(2));
            while (button.find()) {
                if (label(button.group(1)).equals(text)) {
                    StringBuilder query = new StringBuilder();
                    Matcher input = INPUT.matcher(form.group(2));
                    while (input.find()) {
                        String name = attribute(input.group(1), "name");
                        // Hidden inputs send their own value; visible ones send what was typed, or
                        // an empty string if nothing was.
                        String value = "hidden".equals(attribute(input.group(1), "type")) ? attribute(input.group(1), "value") : typed.get(name);
                        if (name != null) {
                            query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(name, StandardCharsets.UTF_8))
                                    .append("=").append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
                        }
                    }
                    // The form is always sent as a query appended with "?", whatever method the
                    // form declares.
                    return new URL(base(url), form.group(1).replace("&amp;", "&")) + "?" + query;
                }
            }
        }
        return null;
    }

    /** The text that a link or a button shows: its HTML without tags. */
    private static String label(String html) {
        return html.replaceAll("<[^>]*>", "").trim();
    }

    private static String attribute(String attributes, String name) {
        // Only double-quoted attribute values are found.
        Matcher value = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(attributes);
        return value.find() ? value.group(1) : null;
    }

    private static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An unreadable page becomes the empty page and stays cached that way until the
            // address is loaded again.
            return "";
        }
    }

    private static View find(View view, String name) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view matches by its name or by the exact text of a TextView, and the first match in
        // depth-first order wins.
        if (name.equals(name(view)) || view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
