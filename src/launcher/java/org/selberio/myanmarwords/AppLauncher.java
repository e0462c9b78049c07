/*
 * Runs the app's activities inside Robolectric as an interactive session. main hands the class to
 * JUnit so the single test method runs under the Robolectric runner, and that method reads
 * commands from standard input until input ends, the user quits or no screen is left. Each command
 * goes through command, which acts on the top activity, and then through step. step drains the
 * main looper and the paused background executor, turns started intents into new screens, drops
 * finishing ones and prints the top screen. The screens stack, the executor and the records of
 * toasts and dialogs already printed are shared by these methods for the whole session.
 */
package org.selberio.myanmarwords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Starts the app as a phone's launcher would, with Robolectric as the host, and lets a user drive it
 * from standard input, one command a line (see README.md). It does the host's part only: it starts
 * the activities that the app asks for, delivers taps and keys, runs the app's background task and
 * prints what the screen shows after each step. Not a test: surefire's name patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Writes straight to the process's standard output descriptor in UTF-8 with autoflush, so
     * Myanmar text is encoded the same whatever the default charset, and each line appears before
     * the next command is read.
     */
    private static final PrintStream out =
            new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    /**
     * Set only just before main's own System.exit, so the shutdown hook stays silent then and
     * prints only when the process ends some other way; volatile because the hook runs on its own
     * thread.
     */
    private static volatile boolean quitting;

    /**
     * Controllers of the open screens, newest first: push puts a screen at the head and peek gives
     * the one on top, which is the one commands act on.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Installed as the AsyncTask executor in run, so background work waits here until step calls
     * runAll.
     */
    private final PausedExecutorService backgroundTasks = new PausedExecutorService();
    /**
     * Number of toasts already printed, compared with ShadowToast's running count so each toast is
     * reported once.
     */
    private int toastsSeen;
    /**
     * Dialogs already printed; getShownDialogs can list the same dialog at every step, and this
     * set keeps each to one printing.
     */
    private final Set<Dialog> dialogsSeen = new HashSet<>();
    /**
     * Set by the soft-input handler when the app asks for the keyboard, and cleared once reported.
     */
    private boolean keyboardShown;

    public static void main(String[] args) {
        // The hook prints only if the process ends before quitting is set, for example when the
        // app itself calls System.exit.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!quitting) {
                out.println("(the app has exited)");
            }
        }));
        // JUnitCore builds the RobolectricTestRunner named by @RunWith, which sets up the Android
        // environment and runs run() as a test.
        Result result = new JUnitCore().run(AppLauncher.class);
        // A failure, including any exception thrown out of run, is printed with its stack trace to
        // standard error.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        quitting = true;
        // Exit status is 0 when run passed and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Must come before any activity is built, or an AsyncTask the app starts while being
        // created would not be queued in backgroundTasks.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks);
        InputMethodManager keyboard = (InputMethodManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // OR-ing means a later hide request does not clear a pending show; only
        // printDialogsAndToasts resets the flag.
        shadowOf(keyboard).setSoftInputVisibilityHandler(shown -> keyboardShown |= shown);
        // The same kind of intent a home screen sends, so MainActivity is started with ACTION_MAIN
        // and CATEGORY_LAUNCHER.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        screens.push(Robolectric.buildActivity(MainActivity.class, launcher).setup());
        // Prints the first screen and handles anything the app started or queued while being
        // created.
        step();
        out.println("Commands: tap ID, longtap ID, type TEXT, enter, menu ID, back, wait MS, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // A null line means standard input has ended; run then returns normally and main exits
        // with 0.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            out.println("> " + line);
            // Only the first space separates: "tap fab" gives command "tap" and argument "fab",
            // "type a b" keeps "a b" whole, and "back" gets the argument "".
            String[] words = line.split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            Activity activity = screens.peek().get();
            try {
                if (!command(activity, words[0], arg)) {
                    return;
                }
            } catch (IllegalArgumentException e) {
                // The message is shown and step is skipped, so nothing is re-printed; a
                // NumberFormatException from "wait x" is an IllegalArgumentException and lands
                // here too.
                out.println("(" + e.getMessage() + ")");
                continue;
            }
            // step returns false once the last screen has closed, which ends the session.
            if (!step()) {
                return;
            }
        }
    }

    /** Does what the user does; false to quit. */
    private boolean command(Activity activity, String command, String arg) {
        switch (command) {
            case "tap":
                view(activity, arg).performClick();
                break;
            case "longtap":
                view(activity, arg).performLongClick();
                break;
            case "type": {
                EditText box = editBox(activity);
                // Selection ends may come in either order and are -1 when there is none: with
                // selection 5..2 the characters from 2 to 5 are replaced, and with both -1 the
                // text is inserted at the front.
                int start = Math.max(0, Math.min(box.getSelectionStart(), box.getSelectionEnd()));
                int end = Math.max(box.getSelectionStart(), box.getSelectionEnd());
                // Math.max(start, end) keeps the end from falling below the start, so a collapsed
                // cursor gives a plain insertion there.
                box.getText().replace(start, Math.max(start, end), arg);
                break;
            }
            case "enter": {
                EditText box = editBox(activity);
                // Down then up, as a hardware key is delivered, so a listener acting on either
                // action sees it.
                box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
            }
            case "menu":
                // id gives 0 when no id resource has that name.
                shadowOf(activity).clickMenuItem(id(activity, arg));
                break;
            case "back":
                // Goes through the activity's own back handling; if that finishes the activity,
                // step removes the screen.
                activity.onBackPressed();
                break;
            case "wait":
                // Advances the main looper's clock by the given milliseconds, running delayed
                // messages that fall due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                break;
            case "quit":
                // Returning false ends run without a step, so nothing more is printed.
                return false;
            default:
                throw new IllegalArgumentException("unknown command");
        }
        return true;
    }

    /** After a command: runs what the app queued, follows the screens it opened or closed, prints. */
    private boolean step() {
        // Runs messages the command posted before checking for background work they may have
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        // A finished task's result can start another task, so the loop repeats until the queue
        // stays empty.
        while (backgroundTasks.hasQueuedTasks()) {
            // Printed before the task runs, so a dialog the app shows while working is reported as
            // it would be seen during the wait.
            printDialogsAndToasts();
            out.println("(waiting for the background task)");
            backgroundTasks.runAll();
            // Delivers onPostExecute and anything else the finished task posted to the main
            // thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started;
        // getNextStartedActivity hands out each started intent once, so each leads to exactly one
        // new screen; one started during setup is caught by the next pass.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The covered screen is paused and stopped, as on a phone when another activity comes
            // on top.
            screens.peek().pause().stop();
            screens.push(Robolectric.buildActivity(activityClass(started), started).setup());
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean closed = false;
        // Walks from the top down; a screen that started another and then finished is removed
        // while not on top, and closed stays false because the new screen is still on top.
        for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                closed |= screen == screens.peek();
                screen.pause().stop().destroy();
                it.remove();
            }
        }
        if (screens.isEmpty()) {
            out.println("(the app has no screen left)");
            return false;
        }
        // The screen now on top was stopped when it was covered, so it is restarted and resumed.
        if (closed) {
            screens.peek().restart().resume();
        }
        print(screens.peek().get());
        return true;
    }

    /**
     * Loads the activity class named by the intent's component, so the intent must name a class
     * explicitly; an unknown name becomes an IllegalStateException, which run does not catch, so
     * the session ends as a failed test with exit status 1.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prints the screen's class and title, then its views indented two spaces, then whatever
     * dialogs, keyboard requests and toasts are new.
     */
    private void print(Activity activity) {
        out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        printViews(activity, activity.getWindow().getDecorView(), "  ");
        printDialogsAndToasts();
    }

    private void printDialogsAndToasts() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // add returns false for a dialog that was already printed.
            if (!dialogsSeen.add(dialog)) {
                continue;
            }
            // A dialog already dismissed is still printed once, just without the "(showing)" mark.
            out.println("  dialog " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? " (showing)" : ""));
            // Uses the dialog's context for id names, and four spaces to set its views under the
            // dialog line.
            printViews(dialog.getContext(), dialog.getWindow().getDecorView(), "    ");
        }
        if (keyboardShown) {
            out.println("  (keyboard shown)");
            keyboardShown = false;
        }
        // With toastsSeen at 1 and three toasts shown so far, two lines are printed and toastsSeen
        // ends at 3.
        for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
            out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    /** The app's own views that show something: texts, checked states, pages, result lists. */
    private static void printViews(Context context, View view, String indent) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id count as unnamed; unnamed groups are still searched, but only named
        // views are printed.
        String name = view.getId() == View.NO_ID ? null : context.getResources().getResourceEntryName(view.getId());
        if (name != null && view instanceof TextView) {
            String checked = view instanceof CompoundButton
                    ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]") : "";
            // Text size in px divided by scaledDensity gives sp: 40 px at scaledDensity 2 with the
            // cursor after the third character prints "(20sp, cursor at 3)".
            String edit = view instanceof EditText ? String.format(" (%.0fsp, cursor at %d)",
                    ((TextView) view).getTextSize() / context.getResources().getDisplayMetrics().scaledDensity,
                    ((TextView) view).getSelectionEnd()) : "";
            out.println(indent + name + checked + " \"" + ((TextView) view).getText() + "\"" + edit);
        } else if (name != null && view instanceof WebView) {
            // The page is shown as the last URL the WebView shadow recorded as loaded.
            out.println(indent + name + " page " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (name != null && view instanceof ExpandableListView) {
            // An ExpandableListView is also a ViewGroup, so this case must come before the
            // ViewGroup one; rows are read from the adapter, so collapsed groups are printed in
            // full.
            ExpandableListAdapter list = ((ExpandableListView) view).getExpandableListAdapter();
            // "(empty)" means no adapter has been set yet.
            out.println(indent + name + (list == null ? " (empty)" : ""));
            for (int g = 0; list != null && g < list.getGroupCount(); g++) {
                out.println(indent + "  " + list.getGroup(g));
                for (int c = 0; c < list.getChildrenCount(g); c++) {
                    out.println(indent + "    " + list.getChild(g, c));
                }
            }
        } else if (view instanceof ViewGroup) {
            // Any other group, named or not, is only walked through, and its children keep the
            // same indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(context, ((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (name != null && view.isClickable()) {
            // A named, clickable view that is neither text nor a group, such as an image button,
            // prints as a button.
            out.println(indent + name + " (button)");
        }
    }

    /**
     * Takes the first EditText in a depth-first walk of the window; when there is none, the
     * IllegalArgumentException is printed by run and the command is dropped.
     */
    private static EditText editBox(Activity activity) {
        EditText box = find(activity.getWindow().getDecorView(), EditText.class);
        if (box == null) {
            throw new IllegalArgumentException("no edit box on this screen");
        }
        return box;
    }

    /**
     * Pre-order depth-first search: the view itself is checked before its children and the first
     * match wins; null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the condition keeps leaf views from being cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int id(Activity activity, String name) {
        // getIdentifier gives 0 when the package has no id of that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Finds the view with the named id on the activity; when findViewById gives null, the name is
     * refused with an IllegalArgumentException, which run prints.
     */
    private static View view(Activity activity, String name) {
        View view = activity.findViewById(id(activity, name));
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on this screen");
        }
        return view;
    }
}
