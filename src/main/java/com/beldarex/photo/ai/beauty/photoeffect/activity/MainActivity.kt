/*
 * Runs the app's home screen, which wires feature buttons, two auto-sliding banner pagers, a
 * horizontal list of AI features, a navigation drawer and a grid of previously saved images. Most
 * taps end in openPhotoPicker, which starts a single-photo picker with request code 233 and an
 * AiFeatureType ordinal, while several AI features call AiFeatureLauncher directly instead. When
 * the picker returns, onActivityResult loads the chosen path with Glide into AiResultTarget, which
 * passes the bitmap on according to the "type_shape" extra. onResume and onDestroy touch lateinit
 * views and the runnable that are set up from initViews, so they depend on it having run first.
 */
package com.beldarex.photo.ai.beauty.photoeffect.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.beldarex.photo.ai.beauty.photoeffect.R
import com.chipo.richads.networking.houseads.PowerAdsHouseRV
import com.beldarex.photo.ai.beauty.photoeffect.receiver.PushReceiverHD8
import com.google.android.material.navigation.NavigationView
import com.obravia.baseapp.activity.MainActivityBase
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity.PickImageActivity
import com.obravia.photoeditor.collage.main.activity.Chipo_PhotoAlbumActivity
import com.infideap.drawerbehavior.AdvanceDrawerLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ads.AdManager
import exit.ExitHelper
import config.AppConfig
import config.Prefs
import adapter.AiFeatureAdapter
import adapter.FeaturePagerAdapter
import model.AiFeatureItem
import model.PagerItem
import util.AppUtil
import feature.AiFeatureLauncher
import common.AiFeatureType
import common.GalleryAdapter
import java.io.File

