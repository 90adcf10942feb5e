/*
 * Hosts the app's main screen: a navigation drawer, a toolbar, an ad banner and a content frame
 * whose fragment is swapped through FragmentNavigator.replaceFragment. onCreate resets several
 * PreferenceStore values, shows StationFragment, reacts to launch extras and may post a
 * notification whose tap relaunches this activity with HelpClicked set. Drawer items either swap
 * the fragment, open a sibling app by package name, or show a dialog whose listener handles
 * installing it. Toolbar items toggle the SOUND preference or offer sharing by link or by APK
 * copy. Back presses read navigationState and backPressPending to pick between closing the drawer,
 * swapping fragments, leaving, and a two-press exit.
 */
package com.miderel.stationofthecross;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.chat.ActivityRefreshTask;
import app.chat.BibleInstallListener;
import app.chat.HomeFragment;
import app.chat.HymnInstallListener;
import app.chat.JoyfulSoundInstallListener;
import app.chat.MainActivityCancelListener;
import app.chat.MainActivityConfirmListener;
import app.chat.MissalInstallListener;
import app.chat.PrayersInstallListener;
import app.chat.ShareFragment;
import app.chat.StationFragment;
import app.chat.util.FragmentNavigator;
import app.chat.util.FragmentNavigator.Transition;
import app.chat.util.PreferenceStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miderel.stationofthecross.service.AutoDismissReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as its own drawer listener, so drawer taps arrive in onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Set in onCreate; shareAppText reads it, so sharing text before onCreate would fail on a null
     * reference.
     */
    public FirebaseAnalytics analytics;
    public AdView adView;
    /**
     * Set by the first back press at the root level; while it is true, the next back press
     * finishes the activity and ends the process.
     */
    public boolean backPressPending;
    /**
     * Created once per activity instance and reused by every delayed posting from onBackPressed,
     * two seconds after a first back press.
     */
    public final Runnable exitResetTask = new ActivityRefreshTask(this);
    /**
     * Static, so all instances share it and it outlives activity recreation within the process: 2
     * makes back show HomeFragment, 1 uses the default back behaviour, and any other value,
     * including the initial 0, needs a double press to exit.
     */
    public static int navigationState = 0;

    public static void copyAndShareApk(MainActivity activity) {
        //the share function
        ApplicationInfo api = activity.getApplicationContext().getApplicationInfo();
        String apkPath = api.sourceDir;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*"); //set the type of var for the intent call

        File originalApk = new File(apkPath);

        try {
            File tempFile = new File(activity.getExternalCacheDir() + "/ExtractedApk");

            //if the directory doesn't exist, then create it
            if (!tempFile.isDirectory()) {
                // mkdirs creates missing parent folders too; a false result here means the folder
                // could not be made, so nothing is shared.
                if (!tempFile.mkdirs()) return;
            }
            // The file name is the app label with spaces removed and lower-cased, so a label such
            // as "Station Of The Cross" gives stationofthecross.apk.
            tempFile = new File(tempFile.getPath() + "/" + activity.getString(api.labelRes).replace(" ", "").toLowerCase() + ".apk");
            // An existing copy is reused as the target; FileOutputStream truncates it, so each
            // share rewrites it completely.
            if (!tempFile.exists()) {
                if (!tempFile.createNewFile()) {
                    return;
                }
            }

            // try-with-resources closes both streams even when the copy fails partway.
            try (InputStream in = new FileInputStream(originalApk);
                 OutputStream out = new FileOutputStream(tempFile)) {

            // Copy the bits from Input stream to Output stream
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, and the > 0 test stops the loop there.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            }
            System.out.println("File copied.");

            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(tempFile));
            activity.startActivity(Intent.createChooser(intent, "Share app via"));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a drawer tap by item id. Content items replace the fragment in container_frame and
     * then close the drawer; sibling-app items return early and leave the drawer open; an unknown
     * id only closes the drawer. It always returns true, so the tapped item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        String month = new SimpleDateFormat("MM", Locale.getDefault()).format(new Date());
        int monthNumber = Integer.parseInt(month);
        Bundle bundle;
        Fragment fragment;

        Log.d("zzzzzzzzzzzzzzzzzzzz", "onNavigationItemSelected: "+monthNumber);

        if (id == R.id.home){
            fragment = new StationFragment();
            FragmentNavigator.replaceFragment(R.id.container_frame,
                    fragment,
                    this, null,
                    Transition.FADE_IN);
        }
        else if (id == R.id.nigeria){
            // HomeFragment receives the asset page through its url argument; the nigeria, rosary
            // and covid branches differ only in this value.
            bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/www/p19.html");
            fragment = new HomeFragment();
            fragment.setArguments(bundle);
            FragmentNavigator.replaceFragment(R.id.container_frame,
                    fragment,
                    this,null,
                    Transition.FADE_IN
            );
        }
        else if (id == R.id.rosary){
            bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/www/r1.html");
            fragment = new HomeFragment();
            fragment.setArguments(bundle);
            FragmentNavigator.replaceFragment(R.id.container_frame,
                    fragment,
                    this,null,
                    Transition.FADE_IN
            );
        }
        else if (id == R.id.covid){
            bundle = new Bundle();
            bundle.putString("url", "file:///android_asset/www/r2.html");
            fragment = new HomeFragment();
            fragment.setArguments(bundle);
            FragmentNavigator.replaceFragment(R.id.container_frame,
                    fragment,
                    this, null,
                    Transition.FADE_IN
            );
        }
        else if (id == R.id.missal){
            // getLaunchIntentForPackage returns null when the sibling app is not installed or has
            // no launcher activity; then a dialog offers it, and only its Yes button acts, through
            // MissalInstallListener.
            Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.miderel.missalfornigeria");
            if (intent != null) {
                // We found the activity now start the activity
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Setting Dialog Title
                builder.setTitle("Catholic Missal");
                // Setting Dialog Message
                builder.setMessage("The Catholic contains the 365 daily reading of the Catholic Church." +
                        " Would you like to get it on Playstore");
                // Setting Positive "Yes" Button
                builder.setPositiveButton("Yes, Get It", new MissalInstallListener(this));
                // Showing Alert Message
                builder.create().show();

            }
            // Returning here skips the drawer close at the end of the method, as the other
            // sibling-app branches also do.
            return true;
        }
        else if (id == R.id.hymn){
            // Same launch-or-offer pattern as the missal branch, each sibling app with its own
            // package name, dialog text and install listener.
            Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.miderel.catholichymn");
            if (intent != null) {
                // We found the activity now start the activity
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Setting Dialog Title
                builder.setTitle("Catholic Hymn");
                // Setting Dialog Message
                builder.setMessage("The Catholic Hymn App contains the hymns of the catholic hymn book, " +
                        "the hymns can be accessed anytime without internet connection. Would you like to get it on Playstore");
                // Setting Positive "Yes" Button
                builder.setPositiveButton("Yes, Get It", new HymnInstallListener(this));
                // Showing Alert Message
                builder.create().show();

            }
            return true;
        }
        else if (id == R.id.bible){
            Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.miderel.bible");
            if (intent != null) {
                // We found the activity now start the activity
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Setting Dialog Title
                builder.setTitle("Catholic Bible");
                // Setting Dialog Message
                builder.setMessage("The Catholic Bible App contains the 73 complete version of the Holy Bible used by Catholics." +
                        " It includes the deuterocanonical books. Would you like to get it on Playstore");
                // Setting Positive "Yes" Button
                builder.setPositiveButton("Yes, Get It", new BibleInstallListener(this));
                // Showing Alert Message
                builder.create().show();

            }
            return true;
        }
        else if (id == R.id.joyfulsound){
            Intent intent = this.getPackageManager()
                    .getLaunchIntentForPackage("com.miderel.joyfulsound");
            if (intent != null) {
                // We found the activity now start the activity
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Setting Dialog Title
                builder.setTitle("Joyful Sound");
                // Setting Dialog Message
                builder.setMessage("The Joyful Sound even contains more hymns (553 hymns of the JoyfulSound hymn Book)," +
                        " the hymns can be accessed anytime without internet connection. Would you like to get it on Playstore");
                // Setting Positive "Yes" Button
                builder.setPositiveButton("Yes, Get It", new JoyfulSoundInstallListener(this));
                // Showing Alert Message
                builder.create().show();

            }
            return true;
        }
        else if (id == R.id.prayers){
            Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.miderel.catholicprayers");
            if (intent != null) {
                // We found the activity now start the activity
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Setting Dialog Title
                builder.setTitle("Catholic Prayers");
                // Setting Dialog Message
                builder.setMessage("The Catholic Prayer App contains about 3156 catholic prayers, " +
                        "the prayers can be accessed anytime without internet connection. Would you like to get it on Playstore");
                // Setting Positive "Yes" Button
                builder.setPositiveButton("Yes, Get It", new PrayersInstallListener(this));
                // Showing Alert Message
                builder.create().show();
            }
            return true;
        }
        else if (id == R.id.contact){
            fragment = new ShareFragment();
            FragmentNavigator.replaceFragment(R.id.container_frame,
                    fragment,
                    this, null,
                    Transition.FADE_IN
            );
        }
        else if (id == R.id.chat){
            // GroupChatActivity is started on top of this one; the drawer below still closes, so
            // it is shut on return.
            startActivity(new Intent(this, GroupChatActivity.class));
        }

        // Reached by the fragment branches, the chat branch and any unmatched id.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds a plain-text share of the share_message string followed by the package name, logs a
     * share_image analytics event, then opens a chooser. The event is logged before the chooser
     * appears, so it is recorded even if the user cancels.
     */
    public final void shareAppText(){
        //the share function
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain"); //set the type of var for the intent call
        String shareBody = this.getString(R.string.share_message) + this.getPackageName();

        intent.putExtra(Intent.EXTRA_SUBJECT, "Station Of the Cross");
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);

        Bundle bundle = new Bundle();
        bundle.putString("image_name", "Share Station Of the Cross");
        String fullText = "I am " + PreferenceStore.INSTANCE.getString(getApplicationContext(), "Number", "");
        bundle.putString("full_text", fullText);
        analytics.logEvent("share_image", bundle);

        startActivity(Intent.createChooser(intent, "Sharing Option"));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so these two calls stay
        // above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        analytics = FirebaseAnalytics.getInstance(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each creation starts with sound off; onOptionsItemSelected flips this value from here.
        PreferenceStore.INSTANCE.putBoolean(this,"SOUND", false);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // DATEPOSITION and textSize are reset to 0 and 17 on every creation, overwriting any
        // earlier values.
        PreferenceStore.INSTANCE.putInt(getApplicationContext(), "DATEPOSITION", 0);
        PreferenceStore.INSTANCE.putInt(getApplicationContext(), "textSize", 17);
        Fragment fragment = new StationFragment();
        FragmentNavigator.replaceFragment(R.id.container_frame, fragment, this, null, Transition.FADE_IN);

        // firstTimer defaults to true, so only the first run enables chat and clears the flag;
        // later runs keep whatever IsChatEnabled holds.
        Boolean isFirstTimer = PreferenceStore.INSTANCE.getBoolean(this.getApplicationContext(), "firstTimer", true);
        if (isFirstTimer) {
            PreferenceStore.INSTANCE.putBoolean(getApplicationContext(), "IsChatEnabled", true);
            PreferenceStore.INSTANCE.putBoolean(this.getApplicationContext(), "firstTimer", false);
        }

        // ApiClicked opens this app's store page: the market: scheme goes to an installed store
        // app, and if none handles it, ActivityNotFoundException falls back to the web page.
        if (getIntent().getStringExtra("ApiClicked") != null) {
            final String appPackageName = this.getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
        // HelpClicked, set by the notification built below, replaces the StationFragment shown
        // earlier with ShareFragment; any exception from the swap is swallowed.
        if (getIntent().getStringExtra("HelpClicked") != null) {
            try {
                fragment = new ShareFragment();
                FragmentNavigator.replaceFragment(R.id.container_frame,
                        fragment,
                        this, null,
                        Transition.FADE_IN
                );
            }catch (Exception e){}
        }
        else {
            // Without HelpClicked, the support notification is posted on every creation until
            // HAS_HELPED_AGAIN becomes true.
            Boolean helpIsClicked = PreferenceStore.INSTANCE.getBoolean(this, "HAS_HELPED_AGAIN", false);
            if (!helpIsClicked) {

                Context context = this;

                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(R.drawable.catholic)
                                .setContentTitle("Catholic Missal")
                                .setContentText("God be with you...\nPlease support in sharing the gospel")
                                .setStyle(new NotificationCompat.BigTextStyle().bigText("God be with you...\nPlease support in sharing the gospel"))
                                .setSound(sound)
                                .setAutoCancel(true);
                // Tapping the notification relaunches MainActivity carrying HelpClicked, which
                // routes to ShareFragment in the branch above.
                Intent resultIntent = new Intent(this, MainActivity.class);
                try {
                    if ("OK".toLowerCase().contains("ok")) {
                        resultIntent.putExtra("HelpClicked", "goToHelp");
                    }
                } catch (Exception e) {
                }

                // The Dismiss action sends a broadcast to AutoDismissReceiver instead of opening
                // any screen.
                Intent intentAction = new Intent(context, AutoDismissReceiver.class);
                PendingIntent intentDismiss = PendingIntent.getBroadcast(context, 0, intentAction, 0);

                // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent,
                // so HelpClicked is present even if one was created on an earlier run.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);
                // The Open action and a tap on the notification body share one PendingIntent and
                // behave the same.
                mBuilder.addAction(android.R.drawable.ic_menu_info_details, "Open", resultPendingIntent);
                mBuilder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "Dismiss", intentDismiss);

                Notification notification = mBuilder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(this);

                // Both posts use notification id 1, so the second replaces the first rather than
                // adding another entry.
                mNotificationManager.notify(1, notification);
                mNotificationManager.notify(1, mBuilder.build());
            }
        }
        // A failure in ad setup is logged under the ADS tag and does not stop the activity from
        // finishing creation.
        try {
            //set up the sdk for the appID
            String appId = this.getString(R.string.admob_id);

            //Initialize
            MobileAds.initialize(this, appId);

            adView = findViewById(R.id.adView);
            AdRequest.Builder _builder = new AdRequest.Builder();
            AdRequest _request = _builder.build();
            adView.loadAd(_request);
        }catch (Exception e){
            Log.d("ADS", "onCreate: Error loading Ads: " + e.toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The speaker item flips the SOUND preference and rebuilds StationFragment: turning sound on
     * passes audio=yes, turning it off passes no arguments. For example, SOUND false is stored as
     * true and the new fragment gets audio=yes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.speaker) {
            Fragment fragment = new StationFragment();
            if (!PreferenceStore.INSTANCE.getBoolean(this,"SOUND", false)){
                PreferenceStore.INSTANCE.putBoolean(this,"SOUND", true);
                Bundle bundle = new Bundle();
                bundle.putString("audio", "yes");
                fragment.setArguments(bundle);
            }else {
                PreferenceStore.INSTANCE.putBoolean(this,"SOUND", false);
            }
            FragmentNavigator.replaceFragment(R.id.container_frame, fragment, this,null, Transition.FADE_IN);
        }
        else if (id == R.id.share){
            // The positive button (Share Link) goes to MainActivityConfirmListener and the
            // negative one (Share APK) to MainActivityCancelListener.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Share Application");
            alertDialog.setMessage("You can the application link to playstore or the application apk via Xender, bluetooth, Whatsapp or any other medium");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Share Link",
                    new MainActivityConfirmListener(this));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Share APK",
                    new MainActivityCancelListener(this));
            alertDialog.show();
            return true;
        }
        // The speaker branch also ends here, so its return value comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    // Starts the text share flow of the given activity
    public static void requestShareAppText(MainActivity activity) {
        activity.shareAppText();
    }

    // Sets the pending back-press state of the given activity
    public static boolean setBackPressPending(MainActivity activity, boolean pending) {
        // Returns the value just stored so a caller can set and test it in one expression.
        activity.backPressPending = pending;
        return pending;
    }

    /**
     * Checks run in order: an open drawer is closed first; otherwise navigationState picks the
     * action. In the default case a first press sets backPressPending, shows a toast and schedules
     * exitResetTask after 2000 ms; a second press before then finishes the activity and ends the
     * process.
     */
    @Override
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (navigationState == 2){
                FragmentNavigator.replaceFragment(R.id.container_frame,
                        new HomeFragment(),
                        this, null,
                        Transition.FADE_IN
                );
            }else {
                if (navigationState == 1){
                    super.onBackPressed();
                }
                else {
                    if (backPressPending) {
                        this.finish();
                        // System.exit does not return, so the toast and rescheduling below only
                        // run on a first press.
                        System.exit(0);
                    }
                    backPressPending = true;
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                    // new Handler() binds to the looper of the calling thread, the main thread
                    // here; 2 * 1000L is two seconds.
                    new Handler().postDelayed(
                            exitResetTask,
                            2 * 1000L
                    );
                }
            }
        }
    }
}
