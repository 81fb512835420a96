package com.norribex.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.app.Service;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norribex.health.activity.GetCodeActivity;
import com.norribex.health.help.PreferencesUtils;
import com.velvonex.httprequestlib.HealthHttp;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.BackendServer;
import standin.MqttSide;
import standin.Store;

/**
 * Runs the app as Android would in tests and in the start command: the stand-ins up, the
 * launcher activity from the manifest, then every activity the app starts, with a user's taps and
 * typing in between.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final List<String> screens = new ArrayList<>();
    private File shotDir;

    public static AppDriver start() {
        // Robolectric gives each test new folders, while FileProvider keeps the folders of its
        // roots in a static cache from the test before.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        installProviders();
        serviceBinders();
        BackendServer.start();
        MqttSide.start();
        return new AppDriver();
    }

    /** Creates the manifest's content providers as Android does when the app starts (androidx.startup sets up WorkManager). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void installProviders() {
        try {
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class) Class.forName(provider.name)).create(provider);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Binding one of the manifest's services creates it and hands its onBind binder to the app, as Android does. */
    private static void serviceBinders() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        try {
            for (ServiceInfo service : RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_SERVICES).services) {
                ComponentName component = new ComponentName(pkg, service.name);
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                        new Intent().setComponent(component), component, new CreatedOnBind(component));
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The binder of a service that is created when the app first uses it. */
    private static class CreatedOnBind extends Binder {
        private final ComponentName component;
        private IBinder binder;

        CreatedOnBind(ComponentName component) {
            this.component = component;
        }

        @SuppressWarnings("unchecked")
        private IBinder service() {
            if (binder == null) {
                try {
                    Intent intent = new Intent().setComponent(component);
                    Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(component.getClassName()), intent).create().get();
                    binder = service.onBind(intent);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return binder;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return service().queryLocalInterface(descriptor);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return service().transact(code, data, reply, flags);
        }
    }

    /**
     * The rule of a test class whose tests connect the watch: each test ends only once no other thread runs the app's
     * own code (src/main/java, the watch SDK's included), 60 s at most, the app running meanwhile as in settle (a
     * sound plays to its end on the main looper's clock). The SDK sets up a watch that connects, syncs it and asks it
     * for its workout state on threads of its own; one left running into the next test takes BluetoothAdapter's lock
     * while Robolectric makes the next application, which needs it too, and the run hangs.
     */
    public static TestRule ownThreadsEnded() {
        return new ExternalResource() {
            @Override
            protected void after() {
                long end = System.currentTimeMillis() + 60_000;
                for (int quiet = 0; quiet < 2; ) {
                    List<String> running = ownThreads();
                    if (running.isEmpty()) {
                        quiet++;
                    } else if (System.currentTimeMillis() > end) {
                        throw new AssertionError("still running at the test's end: " + running);
                    } else {
                        quiet = 0;
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        };
    }

    private static final Map<String, Boolean> OWN_CLASSES = new ConcurrentHashMap<>();

    /** The threads but this one that run the app's own code, each with its innermost frame in that code. */
    private static List<String> ownThreads() {
        List<String> running = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : t.getValue()) {
                String outer = frame.getClassName().split("\\$")[0];
                if (OWN_CLASSES.computeIfAbsent(outer, c -> new File("src/main/java/" + c.replace('.', '/') + ".java").exists())) {
                    running.add(t.getKey().getName() + " at " + frame);
                    break;
                }
            }
        }
        return running;
    }

    /** Saves a PNG of each screen reached under the given folder (needs native graphics). */
    public AppDriver shots(File dir) {
        shotDir = dir;
        dir.mkdirs();
        return this;
    }

    /**
     * A user who gave consent and logged in with an SMS code on the code screen, as after
     * LoginPhoneCodeFragment; ends on the screen the login leads to.
     */
    public AppDriver signIn(String phone) {
        PreferencesUtils.setAuthorization(true);
        new HealthHttp(RuntimeEnvironment.getApplication()).getVerifyCode(phone);
        for (int i = 0; i < 300 && smsCode(phone) == null; i++) settle(0);
        open(new Intent(RuntimeEnvironment.getApplication(), GetCodeActivity.class).putExtra("mobile", phone));
        type(R.id.edit_code, smsCode(phone)).click(R.id.btn_ok);
        for (int i = 0; i < 30 && current() instanceof GetCodeActivity; i++) settle(100);
        if (current() instanceof GetCodeActivity) throw new AssertionError("login of " + phone + " failed: " + toast());
        return this;
    }

    /** Starts the manifest's launcher intent. */
    public AppDriver launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(launch);
    }

    public AppDriver open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            started.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        reached(started.get(started.size() - 1).get());
        return settle(300);
    }

    /** Lets the app run for about the given time: its main looper, its clock, and its network threads. */
    public AppDriver settle(long millis) {
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return this;
    }

    /** Closes the screens that finished as the system does: paused, stopped and destroyed. */
    public AppDriver closeFinished() {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
        return settle(0);
    }

    /** Starts each activity the app asked for, as the system would. */
    private void follow() {
        Intent next;
        while ((next = nextStarted()) != null) {
            ComponentName component = next.getComponent();
            if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
                started.add(Robolectric.buildActivity(cls, next).setup());
                reached(started.get(started.size() - 1).get());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    private Intent nextStarted() {
        for (ActivityController<? extends Activity> c : started) {
            Intent i = shadowOf(c.get()).getNextStartedActivity();
            if (i != null) return i;
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void reached(Activity a) {
        String name = a.getClass().getSimpleName();
        screens.add(name);
        System.out.println("[start] screen " + screens.size() + ": " + name);
        if (shotDir != null) {
            shot(a, String.format("%02d-%s.png", screens.size(), name));
        }
    }

    /** Saves what the activity shows as a PNG. */
    public void shot(Activity a, String file) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        int w = 1080, h = 2280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(shotDir, file);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            System.out.println("[start]   saved " + out.getPath());
        } catch (Exception e) {
            System.out.println("[start]   no picture: " + e);
        }
    }

    /** The first view under v that shows exactly this text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view, once checked that the user sees it: shown, and whole inside its window on the screen. */
    public static <V extends View> V seen(V v) {
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || r.width() < v.getWidth() || r.height() < v.getHeight()) {
            throw new AssertionError("not seen: " + (v.getId() == View.NO_ID ? v : v.getResources().getResourceEntryName(v.getId())) + ", shown " + v.isShown()
                    + ", " + v.getWidth() + "x" + v.getHeight() + " of it visible at " + r);
        }
        return v;
    }

    /** Checks that the user sees the views one below the other, in the order given. */
    public static void inOrder(View... views) {
        int[] at = new int[2];
        int bottom = Integer.MIN_VALUE;
        for (View v : views) {
            seen(v).getLocationOnScreen(at);
            if (at[1] < bottom) {
                throw new AssertionError("not in order: " + v + " starts at " + at[1] + ", above " + bottom);
            }
            bottom = at[1] + v.getHeight();
        }
    }

    /** Checks that the view's words lie on an opaque panel: it or a view around it has a solid background the screen behind does not show through. */
    public static void onOpaquePanel(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            Drawable bg = p.getBackground();
            int color = bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor()
                    : bg instanceof GradientDrawable && ((GradientDrawable) bg).getColor() != null ? ((GradientDrawable) bg).getColor().getDefaultColor() : 0;
            if (Color.alpha(color) == 255 && bg.getAlpha() == 255) return;
        }
        throw new AssertionError("no opaque panel under " + v);
    }

    /** A finger's tap on the middle of the view, given to its window's top view: it reaches whatever takes taps there. */
    public static void tap(View v) {
        tap(v, 0.5f);
    }

    /** A finger's tap across the middle of the view at the given part of its height from the top, given to its window's top view. */
    public static void tap(View v, float fromTop) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() * fromTop;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls the page as a user would until the view is whole on the screen, then checks that the user sees it. */
    public static <V extends View> V scrolledTo(V v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return seen(v);
    }

    /** The activity on top: the last one started that is not finishing. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return started.get(started.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> cls) {
        Activity a = current();
        if (!cls.isInstance(a)) {
            throw new AssertionError("on " + a.getClass().getSimpleName() + ", not " + cls.getSimpleName());
        }
        return (T) a;
    }

    /** Lets the app run until the given screen is on top (up to about ten seconds), then returns it. */
    public <T extends Activity> T reach(Class<T> cls) {
        for (int i = 0; i < 300 && !cls.isInstance(current()); i++) settle(0);
        if (!cls.isInstance(current())) {
            throw new AssertionError("on " + current().getClass().getSimpleName() + ", not " + cls.getSimpleName() + " (toast: " + toast() + ")");
        }
        return current(cls);
    }

    public List<String> screens() {
        return screens;
    }

    /** A view on the current screen: in the popup it shows, else in the activity and its fragments. */
    public <V extends View> V view(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null) {
            return popup.getContentView().findViewById(id);
        }
        V v = current().findViewById(id);
        if (v == null && current() instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) current()).getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(id) != null) {
                    return f.getView().findViewById(id);
                }
            }
        }
        if (v == null) throw new AssertionError("no view " + id + " on " + current().getClass().getSimpleName());
        return v;
    }

    public AppDriver click(int id) {
        view(id).performClick();
        return settle(500);
    }

    public AppDriver type(int id, String text) {
        ((TextView) view(id)).setText(text);
        return settle(100);
    }

    /** The text of the last toast shown. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The verify code the stand-in server sent to this phone. */
    public String smsCode(String phone) {
        return Store.get().sentCode(phone);
    }
}