class MainActivity : MainActivityBase(), View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    companion object {
        @JvmField
        val SPARSE_INT_ARRAY = SparseIntArray()
    }

    private var prefs: SharedPreferences? = null
    private lateinit var drawerLayout: AdvanceDrawerLayout
    private lateinit var viewPagerSky: ViewPager2
    private lateinit var viewPagerChangeBg: ViewPager2
    /**
     * Self-reposting slide task, assigned in startAutoSlide and removed from the handler in
     * onDestroy.
     */
    private lateinit var runnable: Runnable
    private val skyItems = ArrayList<PagerItem>()
    private val changeBgItems = ArrayList<PagerItem>()
    /**
     * Bound to the main looper, so the slide runnable can change the pagers without switching
     * threads.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var btnRemoveObject: LinearLayout
    private lateinit var galleryGrid: GridView
    private lateinit var layoutGalleryEmpty: LinearLayout

    /**
     * Filled with the same paths as galleryPaths by loadGalleryFromDir.
     */
    private var selectedPaths: ArrayList<String> = ArrayList()
    /**
     * The list the grid adapter is built on and that is handed to AppUtil.photoList when a grid
     * item is tapped.
     */
    private var galleryPaths: ArrayList<String> = ArrayList()
    private lateinit var galleryAdapter: GalleryAdapter

    override fun getLayoutId(): Int = R.layout.activity_main

    private fun loadGalleryFromDir(dirPath: String) {
        // Starts in the empty state and switches to the grid only once a regular file is found, so
        // a directory holding just subfolders still shows the empty layout.
        galleryGrid.visibility = View.GONE
        layoutGalleryEmpty.visibility = View.VISIBLE
        // Cleared in place, so the adapter built on galleryPaths sees the refill rather than a new
        // list.
        galleryPaths.clear()
        selectedPaths.clear()

        // listFiles returns null when the path is not a readable directory, which leaves the empty
        // state and both lists empty. For example, three files plus one subfolder give three
        // paths.
        val files = File(dirPath).listFiles()

        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                if (file.exists() && file.isFile) {
                    val path = file.absolutePath

                    galleryPaths.add(path)
                    selectedPaths.add(path)
                    galleryGrid.visibility = View.VISIBLE
                    layoutGalleryEmpty.visibility = View.GONE
                }
            }
        }
    }

    override fun initViews() {
        PowerAdsHouseRV(this).showAds(findViewById(R.id.banner_container_main))
        // Stored for the activity but not read by any of the methods here.
        prefs = getSharedPreferences("SHARE_INTRO", MODE_PRIVATE)

        btnRemoveObject = findViewById(R.id.btn_need_object)
        btnRemoveObject.setOnClickListener(this)

        drawerLayout = findViewById(R.id.activity_main_drawer)
        drawerLayout.setViewScale(GravityCompat.START, 0.9f) //set height scale for main view (0f to 1f)
        drawerLayout.setViewElevation(GravityCompat.START, 20f) //set main view elevation when drawer open (dimension)
        // Scale and elevation are applied to the START drawer, while the custom behaviour is
        // turned on for the END side.
        drawerLayout.useCustomBehavior(GravityCompat.END)

        val navigationView: NavigationView = findViewById(R.id.activity_main_nav_view)
        navigationView.setNavigationItemSelectedListener(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val arrowDrawable = DrawerArrowDrawable(this)
        arrowDrawable.setColor(Color.WHITE)
        supportActionBar?.setHomeAsUpIndicator(arrowDrawable)

        findViewById<View>(R.id.btn_select_another).setOnClickListener(this)
        findViewById<View>(R.id.hamburger).setOnClickListener(this)
        findViewById<View>(R.id.btn_get_started).setOnClickListener(this)
        findViewById<View>(R.id.btn_splash).setOnClickListener(this)
        findViewById<View>(R.id.btn_mirror).setOnClickListener(this)
        findViewById<View>(R.id.btn_motion).setOnClickListener(this)
        findViewById<View>(R.id.btn_spiral).setOnClickListener(this)
        findViewById<View>(R.id.btn_beauty).setOnClickListener(this)
        findViewById<View>(R.id.btn_filter).setOnClickListener(this)
        findViewById<View>(R.id.btn_premium).setOnClickListener(this)
        findViewById<View>(R.id.btn_ai_edit).setOnClickListener(this)

        layoutGalleryEmpty = findViewById(R.id.layout_empty)
        galleryGrid = findViewById(R.id.recycler_gallery)

        initViewPagers()
        setupAiFeatures()
    }

    private fun initViewPagers() {
        viewPagerSky = findViewById(R.id.view_pager_sky)
        viewPagerChangeBg = findViewById(R.id.view_pager_change_bg)

        // Each pager gets two fixed banners, and tapping any page opens the picker with that
        // pager's type, whichever banner was shown.
        skyItems.add(PagerItem(R.drawable.banner_j, AiFeatureType.SKY))
        skyItems.add(PagerItem(R.drawable.banner_k, AiFeatureType.SKY))
        changeBgItems.add(PagerItem(R.drawable.banner_e, AiFeatureType.BACKGROUND_CHANGER))
        changeBgItems.add(PagerItem(R.drawable.banner_g, AiFeatureType.BACKGROUND_CHANGER))

        val skyAdapter = FeaturePagerAdapter(this, skyItems, object : FeaturePagerAdapter.OnPagerItemClickListener {
            override fun onItemClick(item: PagerItem) {
                openPhotoPicker(AiFeatureType.SKY.ordinal)
            }
        }, "")
        viewPagerSky.adapter = skyAdapter
        // Keeps one neighbouring page created on each side so the automatic slide has a page
        // ready.
        viewPagerSky.offscreenPageLimit = 1

        val changeBgAdapter = FeaturePagerAdapter(this, changeBgItems, object : FeaturePagerAdapter.OnPagerItemClickListener {
            override fun onItemClick(item: PagerItem) {
                openPhotoPicker(AiFeatureType.BACKGROUND_CHANGER.ordinal)
            }
        }, "")
        viewPagerChangeBg.adapter = changeBgAdapter
        viewPagerChangeBg.offscreenPageLimit = 1

        // Both item lists hold two entries, so the index computed from the sky count is also valid
        // for viewPagerChangeBg, which is moved in step with it.
        startAutoSlide(skyItems.size)

        viewPagerSky.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
    }

    // Moves both pagers to the next page every 4 seconds, wrapping around at the end
    fun startAutoSlide(itemCount: Int) {
        runnable = Runnable {
            // Wraps past the last page: with itemCount 2 and current item 1, next is 2, which is
            // at least 2, so both pagers go back to 0.
            val next = viewPagerSky.currentItem + 1
            val nextItem = if (next >= itemCount) 0 else next
            viewPagerSky.setCurrentItem(nextItem)
            viewPagerChangeBg.setCurrentItem(nextItem)
            // The runnable posts itself again each time, so sliding only stops when onDestroy
            // removes it from the handler.
            handler.postDelayed(runnable, 4000)
        }
        // Posted with no delay, so the first step runs at once and moves both pagers from page 0
        // to page 1 right after setup.
        handler.post(runnable)
    }

    fun setupAiFeatures() {
        // When the config flag is off the effect section is hidden, but the AI feature list below
        // is still built.
        if (!AppConfig.isEffectEnabled) {
            val llEffect: View = findViewById(R.id.ll_effect)
            llEffect.visibility = View.GONE
        }

        val recyclerView: RecyclerView = findViewById(R.id.rv_ai_features)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        // The launcher decides which features appear and in what order.
        val featureList: List<AiFeatureItem> = AiFeatureLauncher.getAiFeatures(this)
        recyclerView.adapter = AiFeatureAdapter(this, featureList, object : AiFeatureAdapter.OnFeatureClickListener {
            override fun onFeatureClick(itemAiFeature: AiFeatureItem) {
                // Eight types open their own screens directly without picking a photo first. Every
                // other type starts the single-photo picker with its ordinal.
                if (itemAiFeature.type == AiFeatureType.CREATE_AI_IMAGE) {
                    AiFeatureLauncher.openCreateAiImage(this@MainActivity)
                } else if (itemAiFeature.type == AiFeatureType.FACE_SWAP) {
                    AiFeatureLauncher.openFaceSwap(this@MainActivity)
                } else {
                    if (itemAiFeature.type == AiFeatureType.BABY_PREDICT) {
                        AiFeatureLauncher.openBabyPredict(this@MainActivity)
                    } else {
                        if (itemAiFeature.type == AiFeatureType.SKETCH_2_IMAGE) {
                            AiFeatureLauncher.openSketchToImage(this@MainActivity)
                        } else if (itemAiFeature.type == AiFeatureType.NATURE_TRANSFER) {
                            AiFeatureLauncher.openNatureTransfer(this@MainActivity)
                        } else if (itemAiFeature.type == AiFeatureType.ART_WORK) {
                            AiFeatureLauncher.openArtWork(this@MainActivity)
                        } else if (itemAiFeature.type == AiFeatureType.AVATAR_RETAKE) {
                            AiFeatureLauncher.openAvatarRetake(this@MainActivity)
                        } else if (itemAiFeature.type == AiFeatureType.PORTRAIT_AI) {
                            AiFeatureLauncher.openPortraitAi(this@MainActivity)
                        } else {
                            openPhotoPicker(itemAiFeature.type.ordinal)
                        }
                    }
                }
            }
        })
    }

    @SuppressLint("RtlHardcoded")
    override fun onClick(v: View) {
        if (v.id == R.id.hamburger) {
            // With the start drawer open, this closes it.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                drawerLayout.openDrawer(GravityCompat.START)
            }
        } else if (v.id == R.id.btn_get_started) {
            // btn_get_started and btn_ai_edit both start the picker with the NONE ordinal.
            openPhotoPicker(AiFeatureType.NONE.ordinal)
        } else if (v.id == R.id.btn_select_another) {
            // Starts the multi-image picker rather than the single-photo one.
            openImagePicker()
        } else if (v.id == R.id.btn_premium) {
            openPremium()
        } else if (v.id == R.id.btn_splash) {
            openPhotoPicker(AiFeatureType.SPLASH.ordinal)
        } else if (v.id == R.id.btn_mirror) {
            openPhotoPicker(AiFeatureType.MIRROR.ordinal)
        } else if (v.id == R.id.btn_motion) {
            openPhotoPicker(AiFeatureType.MOTION.ordinal)
        } else if (v.id == R.id.btn_spiral) {
            openPhotoPicker(AiFeatureType.SPIRAL.ordinal)
        } else if (v.id == R.id.btn_beauty) {
            openPhotoPicker(AiFeatureType.BEAUTY.ordinal)
        } else if (v.id == R.id.btn_filter) {
            openPhotoPicker(AiFeatureType.FILTER.ordinal)
        } else if (v.id == R.id.btn_ai_edit) {
            openPhotoPicker(AiFeatureType.NONE.ordinal)
        } else if (v.id == R.id.btn_need_object) {
            openPhotoPicker(AiFeatureType.REMOVE_OFJECT.ordinal)
        }
    }

    fun openPremium() {
        val intent = Intent()
        intent.setClass(this, PremiumMemberActivity::class.java)
        startActivity(intent)
    }

    fun openPhotoPicker(typeIndex: Int) {
        // Allows one photo, with no camera and no preview. The request code 233 must match the
        // check in onActivityResult, or the result is not handled.
        ImagePicker.builder().setPhotoCount(1).setShowCamera(false).setPreviewEnabled(false).start(this, 233, typeIndex)
    }

    fun openImagePicker() {
        val intent = Intent(this, PickImageActivity::class.java)
        // The picker is told to accept between 2 and 9 images.
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9)
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2)
        // onActivityResult here acts only on 233, so a 1001 result reaches only the superclass
        // handler.
        startActivityForResult(intent, 1001)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the single-photo picker request (233) with RESULT_OK. data!! throws if
        // that result arrives without an intent, and a missing "type_shape" reads as 0.
        if (resultCode == RESULT_OK && requestCode == 233) {
            val shapesType = data!!.getIntExtra("type_shape", 0)
            // May be null if the extra is absent; it is passed to Glide unchanged.
            val path = data.getStringExtra("KEY_SELECTED_PHOTOS_AI")

            // Loading is asynchronous: a new target is created for each result and receives the
            // decoded bitmap later in onResourceReady.
            Glide.with(this).asBitmap().load(path).into(AiResultTarget(shapesType, this))
        }
    }

    /**
     * Keeps a reference to the activity so the launcher calls can start screens from it.
     */
    class AiResultTarget(private val type: Int, private val activity: MainActivity) : CustomTarget<Bitmap>() {
        /**
         * Left empty because the target keeps no bitmap of its own that would need releasing.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Only these three ordinals start a screen. For any other type, including the ones
            // sent from the feature buttons, the loaded bitmap is not used.
            if (type == AiFeatureType.MAGIC_IMAGE.ordinal) {
                AiFeatureLauncher.openMagicImage(resource, activity)
            } else if (type == AiFeatureType.EXTENT_IMAGE.ordinal) {
                AiFeatureLauncher.openExtendImage(resource, activity)
            } else if (type == AiFeatureType.TIME_TUNNEL_AI.ordinal) {
                AiFeatureLauncher.openTimeTunnel(resource, activity)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, including the home-as-up arrow, so menu selections get no
        // default handling.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume so images saved in another screen show up when the user
        // returns.
        loadGalleryFromDir(Prefs.getSaveDirectory())

        // Builds a new adapter and click listener on each resume over the refilled galleryPaths.
        setupGallery()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        // Removing the callback before super stops the self-reposting runnable, which would
        // otherwise keep moving pagers on a destroyed activity.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Replaces default back handling, with no call to super; onExitApp is only the callback
        // handed to the exit dialog.
        ExitHelper.showExitDialog(this) {
            onExitApp(PushReceiverHD8::class.java)
        }
    }

    fun openSettings() {
        val intent = Intent()
        intent.setClass(this, SettingActivity::class.java)
        startActivity(intent)
    }

    fun setupGallery() {
        galleryAdapter = GalleryAdapter(this, galleryPaths)
        galleryGrid.adapter = galleryAdapter

        galleryGrid.setOnItemClickListener { parent, view, position, id ->
            AppUtil.photoList = galleryPaths
            AdManager.launchActivity(this, Intent(this, Chipo_PhotoAlbumActivity::class.java))

        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Calls closeDrawer with START before handling the chosen item.
        drawerLayout.closeDrawer(GravityCompat.START)
        // Ids not matched below only close the drawer, and true is still returned, marking the
        // item as handled.
        if (item.itemId == R.id.bar_setting) {
            openSettings()
        } else if (item.itemId == R.id.bar_about) {
            startActivity(Intent(this, AboutActivity::class.java))
        } else if (item.itemId == R.id.bar_rate) {
            AppUtil.showRateDialog(this, getString(R.string.vote_title), getString(R.string.app_name), getString(R.string.str_content_rate))
        } else if (item.itemId == R.id.ll_check_update) {
            onCheckUpdate()
        } else if (item.itemId == R.id.bar_share) {
            // The shared text is the share string with this app's package name appended.
            shareLink(getString(R.string.str_des_share) + packageName)
        } else if (item.itemId == R.id.bar_policy) {
            // Policy and terms pages are local asset files, passed to WebViewActivity under the
            // "LOAD_WEB_SERVICE" extra.
            openActivityWithExtra("LOAD_WEB_SERVICE", "file:///android_asset/pol.html", WebViewActivity::class.java)
        } else if (item.itemId == R.id.bar_tos) {
            openActivityWithExtra("LOAD_WEB_SERVICE", "file:///android_asset/tos.html", WebViewActivity::class.java)
        }


        return true
    }

    fun shareLink(link: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, link)
        // Wrapping the intent in a chooser shows the app picker each time, titled "Share".
        startActivity(Intent.createChooser(sendIntent, "Share"))
    }
}
