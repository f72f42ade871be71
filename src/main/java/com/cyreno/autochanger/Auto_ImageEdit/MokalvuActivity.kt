/*
 * Shows the edited image from AppConstants.savedImageFile and lets the user send it through
 * Android's share sheet, either open to any app or limited to one app package. onCreate sets up
 * the layout and starts an ad load through AdManager, then wires the buttons. When the listener
 * reports which network filled, that network's native ad is inflated into native_ad_container,
 * replacing whatever was shown there. Each share button goes through onClick to shareImage, which
 * wraps the file in a FileProvider URI and opens a chooser. savedImageFile must be set before this
 * activity starts, because both the preview and sharing read it.
 */
package com.cyreno.autochanger.Auto_ImageEdit

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyreno.autochanger.listeners.AdLoadListener
import com.cyreno.autochanger.ads.AdManager
import com.cyreno.autochanger.common.AppConstants
import com.cyreno.autochanger.imageloader.ImageLoader
import com.cyreno.autochanger.R
import androidx.core.content.FileProvider
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdIconView
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.VideoController

class MokalvuActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var imgAllShare: ImageView
    private lateinit var imgWhatsapp: ImageView
    private lateinit var imgInsta: ImageView
    private lateinit var imgFb: ImageView
    private lateinit var imgShare: ImageView
    private lateinit var adLoader: AdManager
    private lateinit var facebookNativeAd: NativeAd
    /**
     * Holds the AdMob ad that is currently shown, so that the next call to loadAdmobAd can destroy
     * it before putting a new one in its place.
     */
    private var admobNativeAd: UnifiedNativeAd? = null
    private lateinit var adListener: AdLoadListener
    private lateinit var adContainer: LinearLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen flag is set before setContentView, so the first layout pass already runs
        // without the status bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.share_image_layout)
        adLoader = AdManager(this)
        // This is assigned before loadAd starts, because both ad loaders write into this container
        // when the listener fires.
        adContainer = findViewById(R.id.native_ad_container)
        // Shows the native ad of the network that reported a loaded ad
        adListener = object : AdLoadListener {
            override fun onAdLoaded(adLoaded: Boolean, adType: String?) {
                // Any other adType, including null, leaves the container empty. The adLoaded flag
                // is not checked.
                if (adType == "facebook") {
                    loadFacebookAd()
                } else if (adType == "google") {
                    loadAdmobAd()
                }
            }
        }
        // Starting the load before initViews only orders the requests. The callback can arrive at
        // any later time and relies only on adContainer.
        adLoader.loadAd(this, adListener)
        initViews()
    }

    fun loadAdmobAd() {
        // Only the first ad in the list is shown. An empty list leaves the container unchanged.
        if (adLoader.getAdMobNativeAdList().size > 0) {
            if (admobNativeAd != null) {
                admobNativeAd?.destroy()
            }
            admobNativeAd = adLoader.getAdMobNativeAdList()[0]
            val adMobView = layoutInflater
                .inflate(R.layout.ad_unified_admob, null) as UnifiedNativeAdView
            populateAdView(admobNativeAd!!, adMobView)
            adContainer.removeAllViews()
            adContainer.addView(adMobView)
        }
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView so the SDK can link the views to the
     * ad, then fills them in. A missing optional asset is made INVISIBLE so it keeps its space.
     * The icon is the exception: it becomes GONE and collapses.
     */
    private fun populateAdView(nativeAd: UnifiedNativeAd, view: UnifiedNativeAdView) {
        val mediaView = view.findViewById<MediaView>(R.id.ad_media)
        view.mediaView = mediaView
        view.headlineView = view.findViewById(R.id.ad_headline)
        view.bodyView = view.findViewById(R.id.ad_body)
        view.callToActionView = view.findViewById(R.id.ad_call_to_action)
        view.iconView = view.findViewById(R.id.ad_app_icon)
        view.priceView = view.findViewById(R.id.ad_price)
        view.starRatingView = view.findViewById(R.id.ad_stars)
        view.storeView = view.findViewById(R.id.ad_store)
        view.advertiserView = view.findViewById(R.id.ad_advertiser)
        (view.headlineView as TextView).text = nativeAd.headline
        if (nativeAd.body == null) {
            view.bodyView.visibility = View.INVISIBLE
        } else {
            view.bodyView.visibility = View.VISIBLE
            (view.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            view.callToActionView.visibility = View.INVISIBLE
        } else {
            view.callToActionView.visibility = View.VISIBLE
            (view.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            view.iconView.visibility = View.GONE
        } else {
            (view.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            view.iconView.visibility = View.VISIBLE
        }
        if (nativeAd.price == null) {
            view.priceView.visibility = View.INVISIBLE
        } else {
            view.priceView.visibility = View.VISIBLE
            (view.priceView as TextView).text = nativeAd.price
        }
        if (nativeAd.store == null) {
            view.storeView.visibility = View.INVISIBLE
        } else {
            view.storeView.visibility = View.VISIBLE
            (view.storeView as TextView).text = nativeAd.store
        }
        if (nativeAd.starRating == null) {
            view.starRatingView.visibility = View.INVISIBLE
        } else {
            (view.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
            view.starRatingView.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            view.advertiserView.visibility = View.INVISIBLE
        } else {
            (view.advertiserView as TextView).text = nativeAd.advertiser
            view.advertiserView.visibility = View.VISIBLE
        }
        // This must run after all asset views are assigned, because the SDK binds the ad to the
        // views that are registered at that moment.
        view.setNativeAd(nativeAd)
        val videoController = nativeAd.videoController
        // Video callbacks are attached only when the ad has video content. Image-only ads skip
        // this step.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(VideoLifecycleCallback())
        }
    }

    private fun initViews() {
        // The back button simply closes the screen. No result is returned to the caller.
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        imgShare = findViewById(R.id.img_share)
        // Loads the saved edited image into the preview, using the application context rather than
        // the activity.
        ImageLoader.with(applicationContext)
            .load(AppConstants.savedImageFile)
            .into(imgShare)
        imgFb = findViewById(R.id.img_fb)
        imgWhatsapp = findViewById(R.id.img_whatapp)
        imgInsta = findViewById(R.id.img_insta)
        imgAllShare = findViewById(R.id.img_all_share)
        imgFb.setOnClickListener(this)
        imgWhatsapp.setOnClickListener(this)
        imgInsta.setOnClickListener(this)
        imgAllShare.setOnClickListener(this)
    }

    /**
     * Does nothing when AdManager holds no Facebook ad. Otherwise it replaces the container's
     * contents with a freshly inflated ad_unit view.
     */
    private fun loadFacebookAd() {
        if (adLoader.ad != null) {
            facebookNativeAd = adLoader.ad!!
            adContainer = findViewById(R.id.native_ad_container)
            val inflater = LayoutInflater.from(this)
            // Passing adContainer with attachToRoot false gives the view the container's layout
            // params without adding it yet. It is added explicitly two lines below, after the old
            // views are removed.
            val adView = inflater.inflate(
                R.layout.ad_unit,
                adContainer,
                false
            ) as LinearLayout
            adContainer.removeAllViews()
            adContainer.addView(adView)
            // The AdChoices view is placed at index 0, so it comes before any other child of its
            // container.
            val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
            val adChoicesView = AdChoicesView(this, facebookNativeAd, true)
            adChoicesContainer.addView(adChoicesView, 0)
            val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
            val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdMedia =
                adView.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_media)
            val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
            val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
            val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
            val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
            nativeAdTitle.text = facebookNativeAd.advertiserName
            nativeAdBody.text = facebookNativeAd.adBodyText
            nativeAdSocialContext.text = facebookNativeAd.adSocialContext
            nativeAdCallToAction.visibility =
                if (facebookNativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            // The call-to-action text is set even when the button is hidden because the ad has
            // none.
            nativeAdCallToAction.text = facebookNativeAd.adCallToAction
            sponsoredLabel.text = facebookNativeAd.sponsoredTranslation
            // Only the title and the call-to-action button are registered as clickable. The media
            // and icon views are passed separately to the call below.
            val clickableViews = ArrayList<View>()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            facebookNativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
            )
        }
    }

    /**
     * Only forwards onVideoEnd to the base class. No other video event is overridden.
     */
    class VideoLifecycleCallback : VideoController.VideoLifecycleCallbacks() {
        override fun onVideoEnd() {
            super.onVideoEnd()
        }
    }

    // "all" leaves the choice of the target app to the chooser
    fun shareImage(appPackage: String) {
        // Any exception is printed and swallowed, so a failed share shows the user nothing. Causes
        // include a null savedImageFile hitting the !! operator, a file outside the provider's
        // paths, or a missing share target.
        try {
            val uri = FileProvider.getUriForFile(
                this,
                "$packageName.provider", AppConstants.savedImageFile!!
            )
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The MIME type is always image/jpeg, whatever format the saved file actually has.
            shareIntent.type = "image/jpeg"
            // A specific package limits the chooser to that one app. For example, "com.whatsapp"
            // offers only that app, while "all" lists every app that accepts the intent.
            if (appPackage != "all") {
                shareIntent.setPackage(appPackage)
            }
            val appName = resources.getString(R.string.app_name)
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Using $appName photo edit App.\n http://play.google.com/store/apps/details?id=$packageName\n #Multiple Photo Blender"
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // The intent always goes through a chooser, even when it is already limited to a
            // single package.
            startActivity(Intent.createChooser(shareIntent, "Share Image"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        // Clicks on views with any other id do nothing.
        when (v.id) {
            R.id.img_all_share -> shareImage("all")
            R.id.img_fb -> shareImage("com.facebook.katana")
            R.id.img_insta -> shareImage("com.instagram.android")
            R.id.img_whatapp -> shareImage("com.whatsapp")

        }
    }
}
