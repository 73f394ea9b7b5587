/*
 * Shows a two-column grid of items through an AdManager adapter, with a navigation drawer, two
 * menu dialogs and one banner or MREC ad from the network named in MyApplication.adNetwork.
 * onCreate sets up the window, notifications and topic subscription, the drawer and the ads. When
 * the launching intent carries extras, it also hashes the signing certificates and, if enabled,
 * runs an installer check and a licence check. The same network string drives onPause, onResume
 * and onDestroy, which show or hide the ad container. For AdMob they also pause, resume or destroy
 * the banner and prune native ads from the shared items list. The drawer and back-press paths open
 * navDialog or confirmDialog, which are only built late in onCreate, so showDialog must not run
 * before then.
 */
package com.galretra.development

import banner.StartAppBannerListener

import notification.createNotificationChannel

import screen.WindowHelper

import system.SystemServices

import tasks.LogFailureListener

import app.ads.AdManager
import app.ads.AdRetryListener
import app.ads.AdShowingState
import app.ads.BannerListener
import app.ads.MainMenuClickListener
import app.ads.MaxBannerAdListener
import app.ads.NativeAdSpanSizeLookup
import app.ads.ReviewCompleteListener
import app.ads.UnityMainShowListener

import androidx.appcompat.app.ActionBarDrawerToggle

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.github.javiersantos.licensing.AESObfuscator
import com.github.javiersantos.licensing.LibraryChecker
import com.github.javiersantos.licensing.PreferenceObfuscator
import com.github.javiersantos.licensing.ServerManagedPolicy
import com.github.javiersantos.piracychecker.PiracyChecker
import com.github.javiersantos.piracychecker.`PiracyChecker$callback$1`
import com.github.javiersantos.piracychecker.`PiracyChecker$callback$2`
import com.github.javiersantos.piracychecker.`PiracyChecker$callback$3`
import com.github.javiersantos.piracychecker.`PiracyChecker$start$1`
import com.github.javiersantos.piracychecker.`PiracyChecker$verify$1`
import com.github.javiersantos.piracychecker.enums.Display
import com.github.javiersantos.piracychecker.enums.InstallerID
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError
import com.github.javiersantos.piracychecker.utils.SaltUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.ads.banner.Mrec
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.util.Random
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * The activity is its own drawer listener: onCreate passes this to the NavigationView, so every
 * drawer tap arrives in onNavigationItemSelected.
 */
