/*
 * Builds the app's home screen: a draggable grid of feature tiles whose order is saved in
 * preferences, with each tap sent by icon resource to a screen, a dialog or a download. onCreate
 * advances a launch counter that schedules rating, campaign and in-app-messaging prompts, restores
 * backed-up translation settings when a translation download was left flagged as in progress, asks
 * for notification permission, and then calls runStartupTasks, which builds the grid and preloads
 * ads. onPostCreate starts a database extraction task on the first launch only. Screens for
 * dictionaries, list-of-lists and daily bread get their settings through preference keys written
 * just before they are opened, so every write has to come before the navigation call. Whether a
 * hymnal, study, self-help or daily-bread item opens or is downloaded depends on whether a file
 * under the data directory's mp3 folder exists, and the download and extraction tasks are kept in
 * fields so onDestroy can cancel them.
 */
package br.com.quamera.bibliasagrada.reinavalera.mujer.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import br.com.apps.utils.DateUtils;
import br.com.apps.utils.EmailUtils;
import br.com.apps.utils.LanguageUtils;
import br.com.apps.utils.LocaleContextWrapper;
import br.com.apps.utils.LocaleUtils;
import br.com.apps.utils.LocationUtils;
import br.com.apps.utils.MessageUtils;
import br.com.apps.utils.Navigator;
import br.com.apps.utils.NetworkUtils;
import br.com.apps.utils.PackageUtils;
import br.com.apps.utils.ShareUtils;
import br.com.apps.utils.StoreUtils;
import br.com.apps.utils.ToastUtils;
import br.com.apps.utils.widget.CustomAlertDialog;
import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.ads.AdsManager;
import br.com.quamera.bibliasagrada.reinavalera.mujer.async.BackgroundTask;
import br.com.quamera.bibliasagrada.reinavalera.mujer.async.DataLoadTask;
import br.com.quamera.bibliasagrada.reinavalera.mujer.async.FileDownloadTask;
import br.com.quamera.bibliasagrada.reinavalera.mujer.async.HymnDownloadTask;
import br.com.quamera.bibliasagrada.reinavalera.mujer.async.ImageLoadTask;
import br.com.quamera.bibliasagrada.reinavalera.mujer.async.NotificationSetupTask;
import br.com.quamera.bibliasagrada.reinavalera.mujer.game.quiz.activity.GameGalleryActivity;
import br.com.quamera.bibliasagrada.reinavalera.mujer.model.DashboardItem;
import br.com.quamera.bibliasagrada.reinavalera.mujer.model.DictionaryItem;
import br.com.quamera.bibliasagrada.reinavalera.mujer.model.TranslationInfo;
import br.com.quamera.bibliasagrada.reinavalera.mujer.repository.ContentRepository;
import br.com.quamera.bibliasagrada.reinavalera.mujer.repository.UserDataRepository;
import br.com.quamera.bibliasagrada.reinavalera.mujer.adapter.DashboardGridAdapter;
import br.com.quamera.bibliasagrada.reinavalera.mujer.adapter.DictionaryListAdapter;
import br.com.quamera.bibliasagrada.reinavalera.mujer.util.ActivityUtils;
import br.com.quamera.bibliasagrada.reinavalera.mujer.util.StartupUtils;
import br.com.quamera.bibliasagrada.reinavalera.mujer.util.SqliteUtils;
import br.com.quamera.bibliasagrada.reinavalera.mujer.util.ThemeUtils;
import br.com.quamera.bibliasagrada.reinavalera.mujer.view.DynamicGridView;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import dmax.dialog.SpotsDialog;

import net.sjava.advancedasynctask.AdvancedAsyncTaskCompat;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnRequestPermissionsResultCallback so that the notification and location permission
 * requests made here come back to onRequestPermissionsResult, which picks its branch by request
 * code.
 */
