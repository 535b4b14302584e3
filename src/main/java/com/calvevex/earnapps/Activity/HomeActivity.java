/*
 * Runs the app's main screen, a navigation drawer that swaps fragments into the content frame.
 * onCreate makes one impression-and-click call per tab and creates the bundled database. It then
 * fills the drawer header with the stored name and mobile and wires the toolbar toggle, the
 * notification badge, the first fragment and the drawer listener, in that order. Each drawer item
 * replaces the content fragment and sets the toolbar title, and logout clears two preference
 * stores and opens the login screen. Back returns any other fragment to the tab fragment; on the
 * tab fragment it takes two presses within two seconds to leave.
 */
package com.calvevex.earnapps.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevex.earnapps.Database.BankDatabase;
import com.calvevex.earnapps.Fragment.AboutUsFragment;
import com.calvevex.earnapps.Fragment.ContactUsFragment;
import com.calvevex.earnapps.Fragment.DashboardFragment;
import com.calvevex.earnapps.Fragment.HowToLearnFragment;
import com.calvevex.earnapps.Fragment.MyGroupFragment;
import com.calvevex.earnapps.Fragment.NotificationFragment;
import com.calvevex.earnapps.Fragment.PaytmRechargeFragment;
import com.calvevex.earnapps.Fragment.RechargeEarningFragment;
import com.calvevex.earnapps.Fragment.RechargeHistoryFragment;
import com.calvevex.earnapps.Fragment.ShareFragment;
import com.calvevex.earnapps.Fragment.TabFragment;
import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Constant;
import com.calvevex.earnapps.Utils.Function;
import com.calvevex.earnapps.Utils.NetworkUtils;
import com.calvevex.earnapps.Utils.PrefManager;

import java.io.IOException;

public class HomeActivity extends AppCompatActivity {

    /**
     * Static, so it holds the view of the most recently created instance. It is assigned in
     * onCreate before setBadgeCounter, ConnectivityProcess, the drawer listener and onBackPressed
     * read it.
     */
    public static NavigationView mNavigationView;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Starts at 0 and is only ever assigned 0 in this class, so every check against 0 in the
     * drawer listener and in onBackPressed passes.
     */
    private int mCurrentSelectedPosition;
    /**
     * Static and assigned only inside the drawer listener, so it stays null until the first drawer
     * selection.
     */
    public static FragmentManager fragmentManager;
    /**
     * Holds the "name" and "mobile" shown in the drawer header; it is cleared on logout together
     * with taskPrefManager.
     */
    private PrefManager loginPrefManager;
    private PrefManager taskPrefManager;
    /**
     * Set by the first back press on the tab fragment and reset by a runnable posted 2000 ms
     * later, so a second press only exits inside that window.
     */
    boolean doubleBackToExitPressedOnce = false;
    private CoordinatorLayout mCoordinatorLayout;
    /**
     * Source of the "oldNotification" and "totalNotification" counts compared in setBadgeCounter.
     */
    private PrefManager notificationPrefManager;
    private TextView txtFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Runs before setContentView, with one call for each index from 1 through
        // Constant.TAB_COUNT inclusive; for example a count of 3 gives calls with 1, 2 and 3.
        for(int i=1;i<=Constant.TAB_COUNT;i++)
        {
            Function.GetImpressionAndClick(HomeActivity.this,i);
        }

