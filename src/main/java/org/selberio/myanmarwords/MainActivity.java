/*
 * Runs the dictionary search screen. onCreate applies the locale chosen in preferences, sends a
 * first run to StartupActivity and a changed version code to NewlyUpdateActivity, and wires the
 * query field and the wildcard buttons. The button and the Enter key both call cleanEditText and
 * then onSearch, which strips 0x200B chars, validates the text and starts a BgTask. BgTask
 * converts the query, searches off the UI thread and fills the expandable list. State is kept in
 * the SharedPreferences file SettingActivity.PREFS_RW, which NewlyUpdateActivity also writes.
 */
package org.selberio.myanmarwords;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    final String TAG = "MAIN_ACTIVITY";
    SharedPreferences prefs;
    /**
     * Set by the first back press and cleared by a Runnable posted for 2000 ms; a second press
     * inside that window ends the process.
     */
    boolean _doubleBackToExitPressedOnce = false;
    Context context = this;

    @Override
    public void onBackPressed() {
        if (_doubleBackToExitPressedOnce) {
            System.exit(0);
        }

        this._doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getText(R.string.press_again),
                Toast.LENGTH_SHORT).show();

        // A Handler made here posts to the main thread's looper, so the reset runs on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                _doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences(SettingActivity.PREFS_RW, MODE_PRIVATE);
        // apply the locale
        String lang = (prefs.getBoolean(SettingActivity.KEY_ZG, true) ? "en" : "es");
        Locale myLocale = new Locale(lang);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        setTitle(R.string.app_name);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final EditText editText = findViewById(R.id.edTxt);
        final Button btnStar = findViewById(R.id.btnStar);
        final Button btnQ = findViewById(R.id.btnQ);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanEditText();
                onSearch();
            }
        });

        prefs = getSharedPreferences(SettingActivity.PREFS_RW, MODE_PRIVATE);
        // first run section
        if (prefs.getBoolean(SettingActivity.KEY_FIRST_RUN, true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(SettingActivity.KEY_FIRST_RUN, false);
            editor.putInt(SettingActivity.KEY_FONTSIZE, 17);

            try {
                editor.putInt(SettingActivity.KEY_VERSION, getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            // commit writes the preferences synchronously before this activity is replaced.
            editor.commit();

            Intent startup = new Intent(this, StartupActivity.class);
            startActivity(startup);
            // finish does not return from onCreate, so the view setup below still runs on this
            // instance before it closes.
            finish();
        } else {
            // the stored version code differs from the installed one,
            // so show what's new

            try {
                // Defaults to 0 when no version was stored, which normally differs from the
                // installed code.
                if (prefs.getInt(SettingActivity.KEY_VERSION, 0) != getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionCode) {
                    Intent whatNew = new Intent(this,
                            NewlyUpdateActivity.class);
                    startActivity(whatNew);
                    finish();
                }
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }

        // A first run stores 17; the 0 default is used only when the key was never written.
        editText.setTextSize(prefs.getInt(SettingActivity.KEY_FONTSIZE, 0));

        editText.setSelectAllOnFocus(true);

        btnStar.setHeight(editText.getHeight());
        btnStar.setWidth(editText.getHeight());
        btnQ.setHeight(editText.getHeight());
        btnQ.setWidth(editText.getHeight());
        // Returning true consumes the long press after moving the cursor to the end and forcing
        // the soft keyboard open.
        editText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                editText.setSelection(editText.length());
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                return true;
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });

        // Only the key-up of Enter searches, so one keystroke triggers one search. Other keys
        // return false so that normal typing goes through.
        editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_UP)) {
                    cleanEditText();
                    onSearch();
                    return true;
                } else {
                    return false;
                }
            }

        });

        btnQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The '?' wildcard is appended only to non-empty text, and the cursor is then
                // moved after it.
                if (editText.getText().length() != 0) {
                    editText.setText(editText.getText() + "?");
                    editText.setSelection(editText.length());
                }
            }
        });

        btnStar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String tmpStr = editText.getText().toString();
                // No '*' is appended to empty text or directly after another wildcard.
                if ((tmpStr.length() == 0) || tmpStr.endsWith("?")
                        || tmpStr.endsWith("*")) {
                    // nothing to add
                } else {
                    editText.setText(editText.getText() + "*");
                    editText.setSelection(editText.length());
                }
            }
        });

    }

    /**
     * Logs the raw query and its char codes, removes every 0x200B char, and rejects empty or
     * Converter.containIllegal text with a toast; anything else goes to a new BgTask.
     */
    public void onSearch() {

        EditText editText = findViewById(R.id.edTxt);
        String tmp = editText.getText().toString();
        Log.d(TAG, tmp);
        CharArray chA = new CharArray(tmp);
        Log.d(TAG, "Length : " + chA.length);
        String str = "";
        // Builds a debug line of decimal codes, for example "97 98 " for "ab".
        for (int i = 0; i < chA.length; i++) {
            str = str + (int) chA.get(i) + " ";
        }

        Log.d(TAG, str);

        // After a removal, the next char has moved into pos, so the search resumes at pos - 1 (or
        // 0). tmp is refreshed on each pass, so it ends up holding the stripped text, or the
        // original text when nothing matched.
        int pos = chA.search(new char[]{0x200B});
        while (pos > -1) {
            chA.remove(pos, 1);
            tmp = chA.toString();
            if (pos == 0) {
                pos = chA.search(new char[]{0x200B}, 0);
            } else {
                pos = chA.search(new char[]{0x200B}, pos - 1);
            }
        }

        if (Converter.containIllegal(tmp) || tmp.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), R.string.please_type,
                    Toast.LENGTH_SHORT).show();
            editText.setText("");
        } else {
            BgTask bgTask = new BgTask();
            bgTask.execute(tmp);
        }
    }

    /**
     * Normalizes the wildcards in the query, in this order. For "??a?*b**c??": "?*" becomes "?",
     * "**" becomes "*", trailing '?' chars are removed, then leading '?' chars, then leading '*'
     * chars, leaving "a?b*c". A trailing '*' is kept.
     */
    private void cleanEditText() {
        EditText editText = findViewById(R.id.edTxt);
        String tmpStr = editText.getText().toString();
        // collapse wildcard runs, then strip leading and trailing wildcards
        int c;
        while ((c = tmpStr.indexOf("?*")) >= 0) {
            // Keeps everything up to and including the '?' and drops the '*' after it.
            tmpStr = tmpStr.substring(0, c + 1) + tmpStr.substring(c + 2);
        }
        while ((c = tmpStr.indexOf("**")) >= 0) {
            tmpStr = tmpStr.substring(0, c + 1) + tmpStr.substring(c + 2);
        }
        while (!tmpStr.isEmpty() && (c = tmpStr.lastIndexOf("?")) == tmpStr.length() - 1) {
            tmpStr = tmpStr.substring(0, tmpStr.length() - 1);
        }
        while (tmpStr.indexOf("?") == 0) {
            tmpStr = tmpStr.substring(1);
        }
        while (tmpStr.indexOf("*") == 0) {
            tmpStr = tmpStr.substring(1);
        }
        // The field is rewritten only when normalization changed something.
        if (!tmpStr.equals(editText.getText().toString())) {
            editText.setText(tmpStr);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each known menu id opens its activity and returns true; any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            Intent setting = new Intent(this, SettingActivity.class);
            startActivity(setting);
            return true;
        } else if (id == R.id.action_about) {
            Intent about = new Intent(this, AboutActivity.class);
            startActivity(about);
            return true;
        } else if (id == R.id.action_tutorial) {
            Intent tutorial = new Intent(this, TutorialActivity.class);
            startActivity(tutorial);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Performs the search for the query string passed to execute. onPreExecute runs on the UI
     * thread and hides the keyboard and shows a spinner; doInBackground runs the lookup;
     * onPostExecute dismisses the spinner and fills the list.
     */
    public class BgTask extends AsyncTask<String, Void, List<MMWord>> {

        ProgressDialog ringDialog;

        @Override
        protected void onPreExecute() {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // The true argument makes the dialog indeterminate, and setCancelable lets the back
            // key dismiss it.
            ringDialog = ProgressDialog.show(MainActivity.this,
                    getResources().getString(R.string.please_wait),
                    getResources().getString(R.string.searching), true);
            ringDialog.setCancelable(true);
            ringDialog.show();
        }

        @Override
        protected List<MMWord> doInBackground(String... strings) {

            String word;
            // A KEY_ZG that is true or missing means the input is converted with Converter.zg_Uni
            // before splitting and searching.
            if (getSharedPreferences(SettingActivity.PREFS_RW, MODE_PRIVATE)
                    .getBoolean(SettingActivity.KEY_ZG, true)) {
                // the user is typing in Zawgyi
                word = Converter.zg_Uni(strings[0]);
            } else { // the user is typing in unicode
                word = strings[0];
            }
            List<CharArray> lstChArr = Converter.separateWord(new CharArray(
                    word));

            // byeeOnly ends true only when every piece from separateWord has length exactly 1 and
            // there is at least one piece. Pieces of lengths [1, 1] use searchByChar, while [1, 2]
            // or an empty list use search.
            boolean byeeOnly = false;
            for (int j = 0; j < lstChArr.size(); j++) {
                if (lstChArr.get(j).length != 1) {
                    byeeOnly = false;
                    break; // out of the loop
                } else
                    byeeOnly = true;
            }
            List<MMWord> tmp;
            if (byeeOnly)
                tmp = Converter.searchByChar(getApplicationContext(), word);
            else
                tmp = Converter.search(getApplicationContext(), word);
            // A null result is only logged; onPostExecute treats it like an empty list.
            if (tmp == null) {
                Log.d(TAG, "null");
            }
            return tmp;
        }

        @Override
        protected void onPostExecute(List<MMWord> result) {
            ringDialog.dismiss();
            SharedPreferences prefs = getSharedPreferences(SettingActivity.PREFS_RW, MODE_PRIVATE);
            EditText editText = findViewById(R.id.edTxt);
            // Selecting the whole query lets the next typing replace it.
            editText.selectAll();

            MMWord mmWord;
            HashMap<String, List<String>> listDataChild = new HashMap<>();
            List<String> listDataHeader;
            List<String> lstMain = new ArrayList<>();
            List<String> lstSub = new ArrayList<>();
            int mainCount = 0;
            int subCount = 0;

            if (result != null) {
                if (result.size() > 0) {
                    boolean main = true;
                    String tmp;
                    Iterator<MMWord> itr = result.iterator();
                    while (itr.hasNext()) {
                        mmWord = itr.next();
                        // Once main is false it stays false, so any later "---" entries are
                        // skipped as well.
                        if (mmWord.name.equalsIgnoreCase("---")) {
                            main = false;
                        } else {
                            if (prefs.getBoolean(SettingActivity.KEY_ZG, true)) {
                                tmp = Converter.uni_Zg(mmWord.toString());
                            } else {
                                tmp = mmWord.toString();
                            }

                            if (main) {
                                lstMain.add(tmp);
                                mainCount++;
                            } else {
                                lstSub.add(tmp);
                                subCount++;
                            }
                        }
                    }
                }
            }
            // With no entries, a single not_found header is shown over the empty lstMain.
            if ((mainCount == 0) && (subCount == 0)) {
                listDataHeader = new ArrayList<>();
                listDataHeader.add(getResources().getString(R.string.not_found));
                listDataChild.put(listDataHeader.get(0), lstMain);

                ExpandableListAdapter listAdapter = new ExpandableListAdapter(
                        getApplicationContext(), listDataHeader, listDataChild);
                ExpandableListView expListView = findViewById(R.id.lvExp);
                expListView.setAdapter(listAdapter);
            } else {
                listDataHeader = new ArrayList<>();
                // Each header shows its group's count, formatted by Converter.convertNum; the
                // header strings also serve as the keys of listDataChild.
                listDataHeader.add(getResources().getString(R.string.thet_pone)
                        + " (" + Converter.convertNum(mainCount) + ")");
                listDataHeader.add(getResources().getString(R.string.kwel_htar)
                        + " (" + Converter.convertNum(subCount) + ")");
                listDataChild.put(listDataHeader.get(0), lstMain); // Header, Child data
                listDataChild.put(listDataHeader.get(1), lstSub);

                ExpandableListAdapter listAdapter = new ExpandableListAdapter(
                        getApplicationContext(), listDataHeader, listDataChild);
                ExpandableListView expListView = findViewById(R.id.lvExp);
                expListView.setAdapter(listAdapter);
            }

        }
    }
}