class MainActivity : AppCompatActivity(),NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built once in onCreate from nav_dialog. showDialog(false) fills its mrec_ad_view slot with
     * the loaded MREC before showing it.
     */
    lateinit var navDialog: Dialog
    /**
     * Built once in onCreate from confirm_dialog and shown by showDialog(true), both from the exit
     * drawer item and from back press when the exit prompt is on.
     */
    lateinit var confirmDialog: Dialog
    /**
     * Its visibility doubles as state: back press treats a non-visible list as the preview being
     * open.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Adapter over the shared items list; onResume calls notifyDataSetChanged on it so removals
     * made in onPause are drawn.
     */
    lateinit var adManager: AdManager
    /**
     * Created only on the startapp path. showDialog adds it to the dialog only while it is
     * non-null.
     */
    var mrec: Mrec? = null
    /**
     * Created only on the applovin path. showDialog moves it into the dialog only once maxAdLoaded
     * is true.
     */
    @JvmField var maxAdView: MaxAdView? = null
    /**
     * Cast of applicationContext; onResume records this activity in it as currentActivity.
     */
    lateinit var myApplication: MyApplication
    lateinit var reviewManager: ReviewManager
    /**
     * Set only on the admob path, so every lifecycle method checks it for null before pausing,
     * resuming or destroying it.
     */
    @JvmField var adView: AdView? = null
    /**
     * Outer ad area whose visibility the lifecycle methods toggle; the networks' views go into
     * banner_container or the dialog.
     */
    lateinit var adContainer: LinearLayout


    /**
     * Companion lists live for the whole process, not one activity instance, so items and their
     * pruned state survive activity recreation.
     */
    companion object {
        /**
         * Mixed content typed as Any. onPause removes every NativeAd entry from it once the click
         * limit is reached.
         */
        @JvmField
        val items: ArrayList<Any> = ArrayList()
        @JvmField
        val extraItems: ArrayList<Any> = ArrayList()

        // Restart: the next splash counts shown ads from 0 again.
        @JvmStatic
        fun resetSession(activity: MainActivity) {
            AdShowingState.showCount = 0
        }

        @JvmStatic
        fun clearAdCache(activity: MainActivity) {
            // Deletes the whole app cache directory and its contents, not just ad files; the
            // Boolean result is ignored.
            activity.cacheDir.deleteRecursively()
        }
    }

    /**
     * Assigned only on the admob branch of onCreate and read only there.
     */
    lateinit var bannerFrame: FrameLayout
    /**
     * Holds the preview layout. Home and back press clear its activated flag when returning to the
     * list.
     */
    lateinit var viewStub: ViewStub
    lateinit var toolbar: Toolbar

    /**
     * Each branch acts on one item id; afterwards the drawer is closed and true is returned, which
     * tells NavigationView to show the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.nav_home) {
            // Return to the list: the same three steps back press uses when the preview is open.
            viewStub.isActivated=false
            recyclerView.visibility=View.VISIBLE
            toolbar.visibility=View.VISIBLE

        } else if (item.itemId == R.id.nav_more) {
            val intent= Intent(this,AppsActivity::class.java)
            startActivity(intent)
        } else if (item.itemId == R.id.nav_rate) {
            // The market scheme opens the store app directly. The flags keep it out of this app's
            // history and let it open as its own task/document.
            val url = "market://details?id=" + packageName
            val rate = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            rate.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // With no app for the market scheme, startActivity throws ActivityNotFoundException
            // and the same listing is opened as a web URL instead.
            try {
                startActivity(rate)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        } else if (item.itemId == R.id.nav_share) {
            // Plain-text share through a chooser titled "Share Link", built from the app name and
            // the store link for this package.
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Download Now !!!\n" + getString(R.string.app_name) + "\n" + "http://play.google.com/store/apps/details?id=" + packageName
            )
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Share Link"
                )
            )
        } else if (item.itemId == R.id.nav_close) {
            // Close opens the ad dialog and exit opens the confirm dialog; both uncheck the item
            // so it does not stay highlighted.
            showDialog(false)
            item.isChecked=false
        } else if (item.itemId == R.id.nav_exit) {
             showDialog(true)
            item.isChecked=false
        }
        // Runs after every branch, including home and share.
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        drawer.closeDrawers()
        return true
    }


    /**
     * The container is made visible first. The listener is given this activity and
     * banner_container; this method does not add the Banner to any view itself. The Banner is
     * stored in startAppBanner before loadAd.
     */
    fun loadStartAppBanner() {
        adContainer.visibility=View.VISIBLE
        val container: FrameLayout = findViewById(R.id.banner_container)
        val mBannerAdDisplayListener = StartAppBannerListener().apply {
            activity = this@MainActivity
            this.container = container
        }
        val adPrefs = Banner(this, mBannerAdDisplayListener)
        startAppBanner= adPrefs
        adPrefs.setGravity(Gravity.CENTER)
        startAppBanner!!.loadAd()
    }

    /**
     * Loads the Banner_Home placement at the dynamic size for this activity. The listener is
     * handed banner_container as its target. adContainer is not made visible here; onResume does
     * that for unity.
     */
    fun loadUnityBanner() {
        val rootBottomLayout: FrameLayout = findViewById(R.id.banner_container)
        val unityBanner = BannerView(this, "Banner_Home", UnityBannerSize.getDynamicSize(this))
        this.unityBanner = unityBanner
        unityBanner.load()
        unityBanner.listener = BannerListener(this,rootBottomLayout)
    }


    /**
     * Kept so the StartApp banner object stays referenced after loadStartAppBanner returns.
     */
    var startAppBanner: Banner? = null
    var unityBanner: BannerView? = null
    /**
     * Gate for the applovin MREC in showDialog; this file only reads it.
     */
    @JvmField var maxAdLoaded = false
    /**
     * false shows the menu dialog with an optional MREC; true shows the exit confirmation. Click
     * listeners are recreated on each call.
     */
    fun showDialog(isDownload: Boolean) {
        if (!isDownload) {
            if (MyApplication.adNetwork == "startapp" && mrec != null) {
                val container: RelativeLayout = navDialog.findViewById(R.id.mrec_ad_view)
                container.gravity = Gravity.CENTER_HORIZONTAL
                container.visibility = View.VISIBLE
                // Clearing the slot first means the same ad view, already a child from an earlier
                // opening, is not added a second time. Adding a view that still has a parent
                // throws IllegalStateException.
                container.removeAllViews()
                container.addView(mrec)
            } else if (MyApplication.adNetwork == "applovin" && maxAdLoaded) {
                val container: RelativeLayout = navDialog.findViewById(R.id.mrec_ad_view)
                container.gravity = Gravity.CENTER_HORIZONTAL
                container.visibility = View.VISIBLE
                container.removeAllViews()
                container.addView(maxAdView)
            }
            val close = navDialog.findViewById<Button>(R.id.btn_close)
            val disableAds = navDialog.findViewById<ImageView>(R.id.btn_remove_ads)
            val exit = navDialog.findViewById<Button>(R.id.btn_exit)
            // MainMenuClickListener codes: 0 close, 1 remove ads and 2 exit in this dialog; 3
            // remove ads and 4 exit in the confirm dialog.
            close.setOnClickListener(MainMenuClickListener(this,0))
            disableAds.setOnClickListener(MainMenuClickListener(this,1))
            exit.setOnClickListener(MainMenuClickListener(this,2))
            navDialog.show()
        } else {
            // Confirm Dialog
            val disableAds = confirmDialog.findViewById<ImageView>(R.id.btn_remove_ads)
            val exit = confirmDialog.findViewById<Button>(R.id.btn_exit)
            disableAds.setOnClickListener(MainMenuClickListener(this,3))
            exit.setOnClickListener(MainMenuClickListener(this,4))
            confirmDialog.show()
        }
    }

    /**
     * Converts with the current display density and truncates. For example, 50 dp at density 2.0
     * gives 100 px, and 25 dp at 1.5 gives 37.5, which becomes 37.
     */
    fun dpToPixels(dp: Int): Int {
        val res = resources
        val displayMetrics = res.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), displayMetrics).toInt()
    }

    /**
     * Custom handling applies only when the activity was started with extras; otherwise back
     * behaves as default. The order is: close an open drawer, then the exit prompt if enabled,
     * then leave the preview, else show the menu dialog. With showExitPrompt true, the confirm
     * dialog wins even while the preview is open.
     */
    override fun onBackPressed() {
        if (intent.extras != null) {
            val drawer: DrawerLayout? = findViewById(R.id.drawer_layout)
            if (drawer != null) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawers()
                    return
                }
            }
            if (MyApplication.showExitPrompt) {
                showDialog(true)
            }else if (recyclerView.visibility!=View.VISIBLE) {
                viewStub.isActivated=false
                recyclerView.visibility=View.VISIBLE
                toolbar.visibility=View.VISIBLE
            }else{
                showDialog(false)
            }
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("WrongViewCast")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val w = window
        // Hides the status bar for this window.
        w.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // FLAG_SECURE makes the system block screenshots and showing the window on non-secure
        // displays.
        w.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Must run before any findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_main)

        toolbar = findViewById(R.id.toolbar)
        toolbar.title=MyApplication.appName
        setSupportActionBar(toolbar)
        myApplication = applicationContext as MyApplication
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            windowManager.defaultDisplay
        } else {
            WindowHelper.applyWindow(this)
        }
        // finish only schedules the close; the rest of onCreate still runs.
        if (MyApplication.closeOnStart) {
            finish()
        }

        FirebaseMessaging.getInstance().g()

        // Notification channels exist from API 26 on. The !! throws if SystemServices.get returns
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.notification_channel_name)
            val description = getString(R.string.notification_channel_description)
            val notificationManager = SystemServices.get(this) as NotificationManager?

            val channel = createNotificationChannel(name,description)

            notificationManager!!.createNotificationChannel(channel)
        }

        // subscribe to the app's topic
        val messaging = FirebaseMessaging.getInstance()
        // Topic is the package name, an underscore and the app_code string; for example, an
        // app_code of 7 gives "com.galretra.development_7". ReviewCompleteListener gets code 1
        // here and code 0 for the review flow.
        messaging.subscribeToTopic(packageName+"_"+getString(R.string.app_code))
            .addOnCompleteListener(ReviewCompleteListener(this,1))
            .addOnFailureListener(LogFailureListener())


        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.setDrawerListener(toggle)
        // Aligns the toolbar's drawer icon with the drawer's current open/closed state.
        toggle.syncState()
        val navigationView: NavigationView = findViewById(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this);

        recyclerView = findViewById(R.id.itemsList)

        viewStub = findViewById(R.id.preview)
        // A ViewStub's layout must be set before it is inflated, so this precedes handing the stub
        // to AdManager.
        viewStub.layoutResource = R.layout.preview_view

        // AdManager gets the shared items plus the list, stub and toolbar it switches between.
        adManager = AdManager(this, items, recyclerView, viewStub,toolbar)

        // Signature hashing and the licence checks run only when the intent has extras, the same
        // condition back press uses.
        val parent = intent.extras
        if (parent != null) {
            val value = parent.getInt("ROTATION")
            // signing certificate hashes of this install
            val allHashes: MutableList<String> = ArrayList()
            // From API 28, signingInfo is used: the current signers when there are several, else
            // the certificate history. Any exception leaves an empty array, so no hashes are
            // produced.
            val signers: Array<Signature> = try {
                val packageInfo: PackageInfo = packageManager.getPackageInfo(
                    packageName,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val signingInfo: SigningInfo = packageInfo.signingInfo!!
                    if (signingInfo.hasMultipleSigners()) signingInfo.apkContentsSigners else signingInfo.signingCertificateHistory
                } else {
                    packageInfo.signatures!!
                }
            } catch (e: Exception) {
                arrayOf()
            }
            for (signature in signers) {
                // "SHA" is SHA-1 in the Java providers. Each certificate's 20-byte digest becomes
                // a 28-character Base64 string; trim removes the newline Base64.DEFAULT appends.
                val digest = MessageDigest.getInstance("SHA")
                digest.update(signature.toByteArray())
                try {
                    allHashes.add(Base64.encodeToString(digest.digest(), Base64.DEFAULT).trim())
                } catch (e: Exception) {
                    // a signature that cannot be encoded is skipped
                }
            }
            val filteredHashes: MutableList<String> = ArrayList()
            for (str in allHashes) {
                // isNotBlank already implies isNotEmpty; empty and whitespace-only strings are
                // dropped.
                if (str.isNotEmpty() && str.isNotBlank()) filteredHashes.add(str)
            }
            for (hash1 in filteredHashes)Log.e("Signature",hash1)
            if (MyApplication.piracyCheckEnabled) {
                // The checker's fields are set here before the checks below read them: k supplies
                // the installer list, e selects the licence path, j is handed to LibraryChecker
                // and r is the context used throughout.
                val checker = PiracyChecker(this)
                checker.e = true
                checker.j = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjS6nky2E0yroexwOAuCFbl+5cfdoY4e4QSUDlXLBUY97TLcustRg6nd5UHxIx94gwf0HyxhkvmDYUBVgEQk4i5WzX2NTd7nZHGRw7cLX2dYWlmDyfpplZD4pNUw2kOPwtfymIqK6lZauc9CXiIWgwyUnopDMR2iP1mLyQALVp0aqSUVS9JgTfO3pP6GZD5ptf/wR3xl51Ug++jb8fLtbVG7ZVdi1QswTYvPiXe5HrtPnKKQf4/GCFaq+QsgmClJwMFkZ0Mv6icpMosNf6kgkN2KHb/A3Qyz+6M7BmW6tRJuc6EI7ocM9FZ+gK2RZYp7ZQBdBJDnMtFWwenh2B1stxwIDAQAB"
                checker.f = true
                checker.a = Display.DIALOG
                checker.k.addAll(listOf(InstallerID.GOOGLE_PLAY, InstallerID.AMAZON_APP_STORE, InstallerID.GALAXY_APPS))
                checker.g = true
                checker.i = "valid_license"
                // Stays null when checker.r is null.
                checker.h = checker.r?.getSharedPreferences("my_app_preferences", Context.MODE_PRIVATE)
                // default callbacks when none were set
                if (checker.m == null && checker.n == null) {
                    val defaultCallback = `PiracyChecker$start$1`(checker)
                    checker.m = `PiracyChecker$callback$1`(defaultCallback)
                    checker.n = `PiracyChecker$callback$2`(defaultCallback)
                    checker.o = `PiracyChecker$callback$3`(defaultCallback)
                }

                // the app must come from one of the allowed stores
                val installerIds = checker.k
                // An empty installer list passes. Otherwise each ID's b string is split on "|",
                // with trailing empties dropped, so "a|b|" yields a and b. The installer package
                // must be non-null and match one name, so a null installer fails. If checker.r is
                // null the check also fails.
                var installerValid = installerIds.isEmpty()
                if (!installerValid) {
                    val checkerContext = checker.r
                    if (checkerContext != null) {
                        val installerNames = ArrayList<String>()
                        val installerPackageName = checkerContext.packageManager
                            .getInstallerPackageName(checkerContext.packageName)
                        for (installerId in installerIds) {
                            val installer = installerId.b
                            val names = if (installer.contains("|")) {
                                ArrayList(listOf(*installer.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
                            } else {
                                ArrayList(listOf(installer))
                            }
                            installerNames.addAll(names)
                        }
                        installerValid = installerPackageName != null && installerNames.contains(installerPackageName)
                    }
                }

                if (!installerValid) {
                    // On failure, the error callback gets INVALID_INSTALLER_ID; with n null,
                    // nothing is reported.
                    checker.n?.a(PiracyCheckerError.INVALID_INSTALLER_ID, null)
                } else if (checker.e) {
                    // licence check against Google Play
                    val deviceId = Settings.Secure.getString(checker.r?.contentResolver, "android_id")
                    checker.a()
                    val saltContext = checker.r
                    // The salt is cached in SaltUtils.a, so the preference file is read only on
                    // the first run per process. A missing key or any exception while reading
                    // leaves it null.
                    if (SaltUtils.a == null) {
                        var salt: ByteArray? = null
                        if (saltContext != null) {
                            salt = try {
                                val sharedPreferences: SharedPreferences = saltContext.getSharedPreferences(
                                    saltContext.packageName + "_preferences", Context.MODE_PRIVATE)
                                if (sharedPreferences.contains("salty-salt")) {
                                    val savedSalt = sharedPreferences.getString("salty-salt", null)
                                    if (savedSalt != null) SaltUtils.a(savedSalt) else null
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                        }
                        SaltUtils.a = salt
                        // no stored salt: create one and keep it in the preferences
                        if (salt == null) {
                            // A new 20-byte salt: nextInt(600) - 300 gives -300 to 299, and toByte
                            // wraps into the byte range, so 299 becomes 43 and -300 becomes -44.
                            SaltUtils.a = ByteArray(20)
                            val random = Random()
                            val newSalt = SaltUtils.a
                            if (newSalt != null) {
                                for (i in 0..19) newSalt[i] = (random.nextInt(600) - 300).toByte()
                            }
                            if (saltContext != null) {
                                val editor = saltContext.getSharedPreferences(
                                    saltContext.packageName + "_preferences", Context.MODE_PRIVATE).edit()
                                // Saved as space-separated decimals, such as "43 -44 12", under
                                // salty-salt in <package>_preferences so later runs reuse the same
                                // salt.
                                val builder = StringBuilder()
                                val storedSalt = SaltUtils.a
                                if (storedSalt != null) {
                                    for (i in storedSalt.indices) {
                                        if (i > 0) builder.append(" ")
                                        builder.append(storedSalt[i].toString())
                                    }
                                }
                                editor.putString("salty-salt", builder.toString()).apply()
                            }
                        }
                    }
                    val salt = SaltUtils.a
                    val appPackage = checker.r?.packageName
                    val obfuscator = AESObfuscator()
                    try {
                        val keyFactory = SecretKeyFactory.getInstance("PBEWITHSHAAND256BITAES-CBC-BC")
                        val encoded = keyFactory.generateSecret(
                            PBEKeySpec((appPackage + deviceId).toCharArray(), salt, 1024, 256)).encoded
                        val spec = SecretKeySpec(encoded, "AES")
                        val encryptor = Cipher.getInstance("AES/CBC/PKCS5Padding")
                        obfuscator.a = encryptor
                        encryptor.init(Cipher.ENCRYPT_MODE, spec, IvParameterSpec(AESObfuscator.c))
                        val decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding")
                        obfuscator.b = decryptor
                        decryptor.init(Cipher.DECRYPT_MODE, spec, IvParameterSpec(AESObfuscator.c))
                    } catch (e: GeneralSecurityException) {
                        throw RuntimeException("Invalid environment", e)
                    }
                    val policy = ServerManagedPolicy()
                    policy.e = 0L
                    val policyPreferences = saltContext!!.getSharedPreferences(
                        "com.github.javiersantos.licensing.ServerManagedPolicy", Context.MODE_PRIVATE)
                    val preferenceObfuscator = PreferenceObfuscator(policyPreferences, obfuscator)
                    policy.g = preferenceObfuscator
                    policy.f = Integer.parseInt(preferenceObfuscator.a("lastResponse", 3144.toString()))
                    policy.a = java.lang.Long.parseLong(preferenceObfuscator.a("validityTimestamp", "0"))
                    policy.b = java.lang.Long.parseLong(preferenceObfuscator.a("retryUntil", "0"))
                    policy.c = java.lang.Long.parseLong(preferenceObfuscator.a("maxRetries", "0"))
                    policy.d = java.lang.Long.parseLong(preferenceObfuscator.a("retryCount", "0"))
                    // LibraryChecker gets the context, the loaded policy and checker.j; it is
                    // stored on the checker and started with the verify callback.
                    val libraryChecker = LibraryChecker(saltContext, policy, checker.j)
                    checker.p = libraryChecker
                    libraryChecker.a(`PiracyChecker$verify$1`(checker))
                } else {
                    checker.b(true)
                }
            }
        }

        // ads
        val cm=  getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        adContainer = findViewById(R.id.ad_view)
        if (info != null) {
            if (MyApplication.adNetwork.equals("admob", ignoreCase = true)) {
                adContainer.visibility = View.VISIBLE
                adView = AdView(this)
                bannerFrame = findViewById(R.id.banner_container)
                adContainer = findViewById(R.id.ad_view)
                adView!!.adUnitId = MyApplication.admobBannerId

                // Get the ad size with screen width.
                val displayMetrics = DisplayMetrics()
                // Before the first layout pass, as here, the frame's width is 0, so the screen
                // width is used. For example, 1080 px at density 2.625 gives 411 dp, and 405 is
                // requested.
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                val view: View = bannerFrame
                var width: Float = view.width.toFloat()

                if (width == 0f) {
                    width = displayMetrics.widthPixels.toFloat()
                }

                val density = displayMetrics.density
                val adWidth =   (width / density).toInt()

                adView!!.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth - 6)
                val extras = Bundle()
                // Asks for a bottom-collapsible banner; a fresh random request id is generated on
                // every onCreate.
                extras.putString("collapsible", "bottom")
                extras.putString("collapsible_request_id", UUID.randomUUID().toString())
                val adRequest: AdRequest = AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()

                adView!!.loadAd(adRequest)
                if (bannerFrame != null) {
                    bannerFrame.removeAllViews()
                    bannerFrame.addView(adView)
                    // AdRetryListener receives the same request, with code 1.
                    adView!!.adListener = AdRetryListener(this,adRequest,1)
                }
            } else if (MyApplication.adNetwork == "startapp" &&
                !MyApplication.adsDisabled
            ) {
                // StartApp loads both the bottom banner and an MREC kept for the menu dialog.
                loadStartAppBanner()
                mrec = Mrec(this)
                mrec!!.loadAd()
            } else if (MyApplication.adNetwork == "unity" &&
                !MyApplication.adsDisabled
            ) {
                loadUnityBanner()
            } else if (MyApplication.adNetwork == "applovin" &&
                !MyApplication.adsDisabled
            ) {
                // The MREC is sized 300x250 dp in pixels and loaded but not attached here.
                // showDialog attaches it once maxAdLoaded is set.
                maxAdView = MaxAdView(MyApplication.applovinMrecId, MaxAdFormat.MREC, this)!!
                maxAdView!!.setListener(MaxBannerAdListener(this))

                // Set Banner size
                val width = AppLovinSdkUtils.dpToPx(this, 300)
                val height = AppLovinSdkUtils.dpToPx(this, 250)
                val params = FrameLayout.LayoutParams(width, height)
                maxAdView!!.setLayoutParams(params)
                maxAdView!!.loadAd()
            } else {
                // Reached for an unknown network or when ads are disabled for a non-admob network.
                adContainer.visibility = View.GONE
            }
        }

        navDialog = Dialog(this)
        // A window feature has to be requested before setContentView on the same dialog.
        navDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        navDialog.setContentView(R.layout.nav_dialog)
        confirmDialog = Dialog(this)
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        confirmDialog.setContentView(R.layout.confirm_dialog)

        recyclerView.setHasFixedSize(true)

        val layoutManager = GridLayoutManager(this, 2)
        // Two columns; NativeAdSpanSizeLookup decides how many of them each position spans.
        layoutManager.spanSizeLookup = NativeAdSpanSizeLookup()

        recyclerView.layoutManager = layoutManager

        recyclerView.adapter = adManager

        // Falls back to the activity when applicationContext is null.
        val context: Context = this.applicationContext ?: this
        reviewManager = ReviewManagerFactory.create(context)
        // A review flow is requested on every onCreate; ReviewCompleteListener with code 0 handles
        // the result.
        reviewManager.requestReviewFlow().addOnCompleteListener(ReviewCompleteListener(this,0))
            .addOnFailureListener(LogFailureListener())

        // Cleared last, after the whole setup above has run.
        SplashActivity.splashShown = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * The click counter restarts at 0 whenever this activity is destroyed. Only admob has a view
     * to destroy; the others just hide the container.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.adClickCount = 0
        if (MyApplication.adNetwork.equals("admob", ignoreCase = true)) {
            if (adView != null) adView!!.destroy()
        } else if (MyApplication.adNetwork == "startapp") {
            adContainer.visibility = View.GONE
        } else if (MyApplication.adNetwork == "unity") {
            adContainer.visibility = View.GONE
        } else if (MyApplication.adNetwork == "applovin") {
            adContainer.visibility = View.GONE
        }

    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // No item has its own case; every selection goes to the superclass.
        return when (item.itemId) {

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only admob matches exactly here; its container is hidden only when adView exists.
        if (MyApplication.adNetwork == "admob") {
            if (adView != null) {
                adView!!.pause()
                adContainer.visibility = View.GONE
                // Native ads are removed from items once adClickCount reaches adLevel.
                if (MyApplication.adLevel <= MyApplication.adClickCount) {
                    // After a removal, i is decremented so the element that shifted into slot i is
                    // checked next. For [A, N1, N2, B], N1 goes at i=1, then N2 is found at i=1
                    // again, leaving [A, B].
                    var i = 0
                    while (i < items.size) {
                        if (items[i] is NativeAd) items.removeAt(i--)
                        i++
                    }
                }
            }
        } else if (MyApplication.adNetwork == "startapp") {
            adContainer.visibility = View.GONE
        } else if (MyApplication.adNetwork == "unity") {
            adContainer.visibility = View.GONE
        } else if (MyApplication.adNetwork == "applovin") {
            adContainer.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws first so items pruned in onPause disappear from the grid.
        adManager.notifyDataSetChanged()
        myApplication.currentActivity = this
        // The banner resumes while adClickCount has not passed adLevel. For example, with level
        // 3 and current 3 it still shows.
        if (MyApplication.adNetwork.equals("admob", ignoreCase = true)
            && MyApplication.adLevel >= MyApplication.adClickCount
            && adView != null
        ) {
            // With level 3 and a count of 4, this branch fails, and no other branch matches admob,
            // so the container stays hidden from onPause.
            adView!!.resume()
            adContainer.visibility = View.VISIBLE
        } else if (MyApplication.adNetwork == "startapp") {
            adContainer.visibility = View.VISIBLE
        } else if (MyApplication.adNetwork == "unity") {
            adContainer.visibility = View.VISIBLE
        } else if (MyApplication.adNetwork == "applovin") {
            adContainer.visibility = View.VISIBLE
        }
        // A pending request from elsewhere shows the Interstitial_Return placement each time the
        // activity resumes while showRequested is true.
        if (MyApplication.adNetwork == "unity" && AdShowingState.showRequested) {
            UnityAds.show(
                this,
                "Interstitial_Return",
                UnityMainShowListener(this)
            )
        }
    }

}