public class DashboardActivity extends BaseBibleActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code passed with the flexible in-app update flow started in startUpdateFlow.
     */
    private static final int UPDATE_REQUEST_CODE = 17326;
    /**
     * Links the POST_NOTIFICATIONS request in requestNotificationPermission to the branch in
     * onRequestPermissionsResult that starts NotificationSetupTask.
     */
    private static final int NOTIFICATION_REQUEST_CODE = 112;
    /**
     * Log tag used by the grid's drag listener.
     */
    private final static String TAG = DashboardActivity.class.getName();

    /**
     * Created in onCreate before anything else uses it; requestReview reads it from inside the
     * review flow callbacks.
     */
    private ReviewManager reviewManager;
    /**
     * Assigned only in checkAppUpdate. checkInstallStatus reads it, and that method is reached
     * only through checkAppUpdate's success listener, so the field is already set by then.
     */
    private AppUpdateManager appUpdateManager;

    /**
     * Never assigned here, so it keeps Java's default of 0. Both location permission requests pass
     * it, and onRequestPermissionsResult handles request code 0 as the location case, so the two
     * values have to stay equal.
     */
    private int locationRequestCode;

    /**
     * Bound in buildDashboardIcons. The drop listener reads the adapter's current order from it,
     * and runStartupTasks anchors the topics prompt on it, so it must be set before either runs.
     */
    private DynamicGridView gridView;

    /**
     * The tile labels below are filled by loadMenuLabels from string resources each time
     * buildDashboardIcons runs, so they follow the current locale.
     */
    private String readBibleLabel;
    private String searchLabel;
    private String favoritesLabel;
    private String marksLabel;
    private String annotationsLabel;
    private String historicLabel;
    private String setupLabel;
    private String translationsLabel;
    private String readingPlanLabel;
    private String backupLabel;
    private String wordOfDayLabel;
    private String suggestionsLabel;
    private String colorLabel;
    private String mapsLabel;
    private String studiesLabel;
    private String dailyBreadLabel;
    private String hymnsLabel;
    private String radioLabel;
    private String selfHelpLabel;
    private String changeLanguagesLabel;
    private String shareLabel;
    private String nearbyChurchesLabel;
    private String topicsLabel;
    private String readingProgressLabel;
    private String gamesLabel;
    private String rateUsLabel;

    /**
     * Each field holds the most recently started task of its kind. Starting a new download
     * overwrites downloadTask, so onDestroy cancels only the latest one.
     */
    private ImageLoadTask imageLoadTask;
    private BackgroundTask dictionaryTask;
    private FileDownloadTask downloadTask;
    private DataLoadTask extractTask;

    private TranslationInfo translationInfo = null;
    private TranslationInfo backupTranslationInfo = null;

    private void openVerseOfTheDay() {
        // Online, the screen opens through startAdActivity with an ad request code; offline it
        // opens directly. Most openers in this class use the same split so that no ad is attempted
        // without a connection.
        if (NetworkUtils.isConnected(this)) {
            startAdActivity(VerseOfTheDayActivity.class,
                    getAdRequestCode(),
                    new Intent(this, VerseOfTheDayActivity.class));
        } else {
            Navigator.openActivity(this, VerseOfTheDayActivity.class);
        }
    }

    private void runStartupTasks() {
        // The grid is built first, since the topics prompt below targets gridView and
        // buildDashboardIcons is what binds that field.
        buildDashboardIcons(getPrimaryColor());

        // Read here but not used further in this method.
        String dataDirectory = getApplicationInfo().dataDir;

        // Read-then-clear flag: the value is written false right after it is read, so the
        // translation picker can open automatically only on the first run of this method after
        // install.
        boolean showDownloadAvailableLanguages = this.prefs().getBoolean("DashboardActivity.showAvailableLanguagesToDownload", true);

        this.prefs().putBoolean("DashboardActivity.showAvailableLanguagesToDownload", false);

        if ((showDownloadAvailableLanguages)) {
            String translationLocaleCode = this.prefs().getString("TRANSLATION_LOCALE_CODE", null);

            // The picker opens when no translation locale is saved or when the saved one is
            // neither en nor pt. For example, a saved "es" opens it, while "pt" leaves the
            // dashboard in place.
            if (translationLocaleCode == null || (!"en".equals(translationLocaleCode) && !"pt".equals(translationLocaleCode))) {
                Navigator.openActivity(this, SelectBibleTranslationTabActivity.class);
            }
        }

        // The user's chosen background is applied to the root background view after the grid
        // exists.
        ThemeUtils.applyBackground(ThemeUtils.getBackground(prefs()), findViewById(R.id.background));

        // TOPICS_MOVED defaults to true, so the tap-target prompt shows once and the flag is
        // turned off right after show() is called.
        boolean showTopicsMessage = prefs().getBoolean("TOPICS_MOVED", true);
        if (showTopicsMessage) {
            new MaterialTapTargetPrompt.Builder(this).setTarget(gridView).
                    setBackgroundColour(getPrimaryColor()).
                    setPrimaryText(getString(R.string.topics_moved)).
                    setSecondaryTextSize(35F).
                    setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        // The state-change callback is left empty; the prompt runs with the
                        // library's default behaviour.
                        @Override
                        public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        }
                    }).
                    show();
            prefs().putBoolean("TOPICS_MOVED", false);
        }

        // The ads manager is created lazily, and each ad format is loaded only when it is not
        // already loaded, so calling this again does not reload ads that are ready. Any exception
        // is swallowed so that an ad failure never stops the dashboard from starting.
        try {
            if (adsManager == null) adsManager = new AdsManager(this);
            if (!adsManager.isInterstitialLoaded()) adsManager.loadInterstitial();
            if (!adsManager.isRewardedLoaded()) adsManager.loadRewarded();
            if (!adsManager.isNativeLoaded()) adsManager.loadNative();
            if (!adsManager.isBannerLoaded()) adsManager.loadBanner();
        } catch (Exception e) {
        }
    }


    private void showSelfHelpSection() {
        // The section's data file sits in the app's private data directory under mp3. Its presence
        // alone decides between opening the section and downloading it.
        String dataPath = getApplicationInfo().dataDir + "/mp3/autoajudabiblia.mp3";
        File dataFile = new File(dataPath);
        if (!dataFile.exists()) {
            // Without a file and without a connection there is nothing to show, so the user gets
            // the no-internet message and the method ends.
            if (!NetworkUtils.isConnected(this)) {
                String attentionText = getString(R.string.attention);
                MessageUtils.showNoInternetMessage(this, getPrimaryColor(), attentionText, true);
            } else {
                // The server base comes from the "server_base_url" preference, with the bundled
                // base_url_server string as fallback, followed by the /bd/ path and the file name.
                String bdFile = prefs().getString("server_base_url", getString(R.string.base_url_server)) + "/bd/autoajudabiblia.jpg";
                // The loading dialog cannot be cancelled, so the user waits while the download
                // task holds it.
                AlertDialog waitingDialog = new SpotsDialog.Builder().setContext(this).
                        setMessage(getString(R.string.loading)).setCancelable(false).build();
                waitingDialog.show();
                // The task is stored in downloadTask so onDestroy can cancel it. The file name
                // passed last is the one onFileDownloaded compares against to reopen this section.
                AdvancedAsyncTaskCompat.executeParallel(downloadTask = new FileDownloadTask(this, bdFile, waitingDialog, "autoajudabiblia.jpg"), new String[]{""});
            }
        } else {
            String topicLabel = getString(R.string.what_to_read_when_you_feel);
            // Reuses the last saved category and item, with empty strings on first use;
            // openListOfLists writes them back unchanged.
            String tableCategory = prefs().getString("TABLE_CATEGORY_STRING", "");
            String tableCategoryItem = prefs().getString("TABLE_CATEGORY_ITEM_STRING", "");
            try {
                // dictAppName holds the label other screens show for the current content; a
                // failure to write it is ignored so the section still opens.
                prefs().putString("dictAppName", getString(R.string.bible_self_help));
            } catch (Exception e) {
            }
            // Opens the list screen with the helping-hand icon, the self-help label, the same data
            // file name checked above and the self-help introduction text.
            openListOfLists(tableCategory, tableCategoryItem, topicLabel, R.drawable.helping_hand, R.string.bible_self_help, "autoajudabiblia.mp3", getString(R.string.bible_self_help_introdution));
        }

    }

    /** A finished self-help download opens the section it was fetched for. */
    @Override
    public void onFileDownloaded(String fileName) {
        // Only the self-help download reopens a section here, and it does so by re-entering
        // showSelfHelpSection, which checks the data file again.
        if ("autoajudabiblia.jpg".equals(fileName)) {
            showSelfHelpSection();
        }
    }

    private void showHymnbookDialog() {
        ContentRepository contentRepository = new ContentRepository();
        // The language comes from the system configuration, not the app's own context, so it
        // reflects the device setting. pt and es are kept and any other code becomes en; for
        // example, a device set to "fr" gives "en".
        String defaultLanguageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
        String language = "pt";
        switch (defaultLanguageCode) {
            case "pt":
                language = "pt";
                break;
            case "es":
                language = "es";
                break;
            case "en":
            default:
                language = "en";
                break;
        }
        // A stored "userlanguage" preference overrides the device language, which is used only as
        // the default.
        String hymnbookLanguage = this.prefs().getString("userlanguage", language);
        // The hymnal list is loaded for the chosen language before the dialog is built.
        final List<DictionaryItem> hymnbookList = contentRepository.getHymnbooks(this, hymnbookLanguage);
        if (hymnbookLanguage != null) {
            View hymnView = View.inflate(this, R.layout.listview, null);
            final ListView hymnListView = hymnView.findViewById(R.id.listView);


            // The dialog uses a custom title view whose background takes the theme colour, the
            // same pattern used by the other list dialogs in this class.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
            builder.setCustomTitle(titleView);
            LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
            backgroundLayout.setBackgroundColor(getThemeColor());

            TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
            titleTextView.setText(getString(R.string.select_hymnal));

            final AlertDialog hymnDialog = builder.create();
            // The list view is set with zero padding on all four sides so it fills the dialog.
            hymnDialog.setView(hymnView, 0, 0, 0, 0);

            List<DictionaryItem> finalHymnbookList = new ArrayList<>();

            // When "harpa-off" is true, the entry named exactly "Harpa Cristã" is left out. Any
            // other name, or a different spelling, still passes through.
            boolean harpaOff = prefs().getBoolean("harpa-off", false);

            for (DictionaryItem item : hymnbookList) {
                String hymnbookName = item.getName();

                if (harpaOff && hymnbookName.equals("Harpa Cristã")) {
                    continue;
                }
                finalHymnbookList.add(item);// add to final list
            }

            // The adapter is built on the filtered list, so click positions index
            // finalHymnbookList and not hymnbookList; both listeners below rely on that.
            hymnListView.setAdapter(new DictionaryListAdapter(this, R.id.bookId, R.layout.select_dictionary_defition_row_item, finalHymnbookList));

            // A long press stores the item's table name under tableNameStringDictionary before
            // anything else, and offers removal only when the hymnal's file already exists.
            // Returning true consumes the press, so the click listener does not also fire.
            hymnListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    final DictionaryItem item = finalHymnbookList.get(position);
                    prefs().putString("tableNameStringDictionary", item.getTableName());

                    // The local copy lives at dataDir/mp3/<tableName>.mp3; the click handler below
                    // checks the same path.
                    String hymnPath = getApplicationInfo().dataDir + "/mp3/" + item.getTableName() + ".mp3";
                    File oldFile = new File(hymnPath);
                    if (oldFile.exists()) {
                        int primaryColor = getPrimaryColor();

                        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);

                        // All dialog texts are resolved through LocaleUtils with the current
                        // locale code, so they match the app's selected language.
                        String yesText = LocaleUtils.getString(DashboardActivity.this, R.string.yes, getLocaleCode());
                        String noText = LocaleUtils.getString(DashboardActivity.this, R.string.no, getLocaleCode());

                        String warningText = LocaleUtils.getString(DashboardActivity.this, R.string.warning, getLocaleCode());
                        String wishRemoveHymnText = LocaleUtils.getString(DashboardActivity.this, R.string.wish_remove_hymn, getLocaleCode());
                        String hymnRemovedText = LocaleUtils.getString(DashboardActivity.this, R.string.hym_successfuly_removed, getLocaleCode());

                        LayoutInflater inflater = LayoutInflater.from(DashboardActivity.this);
                        View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
                        builder.setCustomTitle(titleView);
                        LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
                        backgroundLayout.setBackgroundColor(primaryColor);

                        TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
                        titleTextView.setText(warningText);

                        builder.setCustomTitle(titleView);
                        builder.setMessage(wishRemoveHymnText);

                        // In this dialog the "yes" label is on the negative button and "no" on the
                        // positive. Both buttons are recoloured after show().
                        builder.setNegativeButton(yesText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Existence is checked again at click time, because the file could
                                // have gone between the long press and the confirmation.
                                final File old = new File(hymnPath);
                                if (old.exists()) {
                                    try {
                                        // Runs before the delete, since restoreFavoriteEntry does
                                        // nothing unless the file still exists. Any failure is
                                        // ignored so the removal continues.
                                        restoreFavoriteEntry(item, old);
                                    } catch (Exception e) {
                                    }

                                    old.delete();
                                    // The row view captured from the long press gets its
                                    // download_status button set back to the download icon, so the
                                    // list shows the hymnal as not downloaded without reloading.
                                    Button downloadStatus = view.findViewById(R.id.download_status);
                                    if (downloadStatus != null) {
                                        downloadStatus.setBackgroundResource(R.drawable.download);
                                    }

                                    ToastUtils.show(
                                            DashboardActivity.this,
                                            hymnRemovedText
                                    );
                                }
                                // After a removal the hymnal list is closed as well. The dismiss
                                // is guarded because the window might already be gone.
                                try {
                                    if ((hymnDialog != null) && hymnDialog.isShowing()) {
                                        hymnDialog.dismiss();
                                    }
                                } catch (final Exception e) {
                                    // Do nothing.
                                }
                            }
                        }).setPositiveButton(noText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        // getButton only returns the buttons once the dialog is shown, which is
                        // why the colours are set after show().
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(primaryColor);
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(primaryColor);
                    }
                    return true;
                }
            });

            hymnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The list closes first; the hymnal is then either opened from its local file
                    // or downloaded.
                    hymnDialog.dismiss();

                    DictionaryItem selectedHymn = finalHymnbookList.get(position);
                    String dest = getApplicationInfo().dataDir + "/mp3/" + selectedHymn.getTableName() + ".mp3";
                    File f = new File(dest);
                    if (f.exists()) {
                        openDictionaryEntry(finalHymnbookList.get(position));
                    } else {
                        if (NetworkUtils.isConnected(DashboardActivity.this)) {
                            // The download address is the server base plus /hymns/ plus the table
                            // name and .jpg. For a table "abc" that gives <base>/hymns/abc.jpg.
                            String bdFile = prefs().getString("server_base_url", getString(R.string.base_url_server)).concat("/hymns/").concat(selectedHymn.getTableName()).concat(".jpg");
                            AlertDialog loadingDatabaseDialog = new SpotsDialog.Builder().setContext(DashboardActivity.this).
                                    setMessage(getString(R.string.downloading_hymnbook_first_time)).setCancelable(false).build();
                            loadingDatabaseDialog.show();
                            // HymnDownloadTask gets the selected item along with the URL, the
                            // loading dialog and the file name, and it is stored in downloadTask
                            // so onDestroy can cancel it.
                            AdvancedAsyncTaskCompat.executeParallel(downloadTask = new HymnDownloadTask(DashboardActivity.this, bdFile, loadingDatabaseDialog, selectedHymn.getTableName().concat(".jpg"), selectedHymn), new String[]{""});
                        } else {
                            String attentionText = getString(R.string.attention);
                            MessageUtils.showNoInternetMessage(DashboardActivity.this, getPrimaryColor(), attentionText, true);
                        }
                    }
                }
            });

            hymnDialog.show();

        }
    }


    private void maybeStartUpdate(AppUpdateInfo info) {
        // Flexible update once the installed version has been out of date for at least two days.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.clientVersionStalenessDays() != null
                && info.clientVersionStalenessDays() >= 2) {
            // Even when the version is stale enough, the flow starts only if Play reports that a
            // flexible update is allowed for this update.
            if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                startUpdateFlow(info);
            }
        }
    }

    private void showRatePrompt(boolean fromMenu) {
        // The app name, support email and subject are passed to FiveStarsDialog, which uses them
        // for its feedback path.
        String appName = getString(R.string.app_name);
        String email = getString(R.string.email);
        String subject = getString(R.string.email_subject);

        FiveStarsDialog dialog = new FiveStarsDialog(this, email, appName, subject);

        int color = getThemeColor();

        String rateAppMessage = getString(R.string.rate_app_msg);
        String rateMessage = getString(R.string.rate_msg);
        String title = getString(R.string.rate_msg_title);
        String fiveStarMessage1 = getString(R.string.five_star_message1);
        String fiveStarMessage2 = getString(R.string.five_star_message2);
        String ignore = getString(R.string.ignore);
        String later = getString(R.string.remind_me_later);
        String send = getString(R.string.send_review);
        String sendComplaints = getString(R.string.send_complaints);

        // Two blank lines go before each part: rateAppMessage "A" and rateMessage "B" give
        // "\n\nA\n\nB".
        String total = "\n\n" + rateAppMessage + "\n\n" + rateMessage;

        // setUpperBound(4) sets the rating threshold the library uses to choose between its
        // positive and negative paths, and setCancelable(false) keeps the dialog open until one of
        // its buttons is used.
        dialog.setLanguage(getUserLanguage())
                .setTitle(title)
                .setRateText(total)
                .setCancelable(false)
                .setUpperBound(4)
                .setColor(color)
                .setPositiveMessage(fiveStarMessage1)
                .setNegativeMessage(fiveStarMessage2)
                .setIgnoreLabel(ignore)
                .setLaterLabel(later)
                .setSendLabel(send)
                .setComplaintLabel(sendComplaints);

        // From the menu the prompt shows at once; otherwise the timing is left to the library's
        // showAfter(10).
        if (fromMenu) {
            dialog.show();
        } else {
            dialog.showAfter(10);
        }
    }

    private void showMapsDialog() {
        View mapView = View.inflate(this, R.layout.listview, null);
        final ListView mapListView = mapView.findViewById(R.id.listView);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(titleView);
        LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
        backgroundLayout.setBackgroundColor(getThemeColor());

        TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
        titleTextView.setText(getString(R.string.maps));

        final AlertDialog mapsDialog = builder.create();
        mapsDialog.setView(mapView, 0, 0, 0, 0);


        // The four labels are listed in the same order as the switch cases below, so list position
        // n (0 to 3) selects mission id n + 1.
        String firstMissionMap = getString(R.string.first_missionary_journey);
        String secondMissionMap = getString(R.string.seccond_missionary_journey);
        String thirdMissionMap = getString(R.string.third_missionary_journey);
        String toRomeMissionMap = getString(R.string.journey_from_paul_to_rome);


        String[] maps = new String[]{firstMissionMap, secondMissionMap, thirdMissionMap, toRomeMissionMap};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, maps);
        mapListView.setAdapter(adapter);

        mapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mapsDialog.dismiss();
                Intent intent;
                // Each case stores MISSION_TITLE and MISSION_SELECTED_ID before starting
                // MissionMapsActivity, which reads them from preferences. For example, tapping the
                // third row (position 2) stores id 3 and the third-journey title.
                switch (position) {
                    case 0:
                        // Every map needs a connection; offline the user gets the no-internet
                        // message and nothing is written.
                        if (NetworkUtils.isConnected(DashboardActivity.this)) {
                            String title = getString(R.string.first_missionary_journey);
                            prefs().putString("MISSION_TITLE", title);
                            prefs().putInt("MISSION_SELECTED_ID", 1);
                            intent = new Intent(DashboardActivity.this, MissionMapsActivity.class);
                            startAdActivity(MissionMapsActivity.class, getAdRequestCode(), intent);
                            break;
                        } else {
                            String attentionText = getString(R.string.attention);
                            MessageUtils.showNoInternetMessage(DashboardActivity.this, getPrimaryColor(), attentionText, true);
                            break;
                        }
                    case 1:
                        if (NetworkUtils.isConnected(DashboardActivity.this)) {
                            String title = getString(R.string.seccond_missionary_journey);
                            prefs().putString("MISSION_TITLE", title);
                            prefs().putInt("MISSION_SELECTED_ID", 2);
                            intent = new Intent(DashboardActivity.this, MissionMapsActivity.class);
                            startAdActivity(MissionMapsActivity.class, getAdRequestCode(), intent);
                            break;
                        } else {
                            String attentionText = getString(R.string.attention);
                            MessageUtils.showNoInternetMessage(DashboardActivity.this, getPrimaryColor(), attentionText, true);
                            break;
                        }
                    case 2:
                        if (NetworkUtils.isConnected(DashboardActivity.this)) {
                            String title = getString(R.string.third_missionary_journey);
                            prefs().putString("MISSION_TITLE", title);
                            prefs().putInt("MISSION_SELECTED_ID", 3);
                            intent = new Intent(DashboardActivity.this, MissionMapsActivity.class);
                            startAdActivity(MissionMapsActivity.class, getAdRequestCode(), intent);
                            break;
                        } else {
                            String attentionText = getString(R.string.attention);
                            MessageUtils.showNoInternetMessage(DashboardActivity.this, getPrimaryColor(), attentionText, true);
                            break;
                        }
                    case 3:
                        if (NetworkUtils.isConnected(DashboardActivity.this)) {
                            String title = getString(R.string.journey_from_paul_to_rome);
                            prefs().putString("MISSION_TITLE", title);
                            prefs().putInt("MISSION_SELECTED_ID", 4);
                            intent = new Intent(DashboardActivity.this, MissionMapsActivity.class);
                            startAdActivity(MissionMapsActivity.class, getAdRequestCode(), intent);
                            break;
                        } else {
                            String attentionText = getString(R.string.attention);
                            MessageUtils.showNoInternetMessage(DashboardActivity.this, getPrimaryColor(), attentionText, true);
                            break;
                        }
                    case 4:
                        if (!LocationUtils.isLocationEnabled(DashboardActivity.this)) {
                            //Localization disabled!
                            String attentionText = getString(R.string.attention);
                            MessageUtils.showLocationDisabledMessage(DashboardActivity.this, getPrimaryColor(), attentionText, true);
                            break;
                        } else {
                            if (NetworkUtils.isConnected(DashboardActivity.this)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(DashboardActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    int primaryColor = getPrimaryColor();

                                    AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);

                                    String goText = LocaleUtils.getString(DashboardActivity.this, R.string.go_continue, getLocaleCode());
                                    String notnowText = LocaleUtils.getString(DashboardActivity.this, R.string.not_now, getLocaleCode());

                                    String warningText = LocaleUtils.getString(DashboardActivity.this, R.string.warning, getLocaleCode());
                                    String request_permission_localization = LocaleUtils.getString(DashboardActivity.this, R.string.request_permission_localization, getLocaleCode());

                                    LayoutInflater inflater = LayoutInflater.from(DashboardActivity.this);
                                    View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
                                    builder.setCustomTitle(titleView);
                                    LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
                                    backgroundLayout.setBackgroundColor(primaryColor);

                                    TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
                                    titleTextView.setText(warningText);

                                    builder.setCustomTitle(titleView);
                                    builder.setMessage(request_permission_localization);

                                    builder.setPositiveButton(goText, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ActivityCompat.requestPermissions(
                                                    DashboardActivity.this,
                                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                    locationRequestCode);
                                        }
                                    }).
                                            setNegativeButton(notnowText, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    AlertDialog alert = builder.create();
                                    alert.show();

                                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(primaryColor);
                                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(primaryColor);
                                } else {
                                    openChurchMap();
                                }
                                break;
                            } else {
                                String attentionText = getString(R.string.attention);
                                MessageUtils.showNoInternetMessage(DashboardActivity.this, getPrimaryColor(), attentionText, true);
                                break;
                            }
                        }
                }
            }
        });
        mapsDialog.show();
    }

    private void searchNearbyChurches() {
        // The checks run in this order: location services, then connectivity, then the
        // fine-location permission. Each failure shows its own message and stops.
        if (!LocationUtils.isLocationEnabled(this)) {
            //Localization disabled!
            String attentionText = getString(R.string.attention);
            MessageUtils.showLocationDisabledMessage(this, getPrimaryColor(), attentionText, true);
        } else {
            if (NetworkUtils.isConnected(this)) {
                // Below API 23 the permission is granted at install time, so the explanation
                // dialog is skipped there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    int primaryColor = getPrimaryColor();

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    String goText = LocaleUtils.getString(this, R.string.go_continue, getLocaleCode());
                    String notnowText = LocaleUtils.getString(this, R.string.not_now, getLocaleCode());

                    String warningText = LocaleUtils.getString(this, R.string.warning, getLocaleCode());
                    String request_permission_localization = LocaleUtils.getString(this, R.string.request_permission_localization, getLocaleCode());

                    LayoutInflater inflater = LayoutInflater.from(this);
                    View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
                    builder.setCustomTitle(titleView);
                    LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
                    backgroundLayout.setBackgroundColor(primaryColor);

                    TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
                    titleTextView.setText(warningText);

                    builder.setCustomTitle(titleView);
                    builder.setMessage(request_permission_localization);

                    // Continue asks the system for permission. The answer comes back in
                    // onRequestPermissionsResult, whose location case calls openChurchMap when
                    // access is granted. Not now only closes the dialog.
                    builder.setPositiveButton(goText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(
                                    DashboardActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    locationRequestCode);
                        }
                    }).
                            setNegativeButton(notnowText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(primaryColor);
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(primaryColor);
                } else {
                    // The permission is already held, so the map opens straight away.
                    openChurchMap();
                }
            } else {
                String attentionText = getString(R.string.attention);
                MessageUtils.showNoInternetMessage(this, getPrimaryColor(), attentionText, true);
            }
        }
    }

    private void showRestartToUpdateMessage() {
        // Called once Play reports the flexible update as DOWNLOADED. Toast failures are ignored.
        try {
            String title = getString(R.string.restart_app_to_activate_updates);
            ToastUtils.showLong(this, title);
        } catch (Exception e) {
        }
    }


    /**
     * Shared by showColorPicker and onChangeTheme. Each call replaces it, and the click listeners
     * dismiss whichever dialog was created last.
     */
    public AlertDialog colorPickerDialog;

    /**
     * The title strip of the open colour picker. Its background previews the current colour and is
     * updated to the chosen colour on click.
     */
    public LinearLayout colorPickerLayout;


    /**
     * One instance handles all 56 swatches. The colour is read from the tapped button's
     * background, so each swatch background has to be a ColorDrawable or the cast fails.
     */
    class ColorPickClickListener implements View.OnClickListener {
        private LinearLayout backgroundLayout;

        @Override
        public void onClick(View v) {
            int color = ((ColorDrawable) v.getBackground()).getColor();
            // THEME_COLOR is saved before the dialog closes. onResume is then called directly, and
            // in this class it only calls super.onResume.
            prefs().putInt("THEME_COLOR", color);
            colorPickerLayout.setBackgroundColor(color);
            colorPickerDialog.dismiss();
            onResume();
        }
    }

    private void showColorPicker() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View colorPickerView = inflater.inflate(R.layout.color_picker, null);

        TextView colorPickTitle = colorPickerView.findViewById(R.id.gameTitle);
        colorPickTitle.setText(getString(R.string.choose_a_color));

        colorPickerLayout = colorPickerView.findViewById(R.id.colorPickTitle);

        AlertDialog.Builder colorPickerBuilder = null;
        // The dialog theme follows the app's dark or light mode.
        if (isDarkTheme()) {
            colorPickerBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
        } else {
            colorPickerBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
        }

        // The layout provides 56 swatch buttons, color1Btn to color56Btn; a swatch added to the
        // layout needs its own lookup and listener here.
        final Button color1 = colorPickerView.findViewById(R.id.color1Btn);
        final Button color2 = colorPickerView.findViewById(R.id.color2Btn);
        final Button color3 = colorPickerView.findViewById(R.id.color3Btn);
        final Button color4 = colorPickerView.findViewById(R.id.color4Btn);
        final Button color5 = colorPickerView.findViewById(R.id.color5Btn);
        final Button color6 = colorPickerView.findViewById(R.id.color6Btn);
        final Button color7 = colorPickerView.findViewById(R.id.color7Btn);
        final Button color8 = colorPickerView.findViewById(R.id.color8Btn);
        final Button color9 = colorPickerView.findViewById(R.id.color9Btn);
        final Button color10 = colorPickerView.findViewById(R.id.color10Btn);
        final Button color11 = colorPickerView.findViewById(R.id.color11Btn);
        final Button color12 = colorPickerView.findViewById(R.id.color12Btn);
        final Button color13 = colorPickerView.findViewById(R.id.color13Btn);
        final Button color14 = colorPickerView.findViewById(R.id.color14Btn);
        final Button color15 = colorPickerView.findViewById(R.id.color15Btn);
        final Button color16 = colorPickerView.findViewById(R.id.color16Btn);
        final Button color17 = colorPickerView.findViewById(R.id.color17Btn);
        final Button color18 = colorPickerView.findViewById(R.id.color18Btn);
        final Button color19 = colorPickerView.findViewById(R.id.color19Btn);
        final Button color20 = colorPickerView.findViewById(R.id.color20Btn);
        final Button color21 = colorPickerView.findViewById(R.id.color21Btn);
        final Button color22 = colorPickerView.findViewById(R.id.color22Btn);
        final Button color23 = colorPickerView.findViewById(R.id.color23Btn);
        final Button color24 = colorPickerView.findViewById(R.id.color24Btn);
        final Button color25 = colorPickerView.findViewById(R.id.color25Btn);
        final Button color26 = colorPickerView.findViewById(R.id.color26Btn);
        final Button color27 = colorPickerView.findViewById(R.id.color27Btn);
        final Button color28 = colorPickerView.findViewById(R.id.color28Btn);
        final Button color29 = colorPickerView.findViewById(R.id.color29Btn);
        final Button color30 = colorPickerView.findViewById(R.id.color30Btn);
        final Button color31 = colorPickerView.findViewById(R.id.color31Btn);
        final Button color32 = colorPickerView.findViewById(R.id.color32Btn);
        final Button color33 = colorPickerView.findViewById(R.id.color33Btn);
        final Button color34 = colorPickerView.findViewById(R.id.color34Btn);
        final Button color35 = colorPickerView.findViewById(R.id.color35Btn);
        final Button color36 = colorPickerView.findViewById(R.id.color36Btn);
        final Button color37 = colorPickerView.findViewById(R.id.color37Btn);
        final Button color38 = colorPickerView.findViewById(R.id.color38Btn);
        final Button color39 = colorPickerView.findViewById(R.id.color39Btn);
        final Button color40 = colorPickerView.findViewById(R.id.color40Btn);
        final Button color41 = colorPickerView.findViewById(R.id.color41Btn);
        final Button color42 = colorPickerView.findViewById(R.id.color42Btn);
        final Button color43 = colorPickerView.findViewById(R.id.color43Btn);
        final Button color44 = colorPickerView.findViewById(R.id.color44Btn);
        final Button color45 = colorPickerView.findViewById(R.id.color45Btn);
        final Button color46 = colorPickerView.findViewById(R.id.color46Btn);
        final Button color47 = colorPickerView.findViewById(R.id.color47Btn);
        final Button color48 = colorPickerView.findViewById(R.id.color48Btn);
        final Button color49 = colorPickerView.findViewById(R.id.color49Btn);
        final Button color50 = colorPickerView.findViewById(R.id.color50Btn);
        final Button color51 = colorPickerView.findViewById(R.id.color51Btn);
        final Button color52 = colorPickerView.findViewById(R.id.color52Btn);
        final Button color53 = colorPickerView.findViewById(R.id.color53Btn);
        final Button color54 = colorPickerView.findViewById(R.id.color54Btn);
        final Button color55 = colorPickerView.findViewById(R.id.color55Btn);
        final Button color56 = colorPickerView.findViewById(R.id.color56Btn);

        // All swatches share this one listener.
        final ColorPickClickListener cpListener = new ColorPickClickListener();
        color1.setOnClickListener(cpListener);
        color2.setOnClickListener(cpListener);
        color3.setOnClickListener(cpListener);
        color4.setOnClickListener(cpListener);
        color5.setOnClickListener(cpListener);
        color6.setOnClickListener(cpListener);
        color7.setOnClickListener(cpListener);
        color8.setOnClickListener(cpListener);
        color9.setOnClickListener(cpListener);
        color10.setOnClickListener(cpListener);
        color11.setOnClickListener(cpListener);
        color12.setOnClickListener(cpListener);
        color13.setOnClickListener(cpListener);
        color14.setOnClickListener(cpListener);
        color15.setOnClickListener(cpListener);
        color16.setOnClickListener(cpListener);
        color17.setOnClickListener(cpListener);
        color18.setOnClickListener(cpListener);
        color19.setOnClickListener(cpListener);
        color20.setOnClickListener(cpListener);
        color21.setOnClickListener(cpListener);
        color22.setOnClickListener(cpListener);
        color23.setOnClickListener(cpListener);
        color24.setOnClickListener(cpListener);
        color25.setOnClickListener(cpListener);
        color26.setOnClickListener(cpListener);
        color27.setOnClickListener(cpListener);
        color28.setOnClickListener(cpListener);
        color29.setOnClickListener(cpListener);
        color30.setOnClickListener(cpListener);
        color31.setOnClickListener(cpListener);
        color32.setOnClickListener(cpListener);
        color33.setOnClickListener(cpListener);
        color34.setOnClickListener(cpListener);
        color35.setOnClickListener(cpListener);
        color36.setOnClickListener(cpListener);
        color37.setOnClickListener(cpListener);
        color38.setOnClickListener(cpListener);
        color39.setOnClickListener(cpListener);
        color40.setOnClickListener(cpListener);
        color41.setOnClickListener(cpListener);
        color42.setOnClickListener(cpListener);
        color43.setOnClickListener(cpListener);
        color44.setOnClickListener(cpListener);
        color45.setOnClickListener(cpListener);
        color46.setOnClickListener(cpListener);
        color47.setOnClickListener(cpListener);
        color48.setOnClickListener(cpListener);
        color49.setOnClickListener(cpListener);
        color50.setOnClickListener(cpListener);
        color51.setOnClickListener(cpListener);
        color52.setOnClickListener(cpListener);
        color53.setOnClickListener(cpListener);
        color54.setOnClickListener(cpListener);
        color55.setOnClickListener(cpListener);
        color56.setOnClickListener(cpListener);

        colorPickerBuilder.setView(colorPickerView);
        colorPickerDialog = colorPickerBuilder.create();

        // The preview strip starts at the current theme colour; onChangeTheme starts it at the
        // primary colour instead.
        colorPickerLayout.setBackgroundColor(getThemeColor());
        colorPickerDialog.show();
    }

    private void openRadio() {
        // The radio needs a connection; with one, it opens through the ad gate.
        if (!NetworkUtils.isConnected(this)) {
            String attentionText = getString(R.string.attention);
            MessageUtils.showNoInternetMessage(this, getPrimaryColor(), attentionText, true);
        } else {
            startAdActivity(RadioActivity.class, getAdRequestCode(), new Intent(this, RadioActivity.class));
        }
    }

    private void showAdIfDue(boolean force) {
        // force shows an interstitial at once and leaves the counter alone.
        if (force) {
            ActivityUtils.showInterstitialAd(this);
        } else {
            // numOfAccess counts non-forced calls. An ad shows when the count passes 3, and the
            // count then goes back to 0. Starting from 0, calls one to three store 1, 2 and 3, and
            // the fourth stores 4, shows the ad and resets, so one call in four shows an ad.
            int numAds = this.prefs().getInt("numOfAccess", 0) + 1;
            this.prefs().putInt("numOfAccess", numAds);
            if (numAds > 3) {
                ActivityUtils.showInterstitialAd(this);
                this.prefs().putInt("numOfAccess", 0);
            }
        }
    }

    private void openBibleReader() {
        Hashtable<String, String> params = new Hashtable<>();

        // These flags mark a translation that contains only one testament; the saved reading
        // position is adjusted to fit it.
        boolean onlyOT = this.prefs().getBoolean("TRANSLATION_ONLY_OT", false);
        boolean onlyNT = this.prefs().getBoolean("TRANSLATION_ONLY_NT", false);

        // The last read book and chapter, with 1 and 1 when nothing is stored.
        int bookId = this.prefs().getInt("BOOK_ID", 1);
        int chapterNumber = this.prefs().getInt("CHAPTER_NUMBER", 1);

        // Books 1 to 39 are handled as the Old Testament and 40 onward as the New. An OT-only
        // translation with book 45 saved opens at book 1, chapter 1.
        if (onlyOT && bookId > 39) {
            bookId = 1;
            chapterNumber = 1;
        }

        // An NT-only translation with book 10 saved opens at book 40, chapter 1.
        if (onlyNT && bookId < 40) {
            bookId = 40;
            chapterNumber = 1;
        }

        // MainActivity gets the position as string parameters.
        params.put("BOOK_ID", Integer.toString(bookId));
        params.put("CHAPTER_NUMBER", Integer.toString(chapterNumber));

        Navigator.openActivityWithParams(this,
                MainActivity.class, params);
    }

    private void openReadingProgress() {
        // switchToActivity is used here while most tiles use openActivity; what each does is up to
        // Navigator.
        Navigator.switchToActivity(this, ReadingProgressActivity.class);
    }

    private void buildDashboardIcons(int primaryColor) {


        // Bound before anything else; the null check further down covers a layout without the
        // grid.
        gridView = findViewById(R.id.dynamic_grid);

        // Labels have to be loaded before the items below are built, since each item copies its
        // label string.
        loadMenuLabels();

        List<DashboardItem> menuItems = new ArrayList<>();

        String[] menuOrder = null;
        // A saved order is a colon-separated list of tile ids, for example "2:1:3:", written by
        // the drop listener.
        String dashboardIconsOrder = this.prefs().getString("dashboard-icons-order", null);
        if (dashboardIconsOrder != null) {
            menuOrder = dashboardIconsOrder.split(":");
        }

        // Each saved entry is matched against the ids 1 to 26. An unknown id adds nothing, an id
        // missing from the string leaves its tile off the grid, and an id that appears twice adds
        // two tiles. "2:1:3:" gives search, read Bible and annotations, in that order.
        if (dashboardIconsOrder != null) { // Check if user has existing save order.
            for (String entry : menuOrder) {
                if (entry.equals("1")) {
                    menuItems.add(new DashboardItem(1, R.drawable.bible, readBibleLabel, false, 0));
                }
                if (entry.equals("2")) {
                    menuItems.add(new DashboardItem(2, R.drawable.search, searchLabel, false, 0));
                }
                if (entry.equals("3")) {
                    menuItems.add(new DashboardItem(3, R.drawable.add_to_annotations, annotationsLabel, false, 0));
                }
                if (entry.equals("4")) {
                    menuItems.add(new DashboardItem(4, R.drawable.favorites, favoritesLabel, false, 0));
                }
                if (entry.equals("5")) {
                    menuItems.add(new DashboardItem(5, R.drawable.highlights, marksLabel, false, 0));
                }
                if (entry.equals("6")) {
                    menuItems.add(new DashboardItem(6, R.drawable.reading_progress, readingProgressLabel, false, 0));
                }
                if (entry.equals("7")) {
                    menuItems.add(new DashboardItem(7, R.drawable.languages, translationsLabel, false, 1));
                }
                if (entry.equals("8")) {
                    menuItems.add(new DashboardItem(8, R.drawable.historic, historicLabel, false, 0));
                }
                if (entry.equals("9")) {
                    menuItems.add(new DashboardItem(9, R.drawable.backup, backupLabel, false, 0));
                }
                if (entry.equals("10")) {
                    menuItems.add(new DashboardItem(10, R.drawable.daily_bread, dailyBreadLabel, false, 1));
                }
                if (entry.equals("11")) {
                    menuItems.add(new DashboardItem(11, R.drawable.word_of_day, wordOfDayLabel, false, 1));
                }
                if (entry.equals("12")) {
                    menuItems.add(new DashboardItem(12, R.drawable.reading_plan, readingPlanLabel, false, 1));
                }
                if (entry.equals("13")) {
                    menuItems.add(new DashboardItem(13, R.drawable.setup, setupLabel, false, 0));
                }
                if (entry.equals("14")) {
                    menuItems.add(new DashboardItem(14, R.drawable.maps, mapsLabel, false, 0));
                }
                if (entry.equals("15")) {
                    menuItems.add(new DashboardItem(15, R.drawable.more_apps, suggestionsLabel, false, 1));
                }
                if (entry.equals("16")) {
                    menuItems.add(new DashboardItem(16, R.drawable.dictionary, studiesLabel, false, 0));
                }
                if (entry.equals("17")) {
                    menuItems.add(new DashboardItem(17, R.drawable.hymn, hymnsLabel, false, 0));
                }
                if (entry.equals("18")) {
                    menuItems.add(new DashboardItem(18, R.drawable.radio, radioLabel, false, 0));
                }
                if (entry.equals("19")) {
                    menuItems.add(new DashboardItem(19, R.drawable.palette, colorLabel, false, 0));
                }
                if (entry.equals("20")) {
                    menuItems.add(new DashboardItem(20, R.drawable.biblie_topics, getString(R.string.topics), false, 0));
                }
                if (entry.equals("21")) {
                    menuItems.add(new DashboardItem(21, R.drawable.share_dashboard, shareLabel, false, 0));
                }
                if (entry.equals("22")) {
                    menuItems.add(new DashboardItem(22, R.drawable.change_languages, changeLanguagesLabel, false, 0));
                }
                if (entry.equals("23")) {
                    menuItems.add(new DashboardItem(23, R.drawable.helping_hand, selfHelpLabel, false, 0));
                }
                if (entry.equals("24")) {
                    menuItems.add(new DashboardItem(24, R.drawable.games, gamesLabel, false, 0));
                }
                if (entry.equals("25")) {
                    menuItems.add(new DashboardItem(25, R.drawable.app_of_the_day, rateUsLabel, false, 0));
                }
                if (entry.equals("26")) {
                    menuItems.add(new DashboardItem(26, R.drawable.church_0, nearbyChurchesLabel, false, 0));
                }
            }
        } else {
            // in case user never saved custom order
            menuItems.add(new DashboardItem(1, R.drawable.bible, readBibleLabel, false, 0));
            menuItems.add(new DashboardItem(2, R.drawable.search, searchLabel, false, 0));
            menuItems.add(new DashboardItem(3, R.drawable.add_to_annotations, annotationsLabel, false, 0));
            menuItems.add(new DashboardItem(4, R.drawable.favorites, favoritesLabel, false, 0));
            menuItems.add(new DashboardItem(5, R.drawable.highlights, marksLabel, false, 0));
            menuItems.add(new DashboardItem(6, R.drawable.reading_progress, readingProgressLabel, false, 0));
            menuItems.add(new DashboardItem(7, R.drawable.languages, translationsLabel, false, 0));
            menuItems.add(new DashboardItem(8, R.drawable.historic, historicLabel, false, 0));
            menuItems.add(new DashboardItem(9, R.drawable.backup, backupLabel, false, 0));
            menuItems.add(new DashboardItem(10, R.drawable.daily_bread, dailyBreadLabel, false, 0));
            menuItems.add(new DashboardItem(11, R.drawable.word_of_day, wordOfDayLabel, false, 0));
            menuItems.add(new DashboardItem(12, R.drawable.reading_plan, readingPlanLabel, false, 0));
            menuItems.add(new DashboardItem(13, R.drawable.setup, setupLabel, false, 0));
            menuItems.add(new DashboardItem(14, R.drawable.maps, mapsLabel, false, 0));
            menuItems.add(new DashboardItem(15, R.drawable.more_apps, suggestionsLabel, false, 0));
            menuItems.add(new DashboardItem(16, R.drawable.dictionary, studiesLabel, false, 0));
            menuItems.add(new DashboardItem(17, R.drawable.hymn, hymnsLabel, false, 0));
            menuItems.add(new DashboardItem(18, R.drawable.radio, radioLabel, false, 0));
            menuItems.add(new DashboardItem(19, R.drawable.palette, colorLabel, false, 0));
            menuItems.add(new DashboardItem(20, R.drawable.biblie_topics, topicsLabel, false, 0));
            menuItems.add(new DashboardItem(21, R.drawable.share_dashboard, shareLabel, false, 0));
            menuItems.add(new DashboardItem(22, R.drawable.change_languages, changeLanguagesLabel, false, 0));
            menuItems.add(new DashboardItem(23, R.drawable.helping_hand, selfHelpLabel, false, 0));
            menuItems.add(new DashboardItem(24, R.drawable.games, gamesLabel, false, 0));
            menuItems.add(new DashboardItem(25, R.drawable.app_of_the_day, rateUsLabel, false, 0));
            menuItems.add(new DashboardItem(26, R.drawable.church_0, nearbyChurchesLabel, false, 0));
        }


        // Labels are white on the dark theme and use the primary colour on the light theme.
        int labelColor = isDarkTheme() ? Color.WHITE : getPrimaryColor();

        // If the current layout has no grid, the grid layout is set and the lookup runs again.
        if (this.gridView == null) {
            setContentView(R.layout.activity_grid);
            this.gridView = findViewById(R.id.dynamic_grid);
        }

        // The column count comes from an integer resource, so it can differ between screen
        // configurations.
        DashboardGridAdapter adapter = new DashboardGridAdapter(this, menuItems, getResources().getInteger(R.integer.column_count), labelColor);
        gridView.setAdapter(adapter);

        // Lets the grid save its own view state with the activity.
        gridView.setSaveEnabled(true);

        gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                // Edit mode ends before the order is read, so the saved string matches the order
                // the user sees.
                gridView.stopEditMode();

                // This loops over adapter positions in their current dragged order. Each item
                // writes "id:", e.g. tiles 2, 1, 3 give "2:1:3:". The trailing ':' is harmless
                // because split discards it on load.
                int itemCount = gridView.getAdapter().getCount();

                StringBuilder dashboardIcons = new StringBuilder();
                for (int position = 0; position < itemCount; position++) {
                    DashboardItem dItem = (DashboardItem) gridView.getAdapter().getItem(position);
                    dashboardIcons.append(dItem.getId());
                    dashboardIcons.append(":");
                }
                String dashboardIconsOrder = dashboardIcons.toString();

                // Stored under the key the start of this method reads, so the next build restores
                // this order.
                prefs().putString("dashboard-icons-order", dashboardIconsOrder);
            }
        });

        // Each position change refreshes the grid so tiles redraw while the drag is in progress.
        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d(TAG, "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d(TAG, String.format("drag item position changed from %d to %d", oldPosition, newPosition));
                gridView.refreshGrid();
            }
        });

        // A long press starts drag-edit mode at the pressed tile, and returning true stops a click
        // from firing as well.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                gridView.startEditMode(position);
                return true;
            }
        });

        // Taps are routed by the item's icon resource, not by its id, so each feature needs its
        // own icon. Two tiles sharing a drawable would run the same action, and a tile whose
        // drawable has no case here does nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                DashboardItem item = (DashboardItem) parent.getAdapter().getItem(position);

                switch (item.getIconResourceId()) {

                    case R.drawable.backup:
                        openBackup();
                        break;

                    case R.drawable.bible:
                        openBibleReader();
                        break;

                    case R.drawable.biblie_topics:
                        openTopics();
                        break;

                    case R.drawable.change_languages:
                        showTranslationLanguageDialog();
                        break;

                    case R.drawable.church_0:
                        searchNearbyChurches();
                        break;

                    case R.drawable.daily_bread:
                        openDailyBread();
                        break;

                    case R.drawable.dictionary:
                        showDictionaries();
                        break;

                    case R.drawable.favorites:
                        openFavoritesSearch();
                        break;

                    case R.drawable.helping_hand:
                        showHelpDialog();
                        break;

                    case R.drawable.highlights:
                        openMarks();
                        break;

                    case R.drawable.historic:
                        openHistoric();
                        break;

                    case R.drawable.hymn:
                        showHymnbookDialog();
                        break;

                    case R.drawable.languages:
                        openTranslations();
                        break;

                    case R.drawable.maps:
                        showMapsDialog();
                        break;

                    case R.drawable.more_apps:
                        showMoreMenu();
                        break;

                    case R.drawable.palette:
                        openColorPicker();
                        break;

                    case R.drawable.radio:
                        openRadio();
                        break;

                    case R.drawable.add_to_annotations:
                        openAnnotations();
                        break;

                    case R.drawable.word_of_day:
                        openVerseOfTheDay();
                        break;

                    case R.drawable.share_dashboard:
                        shareApp();
                        break;

                    case R.drawable.search:
                        openBibleSearch();
                        break;

                    case R.drawable.setup:
                        openSetup();
                        break;

                    case R.drawable.reading_plan:
                        openReadingPlans();
                        break;

                    case R.drawable.reading_progress:
                        openReadingProgress();
                        break;

                    case R.drawable.games:
                        openGames();
                        break;

                    // The app_of_the_day tile opens the rating prompt immediately, the same as the
                    // menu path.
                    case R.drawable.app_of_the_day:
                        showRatePrompt(true);
                        break;
                }
            }
        });
    }

    private void requestReview() {
        // Two steps: requestReviewFlow fetches a ReviewInfo, and only a successful result is
        // passed to launchReviewFlow. A failed request, and any exception, leave the dashboard as
        // it is.
        try {
            reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        reviewManager.launchReviewFlow(DashboardActivity.this, reviewInfo)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    // The completion of the review flow is not acted on.
                                    @Override
                                    public void onComplete(@NonNull Task<Void> flowTask) {
                                    }
                                });
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void startUpdateFlow(AppUpdateInfo info) {
        try {
            // A new update manager comes from the factory here instead of the field. The install
            // status is checked straight after the flow starts, so the restart toast appears only
            // if the update is already downloaded at that point.
            AppUpdateManagerFactory.create(this).startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, this, UPDATE_REQUEST_CODE);
            checkInstallStatus();
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    private void checkInstallStatus() {
        try {
            // Only the DOWNLOADED status produces a message; other states, and any errors, are
            // ignored.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo info) {
                    try {
                        if (info.installStatus() == InstallStatus.DOWNLOADED) {
                            showRestartToUpdateMessage();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void openAnnotations() {
        Navigator.openActivity(this, SearchAnnotationsActivity.class);
    }

    private void openBibleSearch() {
        Navigator.openActivity(this, SearchBibleActivity.class);
    }

    private void openFavoritesSearch() {
        Navigator.openActivity(this, SearchFavoritesActivity.class);
    }

    private void restoreFavoriteEntry(DictionaryItem item, File old) {
        // All three conditions must hold: the content file exists, the item is present and it has
        // a table name. Any exception is swallowed so the caller's removal goes ahead.
        try {
            if ((old.exists()) && (item != null) && (item.getTableName() != null)) {
                // The user-data repository is opened per content table.
                UserDataRepository db = getUserDataRepository(item.getTableName());

                // The favorite_id column is added when it is missing, so the lookup below can read
                // it.
                boolean favoriteColExists = db.hasColumn("favorite_id");
                if (!favoriteColExists) {
                    db.addFavoriteIdColumn();
                }

                String favoriteId = null;

                if (item.getTableName() != null) {
                    favoriteId = db.getFavoriteId();
                }

                // The table's favourites are updated only when a favourite id was found.
                if (favoriteId != null) {
                    db.updateFavorites(item.getTableName(), favoriteId);
                }
            }

        } catch (final Exception e) {
        }
    }

    private void openMarks() {
        Navigator.openActivity(this, SearchMarksActivity.class);
    }

    private void openReadingPlans() {
        Navigator.openActivity(this, SelectReadingPlanActivity.class);
    }

    private void openColorPicker() {
        // The colour tile and the palette share one picker.
        showColorPicker();
    }

    private void openTranslations() {
        Navigator.openActivity(this, SelectBibleTranslationTabActivity.class);
    }

    private void showTranslationLanguageDialog() {

        View languageView = View.inflate(this, R.layout.listview, null);
        final ListView languageListView = languageView.findViewById(R.id.listView);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(titleView);
        LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
        backgroundLayout.setBackgroundColor(getThemeColor());

        TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
        titleTextView.setText(getString(R.string.select_language));

        final AlertDialog languageDialog = builder.create();
        languageDialog.setView(languageView, 0, 0, 0, 0);

        // The list shows English, Spanish, Portuguese in that order, and positions 0, 1 and 2 map
        // to "en", "es" and "pt" in the switch below; changing one order means changing the other.
        String portuguese = getString(R.string.translation_1);

        String english = getString(R.string.translation_2);
        String spanish = getString(R.string.translation_3);



        String[] languages = new String[]{english, spanish, portuguese};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, languages);
        languageListView.setAdapter(adapter);

        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                languageDialog.dismiss();
                switch (position) {
                    case 0:
                        setLanguage("en");
                        break;
                    case 1:
                        setLanguage("es");
                        break;
                    case 2:
                        setLanguage("pt");
                        break;
                    // Any other position falls back to English.
                    default:
                        setLanguage("en");
                        break;
                }
                // After the language is set, the dashboard is switched to itself so it is rebuilt
                // in the new language.
                Navigator.switchToActivity(DashboardActivity.this,
                        DashboardActivity.class);
            }
        });
        languageDialog.show();
    }

    private void showHelpDialog() {
        View helpView = View.inflate(this, R.layout.listview, null);
        final ListView helpListView = helpView.findViewById(R.id.listView);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(titleView);
        LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
        backgroundLayout.setBackgroundColor(getThemeColor());

        TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
        titleTextView.setText(getString(R.string.bible_self_help));

        final AlertDialog helpDialog = builder.create();
        helpDialog.setView(helpView, 0, 0, 0, 0);

        String selfHelpText = getString(R.string.what_to_read_when_you_feel);

        String askForPrayer = getString(R.string.ask_for_prayer);


        // Three options: the self-help section, a prayer request by email, and topics; their
        // positions match the switch cases.
        String[] helpOptions = new String[]{selfHelpText, askForPrayer, getString(R.string.topics)};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, helpOptions);
        helpListView.setAdapter(adapter);

        helpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                helpDialog.dismiss();
                switch (position) {
                    case 0:
                        showSelfHelpSection();
                        break;
                    case 1:
                        String prayEmail = getString(R.string.prayer_email);
                        String mailSubject = getString(R.string.ask_for_prayer);
                        // The prayer email gets the address and subject from string resources,
                        // with the last two arguments left null.
                        EmailUtils.sendEmail(DashboardActivity.this, prayEmail, mailSubject, null, null);
                        break;
                    case 2:
                        openTopics();
                        break;
                }
            }
        });
        helpDialog.show();
    }

    private void checkAppUpdate() {
        try {
            // Assigns the field that checkInstallStatus later uses. The update decision is made in
            // maybeStartUpdate once Play returns the update info, and failures are ignored.
            appUpdateManager = AppUpdateManagerFactory.create(this);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
                maybeStartUpdate(info);
            });
        } catch (Exception e) {
        }
    }

    private void createCatholicBooksTable() {
        try {
            // The table is created and filled only when "livro_catolico" does not exist yet, so
            // the inserts run once per database.
            if (!SqliteUtils.hasTable(getDatabase().getWritableDatabase(), "livro_catolico")) {
                SqliteUtils.createLivroCatolicoTable(getDatabase().getWritableDatabase());

                SQLiteDatabase db = getDatabase().getWritableDatabase();

                String sql;
                String testament;

                // i runs from 1 to 73. Ids below 48 are marked AT and the rest NT.
                for (int i = 1; i < 74; i++) {
                    testament = (i < 48) ? "AT" : "NT";

                    // The template's @id and @2 placeholders are replaced by text substitution.
                    // For i = 48 the row is (48, 'catholic_book48_name',
                    // 'catholic_book48_initials', 'NT'). @id is replaced first, and the
                    // substituted text contains no @, so the @2 step only touches the testament
                    // slot.
                    sql = "INSERT INTO 'livro_catolico' ('id','titulo','sigla','Testamento') VALUES (@id,'catholic_book@id_name','catholic_book@id_initials','@2')";
                    sql = sql.replace("@id", Integer.toString(i)).replace("@2", testament);
                    db.execSQL(sql);
                }

                if (db != null) {
                    // The writable database is closed once all rows are in.
                    db.close();
                }
            }
        } catch (Exception e) {
        }
    }


    private void openSetup() {
        Navigator.openActivity(this, SetupActivity.class);
    }

    private void openDailyBread() {
        // The language comes from the "userlanguage" preference, with LanguageUtils' value as the
        // default.
        String defaultLanguage = LanguageUtils.getLanguage(this);

        String appLanguage = this.prefs().getString("userlanguage", defaultLanguage);

        String bdPath, fileName;
        // Each language has its own image file to download and its own local file whose presence
        // counts as installed. Any other language uses the English pair.
        switch (appLanguage) {
            case "en":
                fileName = "pao_diario_en.jpg";
                bdPath = getApplicationInfo().dataDir + "/mp3/pao_diario_en.mp3";
                break;
            case "es":
                fileName = "pao_diario_es.jpg";
                bdPath = getApplicationInfo().dataDir + "/mp3/pao_diario_es.mp3";
                break;
            case "pt":
                fileName = "pao_diario.jpg";
                bdPath = getApplicationInfo().dataDir + "/mp3/pao_diario.mp3";
                break;
            default:
                fileName = "pao_diario_en.jpg";
                bdPath = getApplicationInfo().dataDir + "/mp3/pao_diario_en.mp3";
        }

        File dataFile = new File(bdPath);
        if (!dataFile.exists()) {
            // Offline with no local file there is nothing to open, so the method returns after the
            // message.
            if (!NetworkUtils.isConnected(this)) {
                String attentionText = getString(R.string.attention);
                MessageUtils.showNoInternetMessage(this, getPrimaryColor(), attentionText, true);
                return;
            }

            // Starts the download for the language-specific image and then turns DAILY_BREAD_ON on
            // in the settings store.
            downloadDailyBreadImage(fileName);

            getSettings().putBoolean("DAILY_BREAD_ON", true);

        } else {
            // With the file present, the study opens directly.
            openDailyBreadStudy();
        }
    }

    private void loadMenuLabels() {
        // Each label is read from the resources of the current context, so after a language change
        // they follow the locale attachBaseContext applied.
        readBibleLabel = getString(R.string.read_bible);
        searchLabel = getString(R.string.search);
        favoritesLabel = getString(R.string.favorites);
        marksLabel = getString(R.string.marks);
        annotationsLabel = getString(R.string.annotations);
        historicLabel = getString(R.string.historic);
        setupLabel = getString(R.string.setup);
        translationsLabel = getString(R.string.translations);
        readingPlanLabel = getString(R.string.reading_plan);
        backupLabel = getString(R.string.backup);
        wordOfDayLabel = getString(R.string.word_of_day);
        suggestionsLabel = getString(R.string.suggestions);
        colorLabel = getString(R.string.color);
        mapsLabel = getString(R.string.maps);
        studiesLabel = getString(R.string.studies);
        dailyBreadLabel = getString(R.string.daily_bread);
        hymnsLabel = getString(R.string.hymns);
        radioLabel = getString(R.string.radio_online);
        selfHelpLabel = getString(R.string.bible_self_help);
        changeLanguagesLabel = getString(R.string.languages);
        shareLabel = getString(R.string.share_this_app);
        topicsLabel = getString(R.string.topics);
        readingProgressLabel = getString(R.string.reading_progress);
        gamesLabel = getString(R.string.games);
        rateUsLabel = getString(R.string.rate_us);
        nearbyChurchesLabel = getString(R.string.nearby_churches);
    }

    private void openGames() {
        // Games need a connection for the check below and for the gallery.
        if (!NetworkUtils.isConnected(this)) {
            String attentionText = getString(R.string.attention);
            MessageUtils.showNoInternetMessage(this, getPrimaryColor(), attentionText, true);
        } else {
            String toastText = getString(R.string.feature_available_from);

            // set(year, month, day) changes only those fields, so the hour and minutes stay those
            // of the moment the calendar was created.
            GregorianCalendar cal = new GregorianCalendar();
            cal.set(2020, Calendar.NOVEMBER, 1);
            Date date = cal.getTime();
            // @date in the resource text is replaced by the formatted cut-off day for the message
            // shown before that day.
            String dateToShow = toastText.replace("@date", DateUtils.formatDate(date));
            ContentRepository repository = new ContentRepository();
            // Games are loaded before the date check, so this runs whether or not the gallery then
            // opens.
            repository.loadGames(this);
            // The gallery opens only once the current time is after the cut-off; before that the
            // user sees the availability message.
            if (DateUtils.now().after(date)) {
                Navigator.switchToActivity(this, GameGalleryActivity.class);
            } else {
                ActivityUtils.showMessageDialog(this,
                        getString(R.string.attention),
                        dateToShow);
            }

        }
    }

    private void shareApp() {
        // A single-button custom dialog; the title strip is black on the dark theme and the
        // primary colour otherwise, and the share button text takes the same colour.
        final CustomAlertDialog alert = new CustomAlertDialog(this,
                1, false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
        LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
        int color = Color.BLACK;

        if (!isDarkTheme()) {
            color = getPrimaryColor();
        }

        backgroundLayout.setBackgroundColor(color);

        TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
        titleTextView.setText(getString(R.string.share_this_app));

        // The title text itself gets the theme colour as its background, on top of the strip
        // colour.
        titleTextView.setBackgroundColor(getThemeColor());

        alert.setCustomTitle(titleView);

        alert.setTitle(getString(R.string.share_this_app));
        alert.setMessage(getString(R.string.share_this_app_motivation));
        Button shareTextView = alert.addButton(getString(R.string.share_this_app));
        shareTextView.setTextColor(color);

        shareTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String url = getString(R.string.url_publisher_app_store);
                    String title = DashboardActivity.this.getString(R.string.share_this_app);

                    // Shares the app name, package name and publisher store URL. The dialog closes
                    // only when sharing succeeds, and errors are ignored.
                    ShareUtils.shareApp(DashboardActivity.this, getString(R.string.app_name), DashboardActivity.this.getPackageName(), url, title);

                    alert.dismiss();

                } catch (Exception e) {
                }
            }
        });

        alert.show();
    }

    private void showSuggestedCampaign() {
        try {
            // The language comes from "userlanguage", with the device language as the default.
            String defaultLanguageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
            String userLanguage = this.prefs().getString("userlanguage", defaultLanguageCode);

            String useCampaignPackage = this.prefs().getString("campaign-for-package", null);

            String useThisUrl = null, useThisDescription = null, appName = null;

            // Campaign texts are stored per language under suffixed keys; Spanish uses the "ccb5"
            // suffix, and unknown languages get the English set.
            switch (userLanguage) {
                case "pt":
                    appName = this.prefs().getString("campaign-name-br", null);
                    useThisUrl = this.prefs().getString("campaign-image-url-br", null);
                    useThisDescription = this.prefs().getString("campaign-description-br", null);
                    break;
                case "en":
                    appName = this.prefs().getString("campaign-name-en", null);
                    useThisUrl = this.prefs().getString("campaign-image-url-en", null);
                    useThisDescription = this.prefs().getString("campaign-description-en", null);
                    break;
                case "es":
                    appName = this.prefs().getString("campaign-name-ccb5", null);
                    useThisUrl = this.prefs().getString("campaign-image-url-ccb5", null);
                    useThisDescription = this.prefs().getString("campaign-description-ccb5", null);
                    break;
                default:
                    appName = this.prefs().getString("campaign-name-en", null);
                    useThisUrl = this.prefs().getString("campaign-image-url-en", null);
                    useThisDescription = this.prefs().getString("campaign-description-en", null);
                    break;
            }

            // Passing false means showCampaignDialog neither checks nor sets CAMPAIGN_DISPLAYED,
            // so this menu path can show the campaign any number of times, and campaign-active is
            // not checked here.
            boolean fromMenu = false;
            showCampaignDialog(appName, useCampaignPackage, useThisUrl, useThisDescription, fromMenu);
        } catch (Exception e) {
        }
    }

    private void openHistoric() {
        Navigator.openActivity(this, HistoricActivity.class);
    }

    private void openChurchMap() {
        double lat;
        double lon;

        StringBuilder sb = new StringBuilder();

        // The best provider is asked for with enabledOnly set to false, so a disabled provider can
        // also be chosen.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();

        Location lastKnownLocation = null;

        try {
            // The platform lookup runs only with fine-location permission. Exceptions, such as
            // getBestProvider returning no provider, are caught so the LocationUtils fallback
            // below can still run.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                lastKnownLocation = locationManager.getLastKnownLocation(
                        locationManager.getBestProvider(criteria, false));
            }
        } catch (Exception e) {
        }

        if (lastKnownLocation == null) {
            lastKnownLocation = LocationUtils.getLastKnownLocation(this);
        }

        if (lastKnownLocation != null) {
            lat = lastKnownLocation.getLatitude();
            lon = lastKnownLocation.getLongitude();

            // With a location, the map search for the localized word "church" is centred on it by
            // appending /@lat,lon; for example, latitude -23.5 and longitude -46.6 add
            // "/@-23.5,-46.6".
            sb.append("http://www.google.com.br/maps/search/");
            sb.append(getString(R.string.church));
            sb.append("/@");
            sb.append(Double.toString(lat));
            sb.append(",");
            sb.append(Double.toString(lon));
        } else {
            // Without any location, the same search opens with no centre.
            sb.append("http://www.google.com.br/maps/search/");
            sb.append(getString(R.string.church));
        }

        String urlToOpen = sb.toString();

        Navigator.openUrl(this, urlToOpen);
    }

    private void openPrivacyPolicy() {
        String privacyPolicyUrl = getString(R.string.privacy_policy_url);
        // getString returns the same resource on the second call.
        if (privacyPolicyUrl == null) {
            privacyPolicyUrl = getString(R.string.privacy_policy_url);
        }

        String defaultLanguageCode = LanguageUtils.getLanguage(this);
        // Only URLs ending in "/" get a language suffix. A code containing "en" gives en;
        // otherwise es, then pt, are tested, and anything else gives en. "pt_BR" becomes "pt" and
        // "de" becomes "en".
        if (privacyPolicyUrl.endsWith("/")) {
            if (defaultLanguageCode != null) {
                if (!defaultLanguageCode.contains("en")) {
                    if (defaultLanguageCode.contains("es")) {
                        defaultLanguageCode = "es";
                    } else if (defaultLanguageCode.contains("pt")) {
                        defaultLanguageCode = "pt";
                    } else {
                        defaultLanguageCode = "en"; // English, Default
                    }
                } else {
                    defaultLanguageCode = "en"; // English, Default
                }
                privacyPolicyUrl = privacyPolicyUrl.concat(defaultLanguageCode);
            }
        }

        ActivityUtils.openWebPage(this,
                getString(R.string.privacy_policy),
                privacyPolicyUrl);
    }

    private void checkPolicyUpdates() {
        boolean newPolicyFound = false;

        // The accepted version and the published version both default to "1.0", so no dialog shows
        // until the published key holds a different value.
        String currentVersion = this.prefs().getString("CURRENT_PRIVACY_POLICY_VERSION", "1.0");
        String publishedVersion = this.prefs().getString("privacy_policy_bible_version", "1.0");
        if (!currentVersion.equals(publishedVersion)) newPolicyFound = true;
        if (newPolicyFound) {
            String policyUrl = "";

            // The URL comes from the published preference only when one exists; otherwise the
            // dialog gets an empty string as its URL.
            if (this.prefs().getString("privacy_policy_bible_url", null) != null) {
                String publishedUrl = this.prefs().getString("privacy_policy_bible_url", getString(R.string.privacy_policy_url));
                if (publishedUrl == null) publishedUrl = getString(R.string.privacy_policy_url);

                String languageCode = LanguageUtils.getLanguage(this);
                // The same language suffix rule as in openPrivacyPolicy, applied only to URLs
                // ending in "/".
                if (publishedUrl.endsWith("/") && languageCode != null) {
                    if (!languageCode.contains("en")) {
                        if (languageCode.contains("es")) {
                            languageCode = "es";
                        } else if (languageCode.contains("pt")) {
                            languageCode = "pt";
                        } else {
                            languageCode = "en"; // English, Default
                        }
                    } else {
                        languageCode = "en"; // English, Default
                    }
                    publishedUrl += languageCode;
                }
                policyUrl = publishedUrl;
            }

            ActivityUtils.showPolicyUpdateDialog(this,
                    getString(R.string.privacy_policy_updates), policyUrl);
        }
        // Reset so the terms-of-service check below starts from false; it follows the same steps
        // as the policy check with the terms keys.
        newPolicyFound = false;

        currentVersion = this.prefs().getString("CURRENT_TERMS_OF_SERVICE_VERSION", "1.0");
        publishedVersion = this.prefs().getString("terms_of_service_bible_version", "1.0");
        if (!currentVersion.equals(publishedVersion)) newPolicyFound = true;
        if (newPolicyFound) {
            String policyUrl = "";

            if (this.prefs().getString("terms_of_service_bible_url", null) != null) {
                String publishedUrl = this.prefs().getString("terms_of_service_bible_url", getString(R.string.terms_of_service_url));
                if (publishedUrl == null) publishedUrl = getString(R.string.terms_of_service_url);

                String languageCode = LanguageUtils.getLanguage(this);
                if (publishedUrl.endsWith("/") && languageCode != null) {
                    if (!languageCode.contains("en")) {
                        if (languageCode.contains("es")) {
                            languageCode = "es";
                        } else if (languageCode.contains("pt")) {
                            languageCode = "pt";
                        } else {
                            languageCode = "en"; // English, Default
                        }
                    } else {
                        languageCode = "en"; // English, Default
                    }
                    publishedUrl += languageCode;
                }
                policyUrl = publishedUrl;
            }

            ActivityUtils.showPolicyUpdateDialog(this,
                    getString(R.string.terms_of_service_updates), policyUrl);
        }
    }

    private void openTopics() {
        // Topics reuse the last stored category and item and are opened with the topics label, the
        // women_in_bible icon and the "temas.mp3" data file, with no introduction.
        String topics = getString(R.string.topics_and_concordances);
        String tableCategory = this.prefs().getString("TABLE_CATEGORY_STRING", "");
        String tableCategoryItem = this.prefs().getString("TABLE_CATEGORY_ITEM_STRING", "");
        try {
            this.prefs().putString("dictAppName", getString(R.string.topics_and_concordances));
        } catch (Exception e) {
        }
        openListOfLists(tableCategory, tableCategoryItem, topics, R.drawable.women_in_bible, R.string.topics_and_concordances, "temas.mp3", null);
    }

    private void showDictionaries() {
        ContentRepository contentRepository = new ContentRepository();
        // The same device-language mapping as the hymnal dialog: pt and es are kept, anything else
        // becomes en, and the "userlanguage" preference overrides it.
        String defaultLanguageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
        String language = "pt";
        switch (defaultLanguageCode) {
            case "pt":
                language = "pt";
                break;
            case "es":
                language = "es";
                break;
            case "en":
            default:
                language = "en";
                break;
        }
        String selectedLanguage = this.prefs().getString("userlanguage", language);
        final List<DictionaryItem> dictionaryList = contentRepository.getDictionaries(this, selectedLanguage);

        // A pseudo entry is added at the end with table name "showTopics"; the click handler sends
        // it to openTopics instead of looking for a file.
        DictionaryItem dict = new DictionaryItem();
        dict.setName(getString(R.string.topics_and_concordances));
        dict.setTableName("showTopics");
        dictionaryList.add(dict);

        View newDictionaryView = View.inflate(this, R.layout.listview, null);
        final ListView dictionaryListView = newDictionaryView.findViewById(R.id.listView);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(titleView);
        LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
        backgroundLayout.setBackgroundColor(getThemeColor());

        TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
        titleTextView.setText(getString(R.string.select_study));

        final AlertDialog dictionaryDialog = builder.create();
        dictionaryDialog.setView(newDictionaryView, 0, 0, 0, 0);

        // The adapter gets the list that includes the pseudo entry, so positions index
        // dictionaryList directly.
        dictionaryListView.setAdapter(new DictionaryListAdapter(this, R.id.bookId, R.layout.select_dictionary_defition_row_item, dictionaryList));

        // Like the hymnal long press: the table name is stored first, and removal is offered only
        // when the study's local file exists.
        dictionaryListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final DictionaryItem item = dictionaryList.get(position);
                String dictionaryPath = getApplicationInfo().dataDir + "/mp3/" + item.getTableName() + ".mp3";
                final File oldDic = new File(dictionaryPath);

                prefs().putString("tableNameStringDictionary", item.getTableName());

                if (oldDic.exists()) {
                    int primaryColor = getPrimaryColor();

                    AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);

                    String yesText = LocaleUtils.getString(DashboardActivity.this, R.string.yes, getLocaleCode());
                    String noText = LocaleUtils.getString(DashboardActivity.this, R.string.no, getLocaleCode());

                    String warningText = LocaleUtils.getString(DashboardActivity.this, R.string.warning, getLocaleCode());
                    String wish_remove_study = LocaleUtils.getString(DashboardActivity.this, R.string.wish_remove_study, getLocaleCode());
                    String study_removed_successfuly = LocaleUtils.getString(DashboardActivity.this, R.string.study_removed_successfuly, getLocaleCode());

                    LayoutInflater inflater = LayoutInflater.from(DashboardActivity.this);
                    View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
                    builder.setCustomTitle(titleView);
                    LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
                    backgroundLayout.setBackgroundColor(primaryColor);

                    TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
                    titleTextView.setText(warningText);

                    builder.setCustomTitle(titleView);
                    builder.setMessage(wish_remove_study);

                    // As in the hymnal dialog, "yes" sits on the negative button. The favourites
                    // are restored before the file is deleted, and the row's status icon goes back
                    // to download.
                    builder.setNegativeButton(yesText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            File old = new File(dictionaryPath);
                            if (old.exists()) {
                                restoreFavoriteEntry(item, old);

                                old.delete();

                                Button downloadStatus = view.findViewById(R.id.download_status);
                                if (downloadStatus != null) {
                                    downloadStatus.setBackgroundResource(R.drawable.download);
                                }

                                ToastUtils.show(
                                        DashboardActivity.this,
                                        study_removed_successfuly
                                );
                            }
                            // After a removal the study list is closed too.
                            try {
                                if ((dictionaryDialog != null) && dictionaryDialog.isShowing()) {
                                    dictionaryDialog.dismiss();
                                }
                            } catch (final Exception e) {
                                // Do nothing.
                            }
                        }
                    }).setPositiveButton(noText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(primaryColor);
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(primaryColor);
                }

                return true;
            }
        });

        dictionaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dictionaryDialog.dismiss();
                DictionaryItem item = dictionaryList.get(position);

                // The pseudo topics entry is recognised by its table name and never reaches the
                // file check.
                if ((item != null) && ("showTopics".equals(item.getTableName()))) {
                    openTopics();
                } else {
                    String dest = getApplicationInfo().dataDir + "/mp3/" + item.getTableName() + ".mp3";
                    File f = new File(dest);
                    if (f.exists()) {
                        openDictionaryEntry(dictionaryList.get(position));
                    } else {
                        if (NetworkUtils.isConnected(DashboardActivity.this)) {
                            // Downloads come from the server base plus /dictionaries/ plus the
                            // table name and .jpg, and use the same task type as hymnals.
                            String bdFile = prefs().getString("server_base_url", getString(R.string.base_url_server)).concat("/dictionaries/").concat(item.getTableName()).concat(".jpg");
                            AlertDialog loadingDatabaseDialog = new SpotsDialog.Builder().setContext(DashboardActivity.this).
                                    setMessage(getString(R.string.downloading_file_please_wait)).setCancelable(false).build();
                            loadingDatabaseDialog.show();
                            AdvancedAsyncTaskCompat.executeParallel(downloadTask = new HymnDownloadTask(DashboardActivity.this, bdFile, loadingDatabaseDialog, item.getTableName().concat(".jpg"), item), new String[]{""});
                        } else {
                            String attentionText = getString(R.string.attention);
                            MessageUtils.showNoInternetMessage(DashboardActivity.this, getPrimaryColor(), attentionText, true);
                        }
                    }
                }
            }
        });
        dictionaryDialog.show();
    }

    private void showMoreMenu() {

        View moreView = View.inflate(this, R.layout.listview, null);
        final ListView moreListView = moreView.findViewById(R.id.listView);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(titleView);
        LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
        backgroundLayout.setBackgroundColor(getThemeColor());

        TextView titleTextView = titleView.findViewById(R.id.dialogTitle);
        titleTextView.setText(getString(R.string.suggestions));

        final AlertDialog moreDialog = builder.create();
        moreDialog.setView(moreView, 0, 0, 0, 0);

        String apps = getString(R.string.more_apps);

        String suggestedApp = getString(R.string.app_of_day);
        String seeTheList = getString(R.string.recommended_books_courses);

        // "books-and-courses-off" defaults to true, so the list normally has two entries and the
        // recommended-products entry appears only when the flag is false.
        boolean booksAndCoursesOff = this.prefs().getBoolean("books-and-courses-off", true);

        String[] moreMenus;
        if (booksAndCoursesOff) {
            moreMenus = new String[]{apps, suggestedApp};
        } else {
            moreMenus = new String[]{apps, suggestedApp, seeTheList};
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, moreMenus);
        moreListView.setAdapter(adapter);

        moreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                moreDialog.dismiss();
                switch (position) {
                    case 0:
                        if (!NetworkUtils.isConnected(DashboardActivity.this)) {
                            String attentionText = getString(R.string.attention);
                            MessageUtils.showNoInternetMessage(DashboardActivity.this, getPrimaryColor(), attentionText, true);
                        } else {
                            Navigator.openActivity(DashboardActivity.this, MoreAppsActivity.class);
                        }
                        break;
                    case 1:
                        showSuggestedCampaign();
                        break;
                    case 2:
                        // The flag is read again before opening, in the same way as when the list
                        // was built.
                        if (!prefs().getBoolean("books-and-courses-off", true)) {
                            if (!NetworkUtils.isConnected(DashboardActivity.this)) {
                                String attentionText = getString(R.string.attention);
                                MessageUtils.showNoInternetMessage(DashboardActivity.this, getPrimaryColor(), attentionText, true);
                            } else {
                                Navigator.openActivity(DashboardActivity.this, AffiliateMarketingProductsActivity.class);
                            }
                        }
                        break;
                }
            }
        });
        moreDialog.show();
    }

    public void requestNotificationPermission() {
        try {
            // POST_NOTIFICATIONS is requested only above S_V2; exceptions are ignored.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The getters below read the active translation's settings from preferences, with null or
     * false when nothing is stored.
     */
    public String getTranslationInitials() {
        return this.prefs().getString("TRANSLATION_INITIALS", null);
    }

    public String getTranslationName() {
        return this.prefs().getString("TRANSLATION_NAME", null);
    }

    public String getTranslationUrl() {
        return this.prefs().getString("TRANSLATION_URL", null);
    }

    /**
     * The backup translation getters are read by onCreate when it restores settings after a
     * translation download left the processing flag set.
     */
    public boolean isBackupTranslationOnlyNt() {
        return this.prefs().getBoolean("BACKUP_TRANSLATION_ONLY_NT", false);
    }

    public boolean isBackupTranslationOnlyOt() {
        return this.prefs().getBoolean("BACKUP_TRANSLATION_ONLY_OT", false);
    }

    public boolean isTranslationOnlyNt() {
        return this.prefs().getBoolean("TRANSLATION_ONLY_NT", false);
    }

    public boolean isTranslationOnlyOt() {
        return this.prefs().getBoolean("TRANSLATION_ONLY_OT", false);
    }

    /**
     * True while a translation download is marked as running; onCreate clears it on every start.
     */
    public boolean isProcessingTranslationDownload() {
        return this.prefs().getBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", false);
    }

    public void showAppOfTheDayCampaign() {
        // The campaign is skipped when it has already been shown, or when its target package is
        // reported as installed.
        boolean campaignDisplayed = this.prefs().getBoolean("CAMPAIGN_DISPLAYED", false);
        String campaignPackage = this.prefs().getString("campaign-for-package", null);
        boolean campaignPackageExists = PackageUtils.isInstalled(this, campaignPackage);
        if (campaignDisplayed || campaignPackageExists) {
            return;
        }
        try {
            String defaultLanguageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
            String userLanguage = this.prefs().getString("userlanguage", defaultLanguageCode);
            // Nothing shows unless "campaign-active" is true.
            boolean campaignActive = this.prefs().getBoolean("campaign-active", false);
            if (campaignActive) {
                String useThisUrl = null;
                String useThisDescription = null;
                String appName = null;
                switch (userLanguage) {
                    case "pt":
                        appName = this.prefs().getString("campaign-name-br", null);
                        useThisUrl = this.prefs().getString("campaign-image-url-br", null);
                        useThisDescription = this.prefs().getString("campaign-description-br", null);
                        break;
                    case "en":
                        appName = this.prefs().getString("campaign-name-en", null);
                        useThisUrl = this.prefs().getString("campaign-image-url-en", null);
                        useThisDescription = this.prefs().getString("campaign-description-en", null);
                        break;
                    case "es":
                        appName = this.prefs().getString("campaign-name-ccb5", null);
                        useThisUrl = this.prefs().getString("campaign-image-url-ccb5", null);
                        useThisDescription = this.prefs().getString("campaign-description-ccb5", null);
                        break;
                    default:
                        appName = this.prefs().getString("campaign-name-en", null);
                        useThisUrl = this.prefs().getString("campaign-image-url-en", null);
                        useThisDescription = this.prefs().getString("campaign-description-en", null);
                        break;
                }
                // Passing true makes showCampaignDialog set CAMPAIGN_DISPLAYED after showing, so
                // together with the check at the top this automatic prompt appears at most once.
                boolean fromMenu = true;
                showCampaignDialog(appName, campaignPackage, useThisUrl, useThisDescription, fromMenu);
            }
        } catch (Exception e) {
        }
    }

    public void showRedirectCampaign() {
        // Starts at -1 when never stored and advances only while the redirect is active and its
        // target package is not installed.
        final int counter = this.prefs().getInt("REDIRECT_DISPLAY_COUNTER", -1);
        String campaignPackage = this.prefs().getString("redirect-redirectToPackage", null);
        boolean campaignPackageExists = PackageUtils.isInstalled(this, campaignPackage);
        if (campaignPackageExists) {
            return;
        }
        try {
            String defaultLanguageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
            String userLanguage = this.prefs().getString("userlanguage", defaultLanguageCode);
            boolean campaignActive = this.prefs().getBoolean("redirect-active", false);
            if (campaignActive) {
                String useThisUrl = null;
                String useThisDescription = null;
                String appName = null;
                switch (userLanguage) {
                    case "pt":
                        appName = this.prefs().getString("redirect-name-br", null);
                        useThisUrl = this.prefs().getString("redirect-image-br", null);
                        useThisDescription = this.prefs().getString("redirect-description-br", null);
                        break;
                    case "en":
                        appName = this.prefs().getString("redirect-name-en", null);
                        useThisUrl = this.prefs().getString("redirect-image-en", null);
                        useThisDescription = this.prefs().getString("redirect-description-en", null);
                        break;
                    case "es":
                        appName = this.prefs().getString("redirect-name-ccb5", null);
                        useThisUrl = this.prefs().getString("redirect-image-ccb5", null);
                        useThisDescription = this.prefs().getString("redirect-description-ccb5", null);
                        break;
                    default:
                        appName = this.prefs().getString("redirect-name-en", null);
                        useThisUrl = this.prefs().getString("redirect-image-en", null);
                        useThisDescription = this.prefs().getString("redirect-description-en", null);
                        break;
                }

                // The dialog shows at -1 and at 3. After 3 the counter jumps to -3, so the stored
                // values run -1 (shown), 0, 1, 2, 3 (shown), -3, -2, -1 (shown), and so on: one
                // active call in four shows the redirect.
                if ((counter == -1) || (counter == 3)) {
                    showRedirectDialog(appName, campaignPackage, useThisUrl, useThisDescription);
                }

                if (counter == 3) {
                    this.prefs().putInt("REDIRECT_DISPLAY_COUNTER", -3);
                } else {
                    this.prefs().putInt("REDIRECT_DISPLAY_COUNTER", counter + 1);
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Each flag is stored under the dictionary key of its name, where the daily-bread screen reads
     * it.
     */
    public void openDailyBreadDictionary(String table, String appName, int appIcon, int labelShareId, boolean showTitleNumbers, boolean showTitleInDetail, boolean showAddToFavorite, boolean allowMultiLevel, boolean hideDirectionalButtons, boolean centerHorizontal, boolean replaceTitle, String newTitle, boolean showPagination) {
        // Every argument becomes a preference before the screen opens; online the opening goes
        // through the ad gate and offline it is direct.
        this.prefs().putString("tableNameStringDictionary", table);
        this.prefs().putString("appNameStringDictionary", appName);
        this.prefs().putString("iconResourceIdStringDictionary", Integer.toString(appIcon));
        try {
            // labelShareId is resolved to text here; a failure leaves the previous dictAppName in
            // place.
            this.prefs().putString("dictAppName", getString(labelShareId));
        } catch (Exception e) {
        }
        this.prefs().putBoolean("showTitleNumbersbooleanDictionary", showTitleNumbers);
        this.prefs().putBoolean("showAddToFavoritebooleanDictionary", showAddToFavorite);
        this.prefs().putBoolean("showTitleInDetailbooleanDictionary", showTitleInDetail);
        this.prefs().putBoolean("allowMultiLevelbooleanDictionary", allowMultiLevel);
        this.prefs().putBoolean("hideDirectionalButtonsbooleanDictionary", hideDirectionalButtons);
        this.prefs().putBoolean("centerHorizontalbooleanDictionary", centerHorizontal);
        this.prefs().putBoolean("replaceTitlebooleanDictionary", replaceTitle);
        this.prefs().putString("newTitleStringDictionary", newTitle);
        this.prefs().putBoolean("showPaginationbooleanDictionary", showPagination);
        if (NetworkUtils.isConnected(this)) {
            startAdActivity(VerseOfTheDayActivity.class,
                    getAdRequestCode(),
                    new Intent(this, DailyBreadDictionaryActivity.class));
        } else {
            Navigator.openActivity(this, DailyBreadDictionaryActivity.class);
        }
    }

    public void openDictionaryEntry(DictionaryItem item) {
        // Every display flag is copied from the item into the same keys the other dictionary
        // openers write, and "share" takes the item's share setting.
        this.prefs().putBoolean("share", item.isShareEnabled());

        this.prefs().putString("tableNameStringDictionary", item.getTableName());
        this.prefs().putString("appNameStringDictionary", item.getName());
        this.prefs().putString("iconResourceIdStringDictionary", Integer.toString(item.getIconResourceId()));
        this.prefs().putString("dictAppName", item.getName());
        this.prefs().putBoolean("showTitleNumbersbooleanDictionary", item.isShowTitleNumbers());
        this.prefs().putBoolean("showAddToFavoritebooleanDictionary", item.isShowAddToFavorite());
        this.prefs().putBoolean("showTitleInDetailbooleanDictionary", item.isShowTitleInDetail());
        this.prefs().putBoolean("allowMultiLevelbooleanDictionary", item.isAllowMultiLevel());
        this.prefs().putBoolean("hideDirectionalButtonsbooleanDictionary", item.isHideDirectionalButtons());
        this.prefs().putBoolean("centerHorizontalbooleanDictionary", item.isCenterHorizontal());
        this.prefs().putBoolean("replaceTitlebooleanDictionary", item.isReplaceTitle());
        this.prefs().putString("newTitleStringDictionary", item.getNewTitle());
        this.prefs().putBoolean("showPaginationbooleanDictionary", item.isShowPagination());

        // Online the dictionary opens through the ad gate, offline directly.
        if (NetworkUtils.isConnected(this)) {
            startAdActivity(DictionaryActivity.class,
                    getAdRequestCode(),
                    new Intent(this, DictionaryActivity.class));
        } else {
            Navigator.openActivity(this, DictionaryActivity.class);
        }

    }

    public void openDictionaryWithOptions(String table, String appName, int appIcon, int labelShareId, boolean showTitleNumbers, boolean showTitleInDetail, boolean showAddToFavorite, boolean allowMultiLevel, boolean hideDirectionalButtons, boolean centerHorizontal, boolean replaceTitle, String newTitle, boolean showPagination) {
        // Same keys as openDictionaryEntry but taken from arguments, and the dictionary always
        // opens directly, without the ad gate.
        this.prefs().putString("tableNameStringDictionary", table);
        this.prefs().putString("appNameStringDictionary", appName);
        this.prefs().putString("iconResourceIdStringDictionary", Integer.toString(appIcon));
        try {
            this.prefs().putString("dictAppName", getString(labelShareId));
        } catch (Exception e) {
        }
        this.prefs().putBoolean("showTitleNumbersbooleanDictionary", showTitleNumbers);
        this.prefs().putBoolean("showAddToFavoritebooleanDictionary", showAddToFavorite);
        this.prefs().putBoolean("showTitleInDetailbooleanDictionary", showTitleInDetail);
        this.prefs().putBoolean("allowMultiLevelbooleanDictionary", allowMultiLevel);
        this.prefs().putBoolean("hideDirectionalButtonsbooleanDictionary", hideDirectionalButtons);
        this.prefs().putBoolean("centerHorizontalbooleanDictionary", centerHorizontal);
        this.prefs().putBoolean("replaceTitlebooleanDictionary", replaceTitle);
        this.prefs().putString("newTitleStringDictionary", newTitle);
        this.prefs().putBoolean("showPaginationbooleanDictionary", showPagination);
        Navigator.openActivity(this, DictionaryActivity.class);
    }

    /**
     * Same pattern as openDictionaryEntry: everything the list screen gets is written to
     * preferences first. introduction may be null, as openTopics passes.
     */
    public void openListOfLists(String tableCategory, String tableCategoryItem, String appName, int iconResourceId, int appNameResourceId, String dbFileName, String introduction) {
        // The introduction is stored even when it is null, so an introduction left from an earlier
        // opening is replaced.
        this.prefs().putString("LIST_OF_LIST_APP_INTRODUCTION", introduction);
        this.prefs().putString("TABLE_CATEGORY_STRING", tableCategory);
        this.prefs().putString("TABLE_CATEGORY_ITEM_STRING", tableCategoryItem);
        this.prefs().putString("LIST_OF_LIST_APP_NAME_STRING", appName);
        this.prefs().putString("ICON_RESOURCE_ID_STRING", Integer.toString(iconResourceId));
        this.prefs().putInt("APP_NAME_RESOURCE_ID_INT", appNameResourceId);
        this.prefs().putString("LIST_OF_LIST_DB_FILE_NAME", dbFileName);
        if (NetworkUtils.isConnected(this)) {
            startAdActivity(ListOfListActivity.class,
                    getAdRequestCode(),
                    new Intent(this, ListOfListActivity.class));
        } else {
            Navigator.openActivity(this, ListOfListActivity.class);
        }
    }

    public void setTranslationLocaleCode(String lang) {
        // Stored under the key runStartupTasks checks to decide whether to show the translation
        // picker.
        this.prefs().putString("TRANSLATION_LOCALE_CODE", lang);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the preferences are read through newBase. The stored
        // "userlanguage" (default "pt") is wrapped into the base context, so every getString in
        // this activity resolves in that language.
        String deviceLanguage = prefs(newBase).getString("userlanguage", "pt");
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale(deviceLanguage)));

    }

    public void openBackup() {
        // Shows the backup dialog with null as the second argument.
        ActivityUtils.showBackupDialog(this, null);
    }

    public void openDailyBreadStudy() {
        // This preset is overwritten inside openDailyBreadDictionary by its showAddToFavorite
        // argument, which is true here.
        this.prefs().putBoolean("showAddToFavoritebooleanDictionary", true);
        // Arguments in order: table "pao_diario", the daily-bread label, icon and share label,
        // then showTitleNumbers false, showTitleInDetail true, showAddToFavorite true,
        // allowMultiLevel true, hideDirectionalButtons false, centerHorizontal false, replaceTitle
        // false, newTitle null, showPagination false.
        openDailyBreadDictionary("pao_diario", getString(R.string.daily_bread), R.drawable.daily_bread, R.string.daily_bread, false, true, true, true, false, false, false, null, false);
    }

    public void setProcessingTranslationDownload(boolean running) {
        // Written false in every onCreate after any restore.
        this.prefs().putBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", running);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the dashboard directly; it always goes to the exit screen.
        Navigator.switchToActivity(this, ExitAppActivity.class);
    }

    /**
     * Takes a View so it can act as a click handler. It builds the same 56-swatch picker as
     * showColorPicker, with a local listener class and a preview strip that starts at the primary
     * colour.
     */
    public void onChangeTheme(View v) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View colorPickerView = inflater.inflate(R.layout.color_picker, null);

        TextView colorPickTitle = colorPickerView.findViewById(R.id.gameTitle);
        colorPickTitle.setText(getString(R.string.choose_a_color));

        colorPickerLayout = colorPickerView.findViewById(R.id.colorPickTitle);

        AlertDialog.Builder colorPickerBuilder = null;
        if (isDarkTheme()) {
            colorPickerBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
        } else {
            colorPickerBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
        }

        final Button color1 = colorPickerView.findViewById(R.id.color1Btn);
        final Button color2 = colorPickerView.findViewById(R.id.color2Btn);
        final Button color3 = colorPickerView.findViewById(R.id.color3Btn);
        final Button color4 = colorPickerView.findViewById(R.id.color4Btn);
        final Button color5 = colorPickerView.findViewById(R.id.color5Btn);
        final Button color6 = colorPickerView.findViewById(R.id.color6Btn);
        final Button color7 = colorPickerView.findViewById(R.id.color7Btn);
        final Button color8 = colorPickerView.findViewById(R.id.color8Btn);
        final Button color9 = colorPickerView.findViewById(R.id.color9Btn);
        final Button color10 = colorPickerView.findViewById(R.id.color10Btn);
        final Button color11 = colorPickerView.findViewById(R.id.color11Btn);
        final Button color12 = colorPickerView.findViewById(R.id.color12Btn);
        final Button color13 = colorPickerView.findViewById(R.id.color13Btn);
        final Button color14 = colorPickerView.findViewById(R.id.color14Btn);
        final Button color15 = colorPickerView.findViewById(R.id.color15Btn);
        final Button color16 = colorPickerView.findViewById(R.id.color16Btn);
        final Button color17 = colorPickerView.findViewById(R.id.color17Btn);
        final Button color18 = colorPickerView.findViewById(R.id.color18Btn);
        final Button color19 = colorPickerView.findViewById(R.id.color19Btn);
        final Button color20 = colorPickerView.findViewById(R.id.color20Btn);
        final Button color21 = colorPickerView.findViewById(R.id.color21Btn);
        final Button color22 = colorPickerView.findViewById(R.id.color22Btn);
        final Button color23 = colorPickerView.findViewById(R.id.color23Btn);
        final Button color24 = colorPickerView.findViewById(R.id.color24Btn);
        final Button color25 = colorPickerView.findViewById(R.id.color25Btn);
        final Button color26 = colorPickerView.findViewById(R.id.color26Btn);
        final Button color27 = colorPickerView.findViewById(R.id.color27Btn);
        final Button color28 = colorPickerView.findViewById(R.id.color28Btn);
        final Button color29 = colorPickerView.findViewById(R.id.color29Btn);
        final Button color30 = colorPickerView.findViewById(R.id.color30Btn);
        final Button color31 = colorPickerView.findViewById(R.id.color31Btn);
        final Button color32 = colorPickerView.findViewById(R.id.color32Btn);
        final Button color33 = colorPickerView.findViewById(R.id.color33Btn);
        final Button color34 = colorPickerView.findViewById(R.id.color34Btn);
        final Button color35 = colorPickerView.findViewById(R.id.color35Btn);
        final Button color36 = colorPickerView.findViewById(R.id.color36Btn);
        final Button color37 = colorPickerView.findViewById(R.id.color37Btn);
        final Button color38 = colorPickerView.findViewById(R.id.color38Btn);
        final Button color39 = colorPickerView.findViewById(R.id.color39Btn);
        final Button color40 = colorPickerView.findViewById(R.id.color40Btn);
        final Button color41 = colorPickerView.findViewById(R.id.color41Btn);
        final Button color42 = colorPickerView.findViewById(R.id.color42Btn);
        final Button color43 = colorPickerView.findViewById(R.id.color43Btn);
        final Button color44 = colorPickerView.findViewById(R.id.color44Btn);
        final Button color45 = colorPickerView.findViewById(R.id.color45Btn);
        final Button color46 = colorPickerView.findViewById(R.id.color46Btn);
        final Button color47 = colorPickerView.findViewById(R.id.color47Btn);
        final Button color48 = colorPickerView.findViewById(R.id.color48Btn);
        final Button color49 = colorPickerView.findViewById(R.id.color49Btn);
        final Button color50 = colorPickerView.findViewById(R.id.color50Btn);
        final Button color51 = colorPickerView.findViewById(R.id.color51Btn);
        final Button color52 = colorPickerView.findViewById(R.id.color52Btn);
        final Button color53 = colorPickerView.findViewById(R.id.color53Btn);
        final Button color54 = colorPickerView.findViewById(R.id.color54Btn);
        final Button color55 = colorPickerView.findViewById(R.id.color55Btn);
        final Button color56 = colorPickerView.findViewById(R.id.color56Btn);

        // Behaves the same as ColorPickClickListener: it saves THEME_COLOR, previews the colour,
        // closes the shared dialog field and calls onResume.
        class ColorChangeClickListener implements View.OnClickListener {
            private LinearLayout backgroundLayout;

            @Override
            public void onClick(View v) {
                int color = ((ColorDrawable) v.getBackground()).getColor();
                prefs().putInt("THEME_COLOR", color);
                colorPickerLayout.setBackgroundColor(color);
                colorPickerDialog.dismiss();
                onResume();
            }
        }

        final ColorChangeClickListener colorChangeListener = new ColorChangeClickListener();

        color1.setOnClickListener(colorChangeListener);
        color2.setOnClickListener(colorChangeListener);
        color3.setOnClickListener(colorChangeListener);
        color4.setOnClickListener(colorChangeListener);
        color5.setOnClickListener(colorChangeListener);
        color6.setOnClickListener(colorChangeListener);
        color7.setOnClickListener(colorChangeListener);
        color8.setOnClickListener(colorChangeListener);
        color9.setOnClickListener(colorChangeListener);
        color10.setOnClickListener(colorChangeListener);
        color11.setOnClickListener(colorChangeListener);
        color12.setOnClickListener(colorChangeListener);
        color13.setOnClickListener(colorChangeListener);
        color14.setOnClickListener(colorChangeListener);
        color15.setOnClickListener(colorChangeListener);
        color16.setOnClickListener(colorChangeListener);
        color17.setOnClickListener(colorChangeListener);
        color18.setOnClickListener(colorChangeListener);
        color19.setOnClickListener(colorChangeListener);
        color20.setOnClickListener(colorChangeListener);
        color21.setOnClickListener(colorChangeListener);
        color22.setOnClickListener(colorChangeListener);
        color23.setOnClickListener(colorChangeListener);
        color24.setOnClickListener(colorChangeListener);
        color25.setOnClickListener(colorChangeListener);
        color26.setOnClickListener(colorChangeListener);
        color27.setOnClickListener(colorChangeListener);
        color28.setOnClickListener(colorChangeListener);
        color29.setOnClickListener(colorChangeListener);
        color30.setOnClickListener(colorChangeListener);
        color31.setOnClickListener(colorChangeListener);
        color32.setOnClickListener(colorChangeListener);
        color33.setOnClickListener(colorChangeListener);
        color34.setOnClickListener(colorChangeListener);
        color35.setOnClickListener(colorChangeListener);
        color36.setOnClickListener(colorChangeListener);
        color37.setOnClickListener(colorChangeListener);
        color38.setOnClickListener(colorChangeListener);
        color39.setOnClickListener(colorChangeListener);
        color40.setOnClickListener(colorChangeListener);
        color41.setOnClickListener(colorChangeListener);
        color42.setOnClickListener(colorChangeListener);
        color43.setOnClickListener(colorChangeListener);
        color44.setOnClickListener(colorChangeListener);
        color45.setOnClickListener(colorChangeListener);
        color46.setOnClickListener(colorChangeListener);
        color47.setOnClickListener(colorChangeListener);
        color48.setOnClickListener(colorChangeListener);
        color49.setOnClickListener(colorChangeListener);
        color50.setOnClickListener(colorChangeListener);
        color51.setOnClickListener(colorChangeListener);
        color52.setOnClickListener(colorChangeListener);
        color53.setOnClickListener(colorChangeListener);
        color54.setOnClickListener(colorChangeListener);
        color55.setOnClickListener(colorChangeListener);
        color56.setOnClickListener(colorChangeListener);

        colorPickerBuilder.setView(colorPickerView);
        colorPickerDialog = colorPickerBuilder.create();

        // The preview starts at the primary colour, where showColorPicker uses the theme colour.
        int color = getPrimaryColor();
        colorPickerLayout.setBackgroundColor(color);
        colorPickerDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first so requestReview can use it later.
        reviewManager = ReviewManagerFactory.create(this);

        // On the first launch, PRIMEIRA_EXECUCAO is only turned off; the counter, prompts, policy
        // check and update check all start from the second launch.
        boolean firstLoad = this.prefs().getBoolean("PRIMEIRA_EXECUCAO", true);

        if (!firstLoad) {
            // DASHBOARD_COUNTER counts launches. A stored value of 16 or more resets the stored
            // value to 0 but leaves nextCampaign at 16 for this launch, so successive launches see
            // 1, 2, ... 15, 16, 16, 1, 2, and so on.
            int nextCampaign = this.prefs().getInt("DASHBOARD_COUNTER", 0);

            if (nextCampaign >= 16) {
                this.prefs().putInt("DASHBOARD_COUNTER", 0);
            } else {
                nextCampaign++;
                this.prefs().putInt("DASHBOARD_COUNTER", nextCampaign);
            }

            // The app-of-the-day campaign is tried at counts 4 and 14.
            if ((nextCampaign == 4) || (nextCampaign == 14)) {
                showAppOfTheDayCampaign();
            }
            // The Firebase In-App Messaging "main" event fires at counts 6 and 16, so twice in a
            // row at the 16, 16 step.
            if ((nextCampaign == 6) || (nextCampaign == 16)) {
                FirebaseInAppMessaging.getInstance().triggerEvent("main");
            }
            // The rating prompt shows at counts 2 and 12 unless disabled; showing it at 12
            // disables it for good, so it appears at most twice per install.
            if ((nextCampaign == 2) || (nextCampaign == 12)) {
                boolean doNotShowRateUsCampaign = this.prefs().getBoolean("DISABLE_RATE_US_CAMPAIGN", false);
                if (!doNotShowRateUsCampaign) {
                    showRatePrompt(true);
                    if (nextCampaign == 12) {
                        doNotShowRateUsCampaign = true;
                        this.prefs().putBoolean("DISABLE_RATE_US_CAMPAIGN", doNotShowRateUsCampaign);
                    }
                }
            }

            // The redirect campaign, the policy and terms check and the app update check run on
            // every non-first launch.
            showRedirectCampaign();
            checkPolicyUpdates();
            checkAppUpdate();

        } else { // first execution
            firstLoad = false;
            this.prefs().putBoolean("PRIMEIRA_EXECUCAO", firstLoad);
        }

        // SCREEN_MODE records the theme as 0 for dark and 1 for light.
        if (isDarkTheme()) {
            this.prefs().putInt("SCREEN_MODE", 0);
        } else {
            this.prefs().putInt("SCREEN_MODE", 1);
        }

        // The layout has to be set before runStartupTasks, which looks up the grid and background
        // views.
        setContentView(R.layout.activity_grid);

        StartupUtils.initialize(this);

        // When a translation download was left flagged as running, the backed-up translation
        // settings are copied back over the active ones, but only if the locale code, initials and
        // verse path are all present; the dictionary path and testament flags are copied with
        // them.
        if (isProcessingTranslationDownload()) {
            String localeCode = getBackupLocaleCode();
            String initials = getBackupTranslationInitials();
            String path = getBackupVerseFilePath();

            if (localeCode != null) {
                if (initials != null) {
                    if (path != null) {
                        this.prefs().putString("TRANSLATION_LOCALE_CODE", localeCode);
                        this.prefs().putString("TRANSLATION_INITIALS", initials);
                        this.prefs().putString("TRANSLATION_DB_VERSE_FILE_PATH", path);
                        this.prefs().putString("TRANSLATION_DB_DICTIONARY_PATH", getBackupDictionaryPath());
                        this.prefs().putBoolean("TRANSLATION_ONLY_OT", isBackupTranslationOnlyOt());
                        this.prefs().putBoolean("TRANSLATION_ONLY_NT", isBackupTranslationOnlyNt());
                    }
                }
            }
        }

        // Cleared unconditionally, so the restore above happens at most once for each flagged
        // download.
        setProcessingTranslationDownload(false);

        // Records this activity as the caller for screens that read
        // "RequestFromActivityConstants".
        this.prefs().putString("RequestFromActivityConstants", "DashboardActivity");

        // POST_NOTIFICATIONS is a runtime permission only from API 33, the first level above S_V2.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            // Asked for only while the permission is not granted; the answer arrives in
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestNotificationPermission();
            }
        }


        // Runs last, after the layout, StartupUtils and the translation restore.
        runStartupTasks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each cancel has its own try block so that a failure on one task does not stop the others
        // from being cancelled.
        try {
            if (this.imageLoadTask != null) {
                this.imageLoadTask.cancel(true);
            }
        } catch (Exception e) {
        }

        try {
            if (this.dictionaryTask != null) {
                this.dictionaryTask.cancel(true);
            }
        } catch (Exception e) {
        }

        try {
            if (this.downloadTask != null) {
                this.downloadTask.cancel(true);
            }
        } catch (Exception e) {
        }

        try {
            if (this.extractTask != null) {
                this.extractTask.cancel(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The flag is cleared before the task starts, so extraction is attempted on the first
        // launch only.
        boolean extractBdFiles = this.prefs().getBoolean("EXTRACTING_BD_FROM_ZIP_BY_FIRST_TIME", true);

        this.prefs().putBoolean("EXTRACTING_BD_FROM_ZIP_BY_FIRST_TIME", false);
        if (extractBdFiles) {
            AlertDialog loadingDatabaseDialog = new SpotsDialog.Builder().setContext(this).
                    setMessage(getString(R.string.loading_app)).setCancelable(false).build();
            loadingDatabaseDialog.show();
            // The loading dialog cannot be cancelled and is handed to the task, which is stored in
            // extractTask so onDestroy can cancel it.
            AdvancedAsyncTaskCompat.executeParallel(extractTask = new DataLoadTask(this, loadingDatabaseDialog), new String[]{""});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request codes: NOTIFICATION_REQUEST_CODE for notifications, and 0, the value
        // locationRequestCode holds, for location.
        switch (requestCode) {
            case NOTIFICATION_REQUEST_CODE: //Notifications
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // A granted notification permission starts the notification setup in the
                    // background.
                    AdvancedAsyncTaskCompat.executeParallel(new NotificationSetupTask(this), new String[]{""});
                }
                break;

            case 0: //Location
                // A granted location permission opens the church map right away.
                if ((grantResults != null) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    openChurchMap();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Only calls super. The colour listeners call it directly after saving a colour.
        super.onResume();
    }

    public String getBackupDictionaryPath() {
        return this.prefs().getString("BACKUP_TRANSLATION_DB_DICTIONARY_PATH", null);
    }

    public String getBackupVerseFilePath() {
        return this.prefs().getString("BACKUP_TRANSLATION_DB_VERSE_FILE_PATH", null);
    }

    public void showCampaignDialog(String appName, String campaignPackage, String imageUrl, String description, boolean fromMenu) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View campaignView = inflater.inflate(R.layout.campaign, null);
        ImageView campaignAppIcon = campaignView.findViewById(R.id.campaignAppIcon);
        TextView campaignAppName = campaignView.findViewById(R.id.campaignAppName);
        boolean useDarkTheme = isDarkTheme();
        // The theme colour is used for the app name and buttons; on the dark theme the buttons
        // switch to white after show().
        int primaryColor = getThemeColor();

        // The name and the description are each hidden when null instead of showing empty text.
        if (appName != null) {
            campaignAppName.setText(appName);
            campaignAppName.setVisibility(View.VISIBLE);
            campaignAppName.setTextColor(primaryColor);
        } else {
            campaignAppName.setVisibility(View.GONE);
        }

        TextView campaignAppDescription = campaignView.findViewById(R.id.campaignAppDescription);
        // A scrolling movement method lets a long description scroll inside its view.
        campaignAppDescription.setMovementMethod(new ScrollingMovementMethod());
        if (description != null) {
            campaignAppDescription.setText(description);
            campaignAppDescription.setTextColor(Color.BLACK);
            campaignAppDescription.setVisibility(View.VISIBLE);
        } else {
            campaignAppDescription.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = null;
        if (useDarkTheme) {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog_Alert));
        } else {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert));
        }

        View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
        LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
        backgroundLayout.setBackgroundColor(getThemeColor());
        TextView titleTextView = titleView.findViewById(R.id.dialogTitle);

        builder.setCustomTitle(titleView);
        titleTextView.setText(getString(R.string.app_of_day));

        builder.setNegativeButton(getString(R.string.download_later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(getString(R.string.download_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (campaignPackage != null) {
                    ActivityUtils.openStorePage(
                            DashboardActivity.this,
                            campaignPackage);
                }
            }
        });

        builder.setView(campaignView);
        AlertDialog campaignDialog = builder.create();

        // From the automatic path, a campaign already shown gives only a toast; menu calls pass
        // false and always show the dialog.
        if (fromMenu && this.prefs().getBoolean("CAMPAIGN_DISPLAYED", false)) {
            ToastUtils.show(
                    this,
                    getString(R.string.app_of_the_day_not_available)
            );
        } else {
            ImageView icon = campaignView.findViewById(R.id.campaignAppIcon);
            // The bundled splash icon is a placeholder until the image task loads the campaign
            // image.
            icon.setImageResource(R.drawable.icon_splash);
            campaignDialog.show();

            // Marks the campaign as shown so the automatic path does not show it again.
            if (fromMenu) {
                this.prefs().putBoolean("CAMPAIGN_DISPLAYED", true);
            }

            // Buttons exist only after show(), so their colours are set afterwards.
            Button negativeButton = campaignDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (useDarkTheme) {
                primaryColor = Color.WHITE;
            }
            negativeButton.setTextColor(primaryColor);
            campaignDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(primaryColor);
            // The campaign image is loaded only for a non-empty URL, and the task is stored in
            // imageLoadTask so onDestroy can cancel it.
            if ((imageUrl != null) && (!"".equals(imageUrl))) {
                AdvancedAsyncTaskCompat.executeParallel(imageLoadTask = new ImageLoadTask(this, campaignAppIcon, campaignDialog, imageUrl, primaryColor), new String[]{""});
            }
        }
    }

    public String getBackupLocaleCode() {
        // Defaults to the current locale code, so in onCreate's restore this value is null only if
        // getLocaleCode is.
        return this.prefs().getString("BACKUP_TRANSLATION_LOCALE_CODE", getLocaleCode());
    }

    public String getBackupTranslationInitials() {
        return this.prefs().getString("BACKUP_TRANSLATION_INITIALS", null);
    }

    public String getUserLanguage() {
        return LanguageUtils.getLanguage(this);
    }

    public String getDictionaryPath() {
        return this.prefs().getString("TRANSLATION_DB_DICTIONARY_PATH", null);
    }

    public String getVerseFilePath() {
        return this.prefs().getString("TRANSLATION_DB_VERSE_FILE_PATH", null);
    }

    public void showRedirectDialog(String appName, String campaignPackage, String imageUrl, String description) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View campaignView = inflater.inflate(R.layout.redirect, null);
        ImageView campaignAppIcon = campaignView.findViewById(R.id.campaignAppIcon);
        TextView campaignAppName = campaignView.findViewById(R.id.campaignAppName);
        // Uses the primary colour for the title strip, the app name and both buttons.
        int primaryColor = getPrimaryColor();

        if (appName != null) {
            campaignAppName.setText(appName);
            campaignAppName.setVisibility(View.VISIBLE);
            campaignAppName.setTextColor(primaryColor);
        } else {
            campaignAppName.setVisibility(View.GONE);
        }

        TextView campaignAppDescription = campaignView.findViewById(R.id.campaignAppDescription);
        campaignAppDescription.setMovementMethod(new ScrollingMovementMethod());
        if (description != null) {
            campaignAppDescription.setText(description);
            campaignAppDescription.setVisibility(View.VISIBLE);
        } else {
            campaignAppDescription.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
        LinearLayout backgroundLayout = titleView.findViewById(R.id.dialogTitleBackground);
        backgroundLayout.setBackgroundColor(primaryColor);
        TextView titleTextView = titleView.findViewById(R.id.dialogTitle);

        builder.setCustomTitle(titleView);
        titleTextView.setText(getString(R.string.warning));

        builder.setNegativeButton(getString(R.string.download_later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // Opens the target app's store page when a package is set, then closes the dialog.
        builder.setPositiveButton(getString(R.string.download_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (campaignPackage != null) {
                    StoreUtils.openAppPage(
                            DashboardActivity.this,
                            campaignPackage);
                }
                dialog.dismiss();
            }
        });

        builder.setView(campaignView);
        AlertDialog campaignDialog = builder.create();
        // Without a target package, the dialog is not shown and a toast appears instead.
        if (campaignPackage != null) {
            ImageView icon = campaignView.findViewById(R.id.campaignAppIcon);
            icon.setImageResource(R.drawable.icon_splash);
            campaignDialog.show();
            campaignDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(primaryColor);
            campaignDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(primaryColor);
            // Without an image URL, the icon view is hidden instead of keeping the placeholder.
            if ((imageUrl != null) && (!"".equals(imageUrl))) {
                AdvancedAsyncTaskCompat.executeParallel(imageLoadTask = new ImageLoadTask(this, campaignAppIcon, campaignDialog, imageUrl, primaryColor), new String[]{""});
            } else {
                campaignAppIcon.setVisibility(View.GONE);
            }
        } else {

            ToastUtils.show(
                    this,
                    getString(R.string.app_of_the_day_not_available)
            );
        }
    }

    public String getTranslationImageFileName() {
        // Builds "<locale>_<initials>.jpg" in lower case; locale "EN" and initials "ABC" give
        // "en_abc.jpg", and a null locale gives "abc.jpg". TRANSLATION_INITIALS must be stored,
        // because toLowerCase is called on it.
        String lang = getLocaleCode();
        StringBuilder newTranslationImagePath = new StringBuilder();
        if (lang != null) {
            newTranslationImagePath.append(lang.toLowerCase()).append("_");
        }
        newTranslationImagePath.append(this.getTranslationInitials().toLowerCase()).append(".jpg");

        return newTranslationImagePath.toString();
    }

    public String getTranslationLanguage() {
        // Returns null when no translation language is stored.
        return this.prefs().getString("TRANSLATION_LANGUAGE", null);
    }

    public boolean isMostReadTranslation() {
        // False unless the "TRANSLATION_MOST_READED" flag has been stored as true.
        return this.prefs().getBoolean("TRANSLATION_MOST_READED", false);
    }

}
