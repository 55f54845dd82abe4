/*
 * Shows a self-refreshing board of live statuses and messages, one line per numbered room, plus a
 * clock, a share button, a push topic subscription and an in-app update check. onCreate binds the
 * views and starts two Handler loops that re-post themselves every second. One loop calls refresh,
 * which fetches from API_URL through BackgroundTask with this activity as listener. The other
 * calls refreshTime. onSuccess parses the JSON reply and routes each entry by court_room_number to
 * a TextView. It reads and updates the shared fields lastAdminMessage and updatePopupShown, and
 * onDestroy stops both loops.
 */
package com.drasatia.displayboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.drasatia.displayboard.Background.BackgroundTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing BackgroundListener lets each BackgroundTask started by refresh report its reply
 * back to onSuccess or onFailure.
 */
public class DisplayActivity extends AppCompatActivity implements BackgroundTask.BackgroundListener
{
    /**
     * The status views take rooms 1 to 4 and 10 and blink for as long as the activity lives.
     */
    TextView tv_status1, tv_status2, tv_status3, tv_status4, tv_status5;
    /**
     * Room numbers map to message views as follows: 6 to 9 go to tv_msg1 to tv_msg4, 5 goes to
     * tv_msg5 (admin) and 11 goes to tv_msg6.
     */
    TextView tv_msg1, tv_msg2, tv_msg3, tv_msg4, tv_msg5,tv_msg6,tv_time,live_icon;
    Button btn_share;
    Animation animationBlink, liveBlink, marquee, msg_marquee;
    String API_URL = "https://board-api.example/display/android/get_live_status.php";
    /**
     * Holds the raw room 5 message last written, before underscores are replaced, so tv_msg5 is
     * only set again when the server text changes; starting empty means an empty first message is
     * never written.
     */
    String lastAdminMessage = "";
    /**
     * Stays 0 until the room 12 popup has been shown once, then 1 for the rest of this activity
     * instance.
     */
    Integer updatePopupShown = 0;
    Context context = this;
    /**
     * Run the polling and the clock; their callbacks are removed in onDestroy.
     */
    final Handler pollingHandler = new Handler();
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for an
     * activity field is the main thread, so both loops may update views directly.
     */
    final Handler clockHandler = new Handler();