        setContentView(R.layout.activity_main);
        BankDatabase db = new BankDatabase(HomeActivity.this);
        // An IOException from createDataBase is only printed, and onCreate carries on without the
        // database.
        try {
            db.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The store names are plain strings, so other code reaches the same values only by passing
        // the identical name.
        loginPrefManager = new PrefManager(getApplicationContext(), "LoginPreferences");
        taskPrefManager = new PrefManager(getApplicationContext(), "TaskPreferences");
        notificationPrefManager = new PrefManager(getApplicationContext(), "NotificationPref");

        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must be assigned before the header lookups below and before the four setup calls at the
        // end, all of which dereference it.
        mNavigationView = (NavigationView) findViewById(R.id.navigation_view);
        String Name = loginPrefManager.getString("name");
        String Mobile = loginPrefManager.getString("mobile");
        View header = mNavigationView.getHeaderView(0);
        TextView txtUserName = (TextView) header.findViewById(R.id.txtUserName);
        TextView txtMobile = (TextView) header.findViewById(R.id.txtMobile);
        txtUserName.setText(Name);
        txtMobile.setText(Mobile);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        txtFooter=(TextView) findViewById(R.id.txtFooter);
        txtFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("--------","TextView Footer Clicked.......-------------------------------------------------");
                Function.OpenEarnCashApp(HomeActivity.this);
            }
        });
        // setupActionBar needs drawerLayout and toolbar, which are already found above. The
        // network check then loads the first fragment, and the drawer listener is attached last.
        setupActionBar();
        setBadgeCounter();
        ConnectivityProcess();
        initNavigationDrawer();

    }

    protected void setupActionBar() {
        // The overridden drawer callbacks only call super; the toggle keeps the toolbar's drawer
        // icon in step with the drawer and opens it on tap.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Matches the toolbar indicator to the drawer's current open or closed state right after
        // the listener is attached.
        actionBarDrawerToggle.syncState();
    }

    private void ConnectivityProcess() {
        // Any status other than the string "404" counts as connected and loads a fresh
        // TabFragment. "404" shows the retry snackbar instead, leaving the content frame empty.
        if (!NetworkUtils.getConnectivityStatus(getApplicationContext()).equals("404")) {
            Function.resetLoadMorePref(getApplicationContext());
            FragmentManager FM = getSupportFragmentManager();
            FM.beginTransaction()
                    .replace(R.id.content_frame, new TabFragment())
                    .commit();
            // Menu item 0 is checked to match the tab fragment just loaded.
            mNavigationView.getMenu().getItem(0).setChecked(true);
            Log.d("FCM", "OtherFragment");
        } else {
            Snackbar snackbar;
            // LENGTH_INDEFINITE keeps the bar up until its action is tapped. RETRY calls this
            // method again, which checks the status anew and may show another snackbar.
            snackbar = Snackbar.make(findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ConnectivityProcess();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);

            // snackbar_text is the message view inside the design library's snackbar layout; its
            // colour is changed by looking it up directly.
            TextView textview = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textview.setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    public void initNavigationDrawer() {
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(final MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        // Fetched again on each selection and stored in the static field.
                        fragmentManager = getSupportFragmentManager();
                        switch (id) {
                            case R.id.home:
                                // The load-more preferences are reset only on this path and in
                                // ConnectivityProcess, just before a new TabFragment is shown.
                                Function.resetLoadMorePref(getApplicationContext());
                                menuItem.setChecked(true);
                                fragmentManager.beginTransaction().replace(R.id.content_frame, new TabFragment(), getResources().getString(R.string.Home)).commit();
                                drawerLayout.closeDrawers();
                                toolbar.setTitle(getResources().getString(R.string.app_name));
                                break;
                            case R.id.dashboard:
                                 menuItem.setChecked(true);
                                fragmentManager.beginTransaction().replace(R.id.content_frame, new DashboardFragment(), getResources().getString(R.string.dashboard)).commit();
                                 drawerLayout.closeDrawers();
                                 toolbar.setTitle(getResources().getString(R.string.dashboard));
                                 break;
                            case R.id.share:
                                // Always true, so this case and the two guarded cases after it run
                                // exactly like the unguarded ones.
                                if (mCurrentSelectedPosition == 0) {
                                    menuItem.setChecked(true);
                                    fragmentManager.beginTransaction().replace(R.id.content_frame, new ShareFragment(), getResources().getString(R.string.Share)).commit();
                                    mCurrentSelectedPosition = 0;
                                    drawerLayout.closeDrawers();
                                    toolbar.setTitle(getResources().getString(R.string.Share));
                                }
                                break;
                            case R.id.howToLearn:
                                if (mCurrentSelectedPosition == 0) {
                                    menuItem.setChecked(true);
                                    fragmentManager.beginTransaction().replace(R.id.content_frame, new HowToLearnFragment(), getResources().getString(R.string.HowTo)).commit();
                                    mCurrentSelectedPosition = 0;
                                    drawerLayout.closeDrawers();
                                    toolbar.setTitle(getResources().getString(R.string.HowTo));
                                }
                                break;
                            case R.id.aboutUs:
                                if (mCurrentSelectedPosition == 0) {
                                    menuItem.setChecked(true);
                                    // The fragment tag comes from the Home string, while the title
                                    // comes from AboutUs.
                                    fragmentManager.beginTransaction().replace(R.id.content_frame, new AboutUsFragment(), getResources().getString(R.string.Home)).commit();
                                    mCurrentSelectedPosition = 0;
                                    drawerLayout.closeDrawers();
                                    toolbar.setTitle(getResources().getString(R.string.AboutUs));
                                }
                                break;
                            case R.id.ContactUs:
                                menuItem.setChecked(true);
                                fragmentManager.beginTransaction().replace(R.id.content_frame, new ContactUsFragment(), getResources().getString(R.string.ContactUs)).commit();
                                drawerLayout.closeDrawers();
                                toolbar.setTitle(getResources().getString(R.string.ContactUs));
                                break;
                            case R.id.earning_report:
                                menuItem.setChecked(true);
                                fragmentManager.beginTransaction().replace(R.id.content_frame, new RechargeEarningFragment(), getResources().getString(R.string.earning_report)).commit();
                                drawerLayout.closeDrawers();
                                toolbar.setTitle(getResources().getString(R.string.earning_report));
                                break;
                            case R.id.requestPaytmBal:
                                menuItem.setChecked(true);
                                fragmentManager.beginTransaction().replace(R.id.content_frame, new PaytmRechargeFragment(), getResources().getString(R.string.request_paytm_bal)).commit();
                                drawerLayout.closeDrawers();
                                toolbar.setTitle(getResources().getString(R.string.request_paytm_bal));
                                break;
                            case R.id.rechargeHistory:
                                menuItem.setChecked(true);
                                fragmentManager.beginTransaction().replace(R.id.content_frame, new RechargeHistoryFragment(), getResources().getString(R.string.recharge_history)).commit();
                                drawerLayout.closeDrawers();
                                toolbar.setTitle(getResources().getString(R.string.recharge_history));
                                break;
                            case R.id.myGroup:
                                menuItem.setChecked(true);
                                fragmentManager.beginTransaction().replace(R.id.content_frame, new MyGroupFragment(), getResources().getString(R.string.myGroup)).commit();
                                drawerLayout.closeDrawers();
                                toolbar.setTitle(getResources().getString(R.string.myGroup));
                                break;
                            case R.id.notification:
                                menuItem.setChecked(true);
                                fragmentManager.beginTransaction().replace(R.id.content_frame, new NotificationFragment(), getResources().getString(R.string.Notification)).commit();
                                drawerLayout.closeDrawers();
                                toolbar.setTitle(getResources().getString(R.string.Notification));
                                // Hiding the badge does not change the stored counts, so
                                // setBadgeCounter shows it again on the next onCreate while old <
                                // total.
                                TextView view =(TextView) mNavigationView.getMenu().findItem(R.id.notification).getActionView();
                                view.setVisibility(View.GONE);
                                break;
                            case R.id.rateUs:
                                try {
                                    // Opens the store page for this app's package id. If
                                    // startActivity throws, for example when nothing can handle
                                    // the intent, the exception is printed and the drawer stays
                                    // open.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                    drawerLayout.closeDrawers();
                                    Log.d("Dev", "https://play.google.com/store/apps/details?id=" + getPackageName());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            case R.id.logout:
                                // Only the login and task stores are cleared, so the notification
                                // counts survive logout. finish is called before startActivity,
                                // but the login screen still opens.
                                loginPrefManager.clearSession();
                                taskPrefManager.clearSession();
                                finish();
                                Intent intent = new Intent(HomeActivity.this,LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                break;
                        }
                        // Returns true for every id, including unmatched ones, telling
                        // NavigationView the selection was handled.
                        return true;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The fragment currently in content_frame decides which branch runs.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (currentFragment instanceof TabFragment) {
            Log.d("----", "TabFragment");
            if (doubleBackToExitPressedOnce) {
                // No transaction here calls addToBackStack, so the default back handling has no
                // fragment to pop.
                super.onBackPressed();
            } else {
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // The Handler is created on the main thread, so the reset runnable runs there as
                // well.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }

        } else {
            Log.d("----", "OtherFragment");
            // Always true, so back from any other fragment builds a new TabFragment. Unlike the
            // home item, this path skips resetLoadMorePref.
            if (mCurrentSelectedPosition == 0) {
                mNavigationView.getMenu().getItem(0).setChecked(true);
                FragmentManager FM = getSupportFragmentManager();
                FM.beginTransaction()
                        .replace(R.id.content_frame, new TabFragment())
                        .commit();
                toolbar.setTitle(getResources().getString(R.string.app_name));
                mCurrentSelectedPosition = 0;
            }
        }
    }

    /**
     * Shows the unread count as a badge on the notification item and opens a dialog when there is
     * any. For example, old 3 and total 5 give a badge of "2"; equal counts, or old above total,
     * hide the badge with no dialog.
     */
    private void setBadgeCounter() {
        int oldNotification = notificationPrefManager.getInteger("oldNotification");
        int totalNotification = notificationPrefManager.getInteger("totalNotification");
        // Casts the notification item's action view to TextView, so the menu resource must give
        // that item a TextView action view.
        TextView view = (TextView) mNavigationView.getMenu().findItem(R.id.notification).getActionView();
        if (oldNotification < totalNotification) {
            view.setVisibility(View.VISIBLE);
            int unreadNotification = (totalNotification - oldNotification);
            view.setText(String.valueOf(unreadNotification));
            ShowAlertDialog(getString(R.string.notification_msg), "OK");
        } else {
            view.setVisibility(View.GONE);
        }
    }
    /**
     * Not cancelable, so back or an outside tap leaves it open and only the button closes it.
     */
    private void ShowAlertDialog(String msg,String positive_side_button) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        builder.setCancelable(false);
        builder.setMessage(msg)
                .setPositiveButton(positive_side_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The shown dialog closes by itself when its button is tapped; this
                        // handler builds a second dialog from the builder and dismisses that one.
                        AlertDialog alertDialog = builder.create();
                        alertDialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
