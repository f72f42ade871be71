/*
 * Runs the app's dashboard screen. onCreate goes fullscreen, inflates the layout, and builds the
 * ReferralHelper and AdManager before any button is wired, because setupClickListeners and the
 * handlers dereference adManager with !!. The start and album buttons record pickSource, check
 * storage permission (directly or through onRequestPermissionsResult), and open a system image
 * chooser. onActivityResult loads the chosen image into AppConstants and passes its Uri to
 * AutoCropActivity. menuListener is handed to AdManager and opens another screen for the "more" or
 * "album" keys, the same keys passed to showInterstitial.
 */
package com.cyreno.autochanger

import android.Manifest.permission
import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.cyreno.autochanger.Auto_ImageEdit.MyCreattionActivity
import com.cyreno.autochanger.Auto_cropActivity.AutoCropActivity
import com.cyreno.autochanger.autum.activity.LoginActivity
import com.cyreno.autochanger.autum.helper.ReferralHelper
import com.cyreno.autochanger.common.AppConstants
import com.cyreno.autochanger.listener.OptionSelectListener
import com.cyreno.autochanger.ads.AdManager

class LunchActvity : AppCompatActivity() {

    /**
     * Request code for the image chooser; onActivityResult acts only on results that carry it.
     */
    private var pickImageRequestCode = 1001

    /**
     * Stays null until onCreate builds it, so nothing that uses it may run earlier.
     */
    var adManager: AdManager? = null
        private set
    /**
     * The share handler reads this and does nothing while it is null.
     */
    var referralHelper: ReferralHelper? = null
        private set