    /**
     * Created in onCreate; checkForUpdates and startUpdateFlow depend on it being set first.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Must be registered in onCreate, before the activity is started, because
     * registerForActivityResult rejects later registration.
     */
    private ActivityResultLauncher<IntentSenderRequest> activityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_display);

        // findViewById only finds these views after setContentView has inflated activity_display.
        btn_share = findViewById(R.id.btn_share);
        tv_status1 = findViewById(R.id.tv_c1);
        tv_status2 = findViewById(R.id.tv_c2);
        tv_status3 = findViewById(R.id.tv_c3);
        tv_status4 = findViewById(R.id.tv_c4);
        tv_status5 = findViewById(R.id.tv_c5);

        tv_msg1 = findViewById(R.id.tv_msg1);
        tv_msg2 = findViewById(R.id.tv_msg2);
        tv_msg3 = findViewById(R.id.tv_msg3);
        tv_msg4 = findViewById(R.id.tv_msg4);
        tv_msg5 = findViewById(R.id.tv_msg5);
        tv_msg6 = findViewById(R.id.tv_msg6);

        tv_time = findViewById(R.id.time);
        live_icon = findViewById(R.id.live_icon);
        // A TextView only scrolls as a marquee when it is single-line and selected, hence the
        // three calls together.
        tv_msg5.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_msg5.setSelected(true);
        tv_msg5.setSingleLine();

        animationBlink = AnimationUtils.loadAnimation(this, R.anim.blink);
        liveBlink = AnimationUtils.loadAnimation(this, R.anim.live_blink);
        marquee = AnimationUtils.loadAnimation(this, R.anim.marquee);
        msg_marquee = AnimationUtils.loadAnimation(this, R.anim.msg_marquee);
        // Connectivity is checked only once, at creation; without a Wi-Fi or cellular transport no
        // polling starts, but the clock below still runs.
        if (NetworkUtils.haveNetworkConnection(context)) {
            //Repeat the task every second
            // The runnable re-posts itself, so refresh runs every 1000 ms, starting 1000 ms after
            // creation.
            pollingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                    pollingHandler.postDelayed(this, 1000); // Run again in 1 second
                }
            }, 1000);
        } else {
            // Not cancelable, so the only way out is RELOAD, which recreates the activity and
            // repeats the network check.
            new AlertDialog.Builder(DisplayActivity.this)
                    .setMessage("OOPS, No Internet Connectivity !")
                    .setPositiveButton("RELOAD", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Restart the activity with its original intent
                            finish();
                            // finish ends this instance and startActivity launches a fresh one
                            // with the same intent, whose onCreate runs the whole setup again.
                            startActivity(getIntent());
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        //Repeat the time updation every second
        // The clock ticks every second whether or not polling was started.
        clockHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTime();
                clockHandler.postDelayed(this, 1000); // Run again in 1 second
            }
        }, 1000);


        // All five status views share one Animation object, so they blink in step.
        tv_status1.startAnimation(animationBlink);
        tv_status2.startAnimation(animationBlink);
        tv_status3.startAnimation(animationBlink);
        tv_status4.startAnimation(animationBlink);
        tv_status5.startAnimation(animationBlink);
        live_icon.startAnimation(liveBlink);
        tv_msg1.startAnimation(msg_marquee);
        tv_msg2.startAnimation(msg_marquee);
        tv_msg3.startAnimation(msg_marquee);
        tv_msg4.startAnimation(msg_marquee);
        tv_msg6.startAnimation(msg_marquee);

        // Opens the system chooser with a fixed plain-text share message; no reply is expected.
        btn_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, This is the LIVE Case application to track on-going cases in Lakeside Bench.\n\nDownload from - https://apps.example/displayboard.apk");
                startActivity(Intent.createChooser(shareIntent, "Share this app via"));
            }
        });

        // Initialize Firebase
        FirebaseApp.initializeApp(this);

        // Subscribe to a topic when the app starts
        String topic = "ALL";
        // Subscribes this device to the "ALL" topic so that messages sent to that topic reach it;
        // the completion result is not acted on.
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });

        // Retrieve current device token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult();

                        }
                    }
                });






        // Initialize the AppUpdateManager
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Initialize the ActivityResultLauncher
        activityResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartIntentSenderForResult(),
        new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any result other than RESULT_OK, such as the user cancelling the update
                    // screen, is only logged, and the activity carries on.
                    if (result.getResultCode() != RESULT_OK) {
                        Log.e("UpdateFlow", "Update flow failed! Result code: " + result.getResultCode());
                    }
                }
            }
        );

        // Check for updates
        checkForUpdates();
    }

    /**
     * Fetches update info asynchronously and starts the flow only when an update is available and
     * IMMEDIATE is allowed. Only a success listener is attached, so a failed lookup does nothing.
     */
    private void checkForUpdates() {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                startUpdateFlow(appUpdateInfo);
            }
        });
    }

    /**
     * Hands Play's full-screen immediate-update flow to activityResultLauncher, so its outcome
     * arrives at the callback registered in onCreate.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                activityResultLauncher,
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
        );
    }


    /**
     * Compares the clicked view by identity with each message field and shows that field's current
     * text under a fixed title, for example tv_msg6 under "Court 5". Any other view only writes a
     * debug log line. The OK button and back both dismiss the dialog.
     */
    public void showMsgBox(View view) {
        // Create an AlertDialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Check which TextView was clicked and get its text
        if (view == tv_msg1) {
            builder.setTitle("CJ Court");
            builder.setMessage(tv_msg1.getText());
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        } else if (view == tv_msg2) {
            builder.setTitle("Court 2");
            builder.setMessage(tv_msg2.getText());
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        } else if (view == tv_msg3) {
            builder.setTitle("Court 3");
            builder.setMessage(tv_msg3.getText());
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        } else if (view == tv_msg4) {
            builder.setTitle("Court 4");
            builder.setMessage(tv_msg4.getText());
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        } else if (view == tv_msg5) {
            builder.setTitle("Admin Notification");
            builder.setMessage(tv_msg5.getText());
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        } else if (view == tv_msg6) {
            builder.setTitle("Court 5");
            builder.setMessage(tv_msg6.getText());
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        } else {
            Log.d("BLANK ELSE BODY", "No conditions matched.");
        }
    }

    /**
     * Starts a new BackgroundTask on every one-second tick; its reply goes to onSuccess or
     * onFailure.
     */
    public void refresh()
    {
        //get live data from server
        new BackgroundTask(this, API_URL, this).fetchData();
    }

    /**
     * Rebuilt every second: the first line is the date in the device locale's FULL style, and the
     * second is a 12-hour time, for example 15:07:09 becoming "03:07:09 PM" in an English locale.
     */
    public void refreshTime()
    {
        Calendar calendar = Calendar.getInstance();
        // Get the current date and time
        Date dateTime = calendar.getTime();
        // Format the date and time as a string
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        // A newline puts the date and the time on separate lines of tv_time.
        String formattedDateTime = dateFormat.format(dateTime) + "\n" + sdf.format(dateTime);
        // Apply the formatted date and time to your TextView
        tv_time.setText(formattedDateTime);
    }

    @Override
    public void onSuccess(String responseData)
    {
        // runOnUiThread lets this callback arrive on any thread while the view updates still run
        // on the UI thread.
        runOnUiThread(() -> {
            try {
                JSONObject result = new JSONObject(responseData);
                String code = result.getString("code");
                // Any code other than "1" leaves every view as it was.
                if (code.equals("1"))
                {
                    // The api responded with success code
                    JSONArray data = result.getJSONArray("live_status");

                    for (int i = 0; i < data.length(); i++)
                    {
                        final JSONObject ls = data.getJSONObject(i);
                        // Each entry's court_room_number is parsed as an int. A non-numeric value
                        // throws, which is caught below and skips the remaining entries of this
                        // reply. Example: {"court_room_number":"7","live_message":"Case_12_heard"}
                        // sets tv_msg2 to "Case 12 heard".
                        if (Integer.parseInt(ls.getString("court_room_number")) == 1) {
                            // Status texts only have underscores turned into spaces; message texts
                            // below are also trimmed.
                            tv_status1.setText(ls.getString("live_message").replace('_', ' '));
                        } else if (Integer.parseInt(ls.getString("court_room_number")) == 2) {
                            tv_status2.setText(ls.getString("live_message").replace('_', ' '));
                        } else if (Integer.parseInt(ls.getString("court_room_number")) == 3) {
                            tv_status3.setText(ls.getString("live_message").replace('_', ' '));
                        } else if (Integer.parseInt(ls.getString("court_room_number")) == 4) {
                            tv_status4.setText(ls.getString("live_message").replace('_', ' '));
                        } else if (Integer.parseInt(ls.getString("court_room_number")) == 10) {
                            tv_status5.setText(ls.getString("live_message").replace('_', ' '));
                        } else if (Integer.parseInt(ls.getString("court_room_number")) == 6) {
                            tv_msg1.setText(ls.getString("live_message").replace('_', ' ').trim());
                        } else if (Integer.parseInt(ls.getString("court_room_number")) == 7) {
                            tv_msg2.setText(ls.getString("live_message").replace('_', ' ').trim());
                        } else if (Integer.parseInt(ls.getString("court_room_number")) == 8) {
                            tv_msg3.setText(ls.getString("live_message").replace('_', ' ').trim());
                        } else if (Integer.parseInt(ls.getString("court_room_number")) == 9) {
                            tv_msg4.setText(ls.getString("live_message").replace('_', ' ').trim());
                        } else if (Integer.parseInt(ls.getString("court_room_number")) == 11) {
                            tv_msg6.setText(ls.getString("live_message").replace('_', ' ').trim());
                        } else if (Integer.parseInt(ls.getString("court_room_number")) == 12) {
                            // A live_message of exactly "1" triggers the popup, but only once,
                            // because updatePopupShown stays 1 afterwards.
                            if (updatePopupShown == 0 && ls.getString("live_message").equals("1")) {
                                // The flag is set before the dialog is built, so later polls that
                                // still carry "1" do not show it again.
                                updatePopupShown = 1;
                                // Show Popup-
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle("UPDATE !");
                                builder.setMessage("Please download the latest version of the app.");
                                builder.setCancelable(true);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                builder.create().show();
                            }
                        } else if (Integer.parseInt(ls.getString("court_room_number")) == 5) {
                            // Compares the raw text, so "A_B" and "A B" count as different
                            // messages even though both display as "A B".
                            if (!lastAdminMessage.equals(ls.getString("live_message")))
                            {
                                lastAdminMessage = ls.getString("live_message");
                                tv_msg5.setText(ls.getString("live_message").replace('_', ' ').trim());
                            }
                        } else {
                            // Room numbers outside the mapped set are ignored apart from a debug
                            // log.
                            Log.d("BLANK ELSE BODY", "No conditions matched.");
                        }
                    }
                }
                else
                {
                    // The API responded with a failure in code
                    Log.d("BLANK ELSE BODY", "No conditions matched.");
                }
            } catch (Exception e) {
                // A JSON or number error ends processing of this reply, but views already updated
                // earlier in the loop keep their new text.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onFailure(String errorMessage) {}

    @Override
    protected void onDestroy()
    {
        // A null token removes every pending runnable, which breaks the self-re-posting loops.
        // Without it they would keep polling and ticking after destroy and keep the activity
        // reachable.
        pollingHandler.removeCallbacksAndMessages(null);
        clockHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
