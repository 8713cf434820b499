package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import gameserver.FusionServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: launches the app under Robolectric as a device would (the application,
 * the launcher, the activities it starts), starts the server stand-ins, then reads the game's
 * calls from standard input, one a line, and after each line prints what went back to the game and
 * what the screen shows. It plays the host's part only: the device's screen, permission prompts,
 * system pages and the back key. The line syntax is in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final Map<String, String> GAME_CLASSES = Map.of(
            "PandaLaunch", "com.fy.pandaking.PandaLaunch",
            "Reader", "com.brarotra.Reader",
            "DeviceUtils", "com.brarotra.device.DeviceUtils",
            "AndroidTools", "com.PriviNia.AndroidTools");
    private static final int TASK_LIMIT = 2000;

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private ShadowActivity.IntentForResult outsidePage;
    private ShadowActivity.PermissionsRequest prompt;
    private final List<ShadowActivity.PermissionsRequest> handled = new ArrayList<>();
    private Activity promptActivity;
    private int toastsShown;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The server stand-ins in stubs/gameserver, one line each. */
    private static void startServers() throws Exception {
        new FusionServer().start();
    }

    @Test
    public void run() throws Exception {
        startServers();
        Context app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                String result = perform(line.trim());
                if (result != null) {
                    System.out.println("= " + result);
                }
            } catch (Throwable e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                System.out.println("! " + cause);
            }
            settle();
        }
    }

    private String perform(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "screen":
                return null;
            case "tap":
                find(line.substring(4).trim()).performClick();
                return null;
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                return null;
            case "back":
                if (outsidePage != null) {
                    shadowOf(top()).receiveResult(outsidePage.intent, Activity.RESULT_CANCELED, null);
                    outsidePage = null;
                } else {
                    top().onBackPressed();
                }
                return null;
            case "allow":
            case "deny":
            case "deny-always":
                return answerPrompt(words[0]);
            default:
                return callGame(line);
        }
    }

    /** A game call: "method args" on the game's activity, or "Class.method args" on a game class's statics. */
    private String callGame(String line) throws Exception {
        String[] head = line.split("\\s+", 2);
        String rest = head.length > 1 ? head[1] : "";
        int dot = head[0].lastIndexOf('.');
        Object target = dot < 0 ? top() : null;
        Class<?> type = dot < 0 ? target.getClass()
                : Class.forName(GAME_CLASSES.getOrDefault(head[0].substring(0, dot), head[0].substring(0, dot)));
        String name = head[0].substring(dot + 1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && (target != null || Modifier.isStatic(method.getModifiers()))) {
                Object[] args = arguments(method.getParameterTypes(), rest);
                if (args != null) {
                    Object result = method.invoke(target, args);
                    return method.getReturnType() == void.class ? null : show(result);
                }
            }
        }
        throw new NoSuchMethodException(line);
    }

    /** The activity goes where one is asked for, a printing stand-in where a callback is; words fill the rest. */
    private Object[] arguments(Class<?>[] types, String rest) {
        List<Integer> wordSlots = new ArrayList<>();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Object.class || Context.class.isAssignableFrom(types[i])) {
                args[i] = top();
            } else if (types[i].isInterface()) {
                args[i] = Proxy.newProxyInstance(types[i].getClassLoader(), new Class<?>[]{types[i]},
                        (proxy, method, callArgs) -> {
                            System.out.println("callback " + method.getName() + " " + Arrays.deepToString(callArgs));
                            return null;
                        });
            } else {
                wordSlots.add(i);
            }
        }
        String[] words = wordSlots.size() == 1 ? new String[]{rest}
                : rest.isEmpty() ? new String[0] : rest.split("\\s+");
        if (words.length != wordSlots.size() || (words.length == 1 && words[0].isEmpty() && types[wordSlots.get(0)] != String.class)) {
            return null;
        }
        for (int i = 0; i < words.length; i++) {
            Class<?> type = types[wordSlots.get(i)];
            args[wordSlots.get(i)] = type == String.class ? words[i]
                    : type == String[].class ? words[i].split(",")
                    : type == int.class ? Integer.parseInt(words[i])
                    : type == long.class ? Long.parseLong(words[i])
                    : type == double.class ? Double.parseDouble(words[i])
                    : Boolean.parseBoolean(words[i]);
        }
        return args;
    }

    private static String show(Object result) {
        return result instanceof Object[] ? Arrays.toString((Object[]) result)
                : result instanceof byte[] ? ((byte[]) result).length + " bytes"
                : String.valueOf(result);
    }

    private String answerPrompt(String answer) {
        if (prompt == null) {
            return "no permission prompt is open";
        }
        String[] permissions = prompt.requestedPermissions;
        int[] results = new int[permissions.length];
        if (answer.equals("allow")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            for (String permission : permissions) {
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .setShouldShowRequestPermissionRationale(permission, answer.equals("deny"));
            }
        }
        Activity activity = promptActivity;
        int requestCode = prompt.requestCode;
        prompt = null;
        activity.onRequestPermissionsResult(requestCode, permissions, results);
        return null;
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!activities.isEmpty()) {
            top().onWindowFocusChanged(false);
        }
        activities.add(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    /**
     * Runs the main looper, its clock kept close to real time, until the work the line started is
     * done, server answers included: nothing has run for a while, or only timed redraws, such as a
     * spinner, have run with no change on the screen. Starts the activities that were started,
     * closes the finished ones, then prints what the screen shows.
     */
    private void settle() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long begin = System.currentTimeMillis();
        long clockStart = SystemClock.uptimeMillis();
        long lastWork = begin;
        long lastChange = begin;
        String seen = state();
        int tasks = 0;
        while (tasks < TASK_LIMIT) {
            long now = System.currentTimeMillis();
            boolean busy = false;
            while (!looper.isIdle() && tasks++ < TASK_LIMIT) {
                looper.runOneTask();
                busy = true;
            }
            busy |= host();
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (!busy && next > 0 && next <= clockStart + (now - begin) + 3000) {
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
            if (now - lastWork > 500 || now - lastChange > 3000 || now - begin > 30000) {
                break;
            }
            Thread.sleep(busy ? 1 : 20);
        }
        if (tasks >= TASK_LIMIT) {
            System.out.println("(the work goes on; it is left running)");
        }
        print();
    }

    private String state() {
        View root = topWindow();
        return activities.size() + " " + UnityPlayer.messages.size() + " " + prompt + " " + outsidePage + " "
                + (root == null ? "" : describe(root, 1, new StringBuilder()));
    }

    /** The device's part: opens what was started, closes what finished, raises permission prompts. */
    private boolean host() throws Exception {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        while (!activities.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            changed = true;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                continue;
            }
            if (started.intent.getComponent() != null
                    && started.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                launch(started.intent);
            } else {
                outsidePage = started;
                System.out.println("opens outside the app: " + started.intent + " (type back to return)");
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get().isFinishing()) {
                activities.remove(i).pause().stop().destroy();
                changed = true;
            }
        }
        return changed | checkPrompt();
    }

    private boolean checkPrompt() {
        for (ActivityController<? extends Activity> controller : activities) {
            ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            if (request != null && !handled.contains(request)) {
                handled.add(request);
                prompt = request;
                promptActivity = controller.get();
                System.out.println("asks for " + Arrays.toString(request.requestedPermissions)
                        + " (type allow, deny or deny-always)");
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
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View view = WindowManagerGlobal.getInstance().getRootView(names[i]);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The shown views that have a name or show something, one a line, indented by depth. */
    private static StringBuilder describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        String name = name(view);
        boolean shown = !name.isEmpty() || view instanceof TextView || view instanceof ImageView || view instanceof ProgressBar;
        if (shown) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (!name.isEmpty()) {
                out.append(" ").append(name);
            }
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append("\"");
            }
            out.append("\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }
        return out;
    }

    /** The view's tag, else its id's name when the id is the app's. */
    private static String name(View view) {
        if (view.getTag() instanceof String) {
            return (String) view.getTag();
        }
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

    private static View find(View view, String name) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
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