    // Looks up a view by id once and keeps it for later calls
    public fun findCachedView(viewId:Int):View?{
        // The map is created on first use, so an activity that never looks up a view allocates
        // none.
        if (viewCache==null){
            viewCache = HashMap()
        }

        // A missing id stores null, which reads back like an absent key, so later calls for it
        // search the layout again.
        var view = viewCache!!.get(viewId)
        if (view==null){
            view = findViewById<View>(viewId)
            viewCache!!.put(viewId, view)
        }

        return view
    }


    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // data can be null, for example after a cancelled pick; the ?. then yields a null uri and
        // nothing happens.
        val uri = data?.data
        // A cancelled pick or any other request code is ignored.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK) {
            if (uri != null) {
                try {
                    // Each getBitmap call decodes the image anew, so bitmap and originalBitmap are
                    // two separate Bitmap objects of the same picture.
                    AppConstants.bitmap = MediaStore.Images.Media.getBitmap(
                        contentResolver, uri
                    )
                    AppConstants.originalBitmap = MediaStore.Images.Media.getBitmap(
                        contentResolver, uri
                    )
                    // Cropping starts only after both decodes succeed; any exception from either
                    // decode shows the toast and skips the crop.
                    startCrop(uri)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, "Image can not be opened!!.Please Try Again!!!", Toast.LENGTH_SHORT).show()
                    return
                }
            }

        }
    }

    /**
     * Holds the views already looked up by findCachedView; null until its first call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Stores the Uri in AppConstants.croppedUri before launching the crop screen, which gets an
     * empty "path" and orientation 2.
     */
    private fun startCrop(uri: Uri) {
        AppConstants.croppedUri = uri
        val intent:Intent
        if (pickSource == "2") {
            intent = Intent(applicationContext, AutoCropActivity::class.java)
        } else {
            intent = Intent(applicationContext, AutoCropActivity::class.java)
        }
        intent.putExtra("path", "")
        intent.putExtra("orientation", 2)
        // The crop screen reports back with request code 300.
        startActivityForResult(intent, 300)
    }

    private fun setupClickListeners(){
        val rlAds: LinearLayout = findViewById<LinearLayout>(R.id.rl_ads)
        // Needs adManager to be set already; onCreate builds it before calling this method.
        adManager!!.showBanner(rlAds)

        // findCachedView returns View?, so these casts throw if either id is missing from the
        // layout.
        var llMore: LinearLayout = findCachedView(R.id.ll_more) as LinearLayout
        var llShare: LinearLayout =findCachedView(R.id.ll_share) as LinearLayout
        llMore.setOnClickListener {
            adManager!!.showInterstitial(0, "more", "0")
        }

        llShare.setOnClickListener {
            try {
                // Copied to a local because a mutable property cannot be smart-cast after the null
                // check.
                val mRef = referralHelper

                if (mRef == null) {
                    return@setOnClickListener
                } else {
                    // With a referral code "ABC" the shared text starts "Here is my referal code,
                    // ABC I Just Love this App:"; without one it starts " I Just Love this App:".
                    val code = if (mRef.hasReferralCode()) {
                        "Here is my referal code, " + mRef.getReferralCode()
                    } else {
                        ""
                    }

                    val i = Intent(Intent.ACTION_SEND)
                    i.putExtra(
                        Intent.EXTRA_TEXT,
                        (code + " I Just Love this App:"
                                + getString(R.string.app_name)
                                + " Try it Now : https://play.google.com/store/apps/details?id="
                                + packageName)
                    )
                    i.setType("text/plain")
                    startActivity(i)
                    return@setOnClickListener
                }
            } catch (e: Exception) {
                // Any exception while sharing, such as no app accepting ACTION_SEND, is dropped
                // without a message.
                return@setOnClickListener
            }
        }
        val rlStart: RelativeLayout = findViewById<RelativeLayout>(R.id.rl_start)
        val rlAlbum: RelativeLayout = findViewById<RelativeLayout>(R.id.rl_album)
        val rlGallery: RelativeLayout = findViewById<RelativeLayout>(R.id.rl_glry)
        rlGallery.setOnClickListener {
            // The "album" key is the one menuListener maps to MyCreattionActivity.
            adManager!!.showInterstitial(0, "album", "0")
        }

        rlStart.setOnClickListener {
            // Set before the permission check so the value is already in place if the picker opens
            // later from onRequestPermissionsResult.
            pickSource = "2"
            // Below Android M permissions are granted at install time.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                openPicker()
            } else if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 3 sends the answer to the branch of onRequestPermissionsResult that
                // opens the picker.
                requestPermissions(arrayOf(permission.WRITE_EXTERNAL_STORAGE), 3)
            }
        }
        rlAlbum.setOnClickListener {
            pickSource = "1"
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                openPicker()
            } else if (checkSelfPermission(permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(permission.READ_EXTERNAL_STORAGE), 3)
            }
        }

        val rate_us: RelativeLayout =findViewById(R.id.rl_rate_us)
        rate_us.setOnClickListener {
            // The market: scheme opens a store app; if no app handles it, the
            // ActivityNotFoundException branch opens the same page over http instead.
            val marketUri = Uri.parse("market://details?id=$packageName")
            val rateAppIntent = Intent(Intent.ACTION_VIEW, marketUri).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
            }
            try {
                startActivity(rateAppIntent)
            } catch (e: ActivityNotFoundException) {
                val webIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
                startActivity(webIntent)
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only codes 3 and 4 do anything; code 2 and every other code return without action.
        if (requestCode != 2) {
            if (requestCode != 3) {
                if (requestCode != 4) {
                    return
                }
                // Code 4 does nothing more when granted; when denied it asks for
                // WRITE_EXTERNAL_STORAGE again under code 3.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return
                }
                if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                        arrayOf(permission.WRITE_EXTERNAL_STORAGE),
                        3
                    )
                    return
                }
                return
            }

            // Granted: open the picker straight away. Denied: ask for WRITE_EXTERNAL_STORAGE
            // again, even if the album button asked for READ, unless the system would deny at once.
            // An interrupted request delivers no results and does nothing.
            if (grantResults.isEmpty()) {
                return
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPicker()
                return
            }
            if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                shouldShowRequestPermissionRationale(permission.WRITE_EXTERNAL_STORAGE)
            ) {
                requestPermissions(arrayOf(permission.WRITE_EXTERNAL_STORAGE), 3)

            }
        }
    }

    companion object {
        /**
         * Shared by every instance and reachable from Java as a plain static field; it stays "0"
         * until a pick button is pressed.
         */
        @JvmField
        var pickSource = "0"  /* 1 = album button, 2 = start button */
    }

    private val menuListener: OptionSelectListener = object : OptionSelectListener {
        // String?.equals with ignoreCase is false for a null key, so a null or unknown key starts
        // nothing.
        override fun onOptionSelected(position: Int, key: String?, value: String?) {
            val intent: Intent
            if (key.equals("more", ignoreCase = true)) {

                intent = Intent(applicationContext, LoginActivity::class.java)
            } else if (key.equals("album", ignoreCase = true)) {
                intent = Intent(applicationContext, MyCreattionActivity::class.java)
            } else {
                return
            }
            startActivity(intent)
        }
    }

    /**
     * super is not called, so the back key only shows this dialog; it is not cancelable, so only
     * its two buttons close it.
     */
    override fun onBackPressed() {
        val inflater = layoutInflater
        val alertLayout = inflater.inflate(R.layout.exit_dialog, null)
        val btnexit = alertLayout.findViewById<Button>(R.id.btn_exit)
        val btnstay = alertLayout.findViewById<Button>(R.id.btn_stay)
        val builder = AlertDialog.Builder(this)
        builder.setView(alertLayout)
        builder.setCancelable(false)
        val dialog = builder.create()
        // create() has built the window by this point; the transparent background lets the
        // inflated layout draw its own shape.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        btnstay.setOnClickListener(DismissListener(dialog))
        btnexit.setOnClickListener {
            dialog.dismiss()
            // finishAffinity closes this activity together with those below it in the task that
            // share its affinity.
            finishAffinity()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag is set before setContentView so the layout is shown fullscreen from
        // the start.
        getWindow().setFlags(
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.dash_boad_layout_auto)

        // Both helpers must exist before setupClickListeners runs, since it uses adManager
        // immediately.
        referralHelper = ReferralHelper(this)
        adManager = AdManager(this, menuListener)
        setupClickListeners()
    }


    private fun openPicker() {
        launchPicker()
    }

    private fun launchPicker() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequestCode)
    }
}
