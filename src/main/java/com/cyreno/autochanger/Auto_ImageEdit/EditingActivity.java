/*
 * Edits one shared image on an Android screen: it shows AppConstants.sharedImage, applies GPUImage
 * lookup filters computed from originalBitmap on background tasks, tints the view with a
 * brightness colour filter from a seek bar, flips it, and layers StickerView overlays in
 * stickerLayout. Stickers arrive from the emoji and text screens through onActivityResult, or from
 * the sticker dialog grids, and every path goes through addSticker, which keeps stickerViews and
 * the single selected sticker in step. Saving snapshots stickerLayout into a JPEG, publishes it
 * through AppConstants.sharedBitmap and savedImageFile, then asks AdManager for an interstitial.
 * onCreate builds adManager before initViews because initViews shows the banner through it.
 */
package com.cyreno.autochanger.Auto_ImageEdit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.AutoBlur.AutoBlurMainActivity;
import com.cyreno.autochanger.LunchActvity;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.adapter.BackgroundAdapter;
import com.cyreno.autochanger.ads.AdManager;
import com.cyreno.autochanger.listener.OptionSelectListener;
import com.cyreno.autochanger.sticker.StickerView;
import com.cyreno.autochanger.recycler.RecyclerItemClick;
import com.cyreno.autochanger.common.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * Toolbar buttons share the onClick switch at the bottom, while the auto blur, back, photo touch
 * and seek bar each get their own listener.
 */
public class EditingActivity extends AppCompatActivity implements View.OnClickListener {

    GPUImage gpuImage;
    /**
     * One lookup filter instance is reused by every LoadFilterTask; each run swaps in a new lookup
     * bitmap before rendering.
     */
    private GPUImageLookupFilter gpuFilter;
    /**
     * Holds the last filter result; if a later filter run throws, this old value is returned and
     * shown again.
     */
    private Bitmap filteredBitmap;

    RelativeLayout brightnessLayout, stickerLayout, effectSeekLayout, effectLayout;

    RecyclerView effectRecycler;

    SeekBar seekBar;
    ImageView photoView, backButton;

    LinearLayout saveButton, effectButton, brightnessButton, textButton, stickerButton, flipButton, autoBlurButton;
    /**
     * The three request codes (125 here, 101 and 102 below) must stay distinct because
     * onActivityResult tells the launched screens apart only by them.
     */
    int requestAutoBlur = 125;

    Animation pulseAnimation;

    /**
     * Maps a progress value to an overlay, with 100 as neutral. For 125, alpha is 255*25/100 = 63
     * (integer division), so a faint white is drawn over the image. For 50, alpha is 255*50/100 =
     * 127 and a half-strength black is drawn with SRC_ATOP, so it darkens only where the image has
     * pixels. For 100 the white overlay has alpha 0 and changes nothing.
     */
    public static PorterDuffColorFilter brightnessFilter(int brightness) {
        if (brightness >= 100) {
            int value = 255 * (brightness - 100) / 100;  // alpha of the white overlay
            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = 255 * (100 - brightness) / 100;  // alpha of the black overlay
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    AdManager adManager;
    /**
     * Saved JPEGs go in this folder at the root of external storage; saveImage creates it if
     * needed.
     */
    String savePath = Environment.getExternalStorageDirectory().getPath() + "/" + "ChangeBackGroundAutoBlur";
    /**
     * Given to AdManager; whatever calls it opens MokalvuActivity, and the position, key and value
     * arguments are ignored.
     */
    OptionSelectListener adListener = new OptionSelectListener() {
        @Override
        public void onOptionSelected(int position, String key, String value) {
            startActivity(new Intent(getApplicationContext(), MokalvuActivity.class));
        }
    };

    Dialog stickerDialog;
    Bitmap originalBitmap;
    /**
     * Tracks which side flipImage shows, so each tap alternates between 180 and 360 degrees.
     */
    private boolean showingFront = true;

    int requestEmoji = 101;
    int requestText = 102;
    /**
     * Stickers in the order they were added. onBringFront treats the last element as front-most
     * and changes only this list's order.
     */
    private ArrayList<View> stickerViews = new ArrayList<View>();
    private StickerView currentSticker;

    /**
     * filterNames and filterIds are filled side by side by loadFilters, so adapter position i
     * matches filterNames.get(i) in LoadFilterTask.
     */
    private ArrayList<String> filterNames = new ArrayList<String>();
    private ArrayList<Integer> filterIds = new ArrayList<Integer>();


    /**
     * Each list is replaced by its bind method and then read by that grid's click listener to turn
     * a position into a drawable id.
     */
    ArrayList<Integer> monsterIds = new ArrayList<Integer>();
    ArrayList<Integer> overlayIds = new ArrayList<Integer>();
    ArrayList<Integer> borderIds = new ArrayList<Integer>();
    ArrayList<Integer> stickerIds = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editing_layout);
        adManager = new AdManager(EditingActivity.this, adListener);
        // Initialize Views
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestEmoji) {
            // The chosen sticker comes from a static field rather than the result intent. It keeps
            // the last pick, so it counts only with RESULT_OK; a back gives RESULT_CANCELED.
            if (resultCode == RESULT_OK && EmojiHappyAvtivity.selectedSticker != 0) {
                addSticker(BitmapFactory.decodeResource(getResources(), EmojiHappyAvtivity.selectedSticker));
            }

        } else if (requestCode == requestText) {
            // The text screen returns a file path rather than a bitmap; a missing extra or an
            // empty path returns without adding anything.
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("text_path")) {
                String path = data.getStringExtra("text_path");
                if (path == null || path.length() == 0) {
                    return;
                }

                try {
                    // decodeFile gives null for an unreadable file, and then no sticker is added.
                    Bitmap textBitmap = BitmapFactory.decodeFile(path);
                    if (textBitmap != null) {
                        System.out.println("text_path....................." + textBitmap.getHeight());
                        addSticker(textBitmap);
                    }
                } catch (Exception e) {
                }

            }
        } else if (requestCode == requestAutoBlur) {
            // Shows whatever image the auto blur screen left in sharedImage, regardless of
            // resultCode, and takes it as the base for the effects.
            originalBitmap = AppConstants.sharedImage;
            photoView.setImageBitmap(AppConstants.sharedImage);
        }
    }

    // Remove Selection
    private void clearSelection() {
        // Only the edit state is cleared; currentSticker keeps its reference, so the next
        // setSelectedSticker turns it off again before selecting another.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
    }

    // Initialize Views
    private void initViews() {
        autoBlurButton = findViewById(R.id.ll_auto_blur);
        // The auto blur button appears, with a pulsing animation, only when
        // LunchActvity.pickSource is "2"; INVISIBLE still keeps its space in the layout.
        if (LunchActvity.pickSource.equals("2")) {
            autoBlurButton.setVisibility(View.VISIBLE);
            pulseAnimation = AnimationUtils.loadAnimation(EditingActivity.this, R.anim.pulse);
            autoBlurButton.startAnimation(pulseAnimation);
        } else {
            autoBlurButton.setVisibility(View.INVISIBLE);
        }
        autoBlurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();
                // The flag is set in shared AppConstants before the auto blur screen is started
                // for a result.
                AppConstants.autoBlurFlag = "1";
                startActivityForResult(new Intent(getApplicationContext(), AutoBlurMainActivity.class), requestAutoBlur);
            }
        });
        saveButton = findViewById(R.id.ll_save);
        LinearLayout adLayout = findViewById(R.id.rl_ads);
        saveButton.setOnClickListener(this);
        // Needs adManager, which is why onCreate creates it before calling initViews.
        adManager.showBanner(adLayout);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gpuFilter = new GPUImageLookupFilter();
        gpuImage = new GPUImage(this);
        // Starts filling the filter lists in the background. Its onPostExecute runs on the main
        // thread only after onCreate returns, so effectRecycler, assigned further down, is set by
        // then.
        loadFilters();
        // Effects are always computed from this bitmap, taken when the screen is set up and again
        // when auto blur returns.
        originalBitmap = AppConstants.sharedImage;
        brightnessLayout = findViewById(R.id.rl_britghness_image);
        stickerLayout = findViewById(R.id.rl_stciker);
        effectSeekLayout = findViewById(R.id.rl_effect_seek);
        effectLayout = findViewById(R.id.rl_effect);
        effectRecycler = findViewById(R.id.recy_effect);
        RecyclerItemClick.addTo(effectRecycler)
                .setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, int position, View v) {
                        // Each tap starts a new task with the tapped position; AsyncTask.execute
                        // runs them one at a time, which matters because they share gpuImage and
                        // gpuFilter.
                        new LoadFilterTask(position).execute();
                    }
                });
        seekBar = findViewById(R.id.seek_bar);
        // The progress is set before the listener is attached, so no callback fires here and no
        // tint is applied until the bar moves. This also keeps the listener from touching
        // photoView, which is only assigned below.
        seekBar.setProgress(125);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                photoView.setColorFilter(brightnessFilter(progress));
            }
        });
        photoView = findViewById(R.id.img_image_bitmap);
        photoView.setImageBitmap(AppConstants.sharedImage);
        // Touching the photo deselects the current sticker; returning false leaves the event
        // unconsumed for other handlers.
        photoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearSelection();
                return false;
            }
        });
        effectButton = findViewById(R.id.ll_effect);
        brightnessButton = findViewById(R.id.ll_brightness);
        textButton = findViewById(R.id.ll_text);
        stickerButton = findViewById(R.id.ll_sticker);
        flipButton = findViewById(R.id.ll_flip);
        effectButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
    }

    // Toggle Effect with Brightness
    private void toggleBrightnessPanel() {
        // The brightness and effect panels are exclusive: showing one hides the other, and tapping
        // the same button again hides it.
        effectLayout.setVisibility(View.GONE);
        brightnessLayout.setVisibility(brightnessLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    // Toggle Effect with Image Effect
    private void toggleEffectPanel() {
        brightnessLayout.setVisibility(View.GONE);
        effectLayout.setVisibility(effectLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    // Flip Image RotateY Axis
    private void flipImage() {
        if (showingFront) {
            // Rotating 360 looks the same as 0, so the two values alternate between mirrored and
            // normal.
            photoView.setRotationY(180);
            showingFront = false;
        } else {
            photoView.setRotationY(360);
            showingFront = true;
        }
    }

    // Save Image
    private void saveImage() {
        // Captures whatever stickerLayout draws. A new bitmap is made from the cache before the
        // cache is disabled, because disabling it releases the cache bitmap.
        stickerLayout.setDrawingCacheEnabled(true);
        Bitmap transfer = Bitmap.createBitmap(stickerLayout.getDrawingCache());
        stickerLayout.setDrawingCacheEnabled(false);
        AppConstants.sharedBitmap = transfer;

        new File(savePath).mkdirs();
        // The file name is the current time in milliseconds, for example 1700000000000.jpg, so
        // each save makes a new file.
        AppConstants.savedImageFile = new File(savePath, System.currentTimeMillis() + ".jpg");

        // On any write or compress error the user sees a toast, and the return skips the
        // interstitial, so an ad is shown only after a successful save.
        try (FileOutputStream out = new FileOutputStream(AppConstants.savedImageFile)) {
            AppConstants.sharedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Saving Failed!!.Please Try Again!!!", Toast.LENGTH_SHORT).show();
            return;
        }

        adManager.showInterstitial(0, "save", "0");

    }

    // Open Sticker
    private void openStickerPicker() {
        startActivityForResult(new Intent(getApplicationContext(), EmojiHappyAvtivity.class), requestEmoji);
    }


    // Add Text In Image
    private void openTextEditor() {
        startActivityForResult(new Intent(getApplicationContext(), TextStickerActivity.class), requestText);
    }

    // Load Filter
    private void loadFilters() {
        // Builds the 21 filter entries off the main thread and binds the effect strip on the main
        // thread once they are ready.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    filterIds.clear();
                    filterNames.clear();
                    // Reads indices 0 to 20, so AppConstants.lookupResIds needs at least 21
                    // entries; an exception stops the loop and leaves the lists partly filled.
                    for (int i = 0; i < 21; i++) {
                        filterIds.add(AppConstants.lookupResIds[i]);
                        // Asset path of the lookup image for position i; LoadFilterTask never
                        // reads entry 0 because position 0 means no filter.
                        filterNames.add("lookupFliter/amatorka_" + i + ".png");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // One horizontal row of thumbnails built from filterIds; its positions are the
                // indices LoadFilterTask receives.
                BackgroundAdapter effectAdapter = new BackgroundAdapter(getApplicationContext(), filterIds);
                effectRecycler.setLayoutManager(new GridLayoutManager(EditingActivity.this, 1, GridLayoutManager.HORIZONTAL, false));
                effectRecycler.setItemAnimator(new DefaultItemAnimator());
                effectRecycler.setAdapter(effectAdapter);
            }
        }.execute();
    }

    /**
     * Renders one filter from originalBitmap in the background, so filters replace each other
     * rather than stacking.
     */
    private class LoadFilterTask extends AsyncTask<Void, Void, Bitmap> {
        int num = 1;

        public LoadFilterTask(int num) {
            this.num = num;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... no) {
            try {
                // Position 0 shows the unfiltered base image without calling GPUImage.
                if (num == 0) {
                    filteredBitmap = originalBitmap;
                } else {
                    // Loads the lookup image for this position, then renders originalBitmap
                    // through it. Any failure, such as a bad asset, is only logged.
                    gpuFilter.setBitmap(AppConstants.getBitmapFromAsset(getApplicationContext(), filterNames.get(num)));
                    gpuImage.setImage(originalBitmap);
                    gpuImage.setFilter(gpuFilter);
                    filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return filteredBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap refreshed) {
            super.onPostExecute(refreshed);
            // A null result happens only when no filter has ever succeeded and the first run
            // threw; the view is then left as it was.
            if (refreshed != null) {
                photoView.setImageBitmap(refreshed);
                Log.d("Tads", refreshed + "");
            }
        }
    }

    private void addSticker(Bitmap im) {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(im);
        // The listener callbacks close over this sticker and update the shared stickerViews list
        // and the selection.
        sticker.setOperationListener(new StickerView.Listener() {
            @Override
            public void onDelete() {
                // Removes the sticker from both the list and the layout; currentSticker may still
                // point at it afterwards.
                stickerViews.remove(sticker);
                stickerLayout.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView currentSticker) {
                // Assumes currentSticker is non-null. That holds once any sticker exists, because
                // addSticker always ends in setSelectedSticker.
                EditingActivity.this.currentSticker.setInEdit(false);
                EditingActivity.this.currentSticker = currentSticker;
                EditingActivity.this.currentSticker.setInEdit(true);
            }

            @Override
            public void onBringFront(StickerView currentSticker) {
                final int currentIndex = stickerViews.indexOf(currentSticker);
                // Already last means already front-most, so nothing is moved.
                if (currentIndex == stickerViews.size() - 1) {
                    return;
                }
                stickerViews.remove(currentIndex);
                stickerViews.add(stickerViews.size(), currentSticker);
            }
        });


        // Each sticker view fills the whole layout; the StickerView itself handles where its
        // bitmap is drawn inside it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        stickerLayout.addView(sticker, lp);
        stickerViews.add(sticker);
        // A newly added sticker becomes the only one in edit mode.
        setSelectedSticker(sticker);
    }

    // Bind Stickers
    private void bindStickerGrid(RecyclerView stickerRecycler) {
        // The four grid binders work the same way: store the list in a field, show it four per
        // row, and on a tap add that drawable as a sticker and close the dialog.
        stickerIds = stickerItems();
        BackgroundAdapter idAdapter = new BackgroundAdapter(getApplicationContext(), stickerIds);
        stickerRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false));
        stickerRecycler.setItemAnimator(new DefaultItemAnimator());
        stickerRecycler.setAdapter(idAdapter);
        RecyclerItemClick.addTo(stickerRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                int id = stickerIds.get(position);
                Bitmap im = BitmapFactory.decodeResource(getResources(), id);
                addSticker(im);
                // stickerDialog must have been created by showStickerDialog before any grid item
                // can be tapped.
                stickerDialog.dismiss();
            }
        });

    }

    // Sticker Set
    private void setSelectedSticker(StickerView sticker) {
        // Keeps at most one sticker in edit mode by turning the previous one off first.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }

    // Bind Border
    private void bindBorderGrid(RecyclerView frameRecycler) {
        borderIds = borderItems();
        BackgroundAdapter frameAdapter = new BackgroundAdapter(getApplicationContext(), borderIds);
        frameRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false));
        frameRecycler.setItemAnimator(new DefaultItemAnimator());
        frameRecycler.setAdapter(frameAdapter);
        RecyclerItemClick.addTo(frameRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                int id = borderIds.get(position);
                Bitmap im = BitmapFactory.decodeResource(getResources(), id);
                addSticker(im);
                stickerDialog.dismiss();
            }
        });

    }

    // Bind Light
    private void bindLightGrid(RecyclerView overlayRecycler) {
        overlayIds = lightItems();
        BackgroundAdapter overlayAdapter = new BackgroundAdapter(getApplicationContext(), overlayIds);
        overlayRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false));
        overlayRecycler.setItemAnimator(new DefaultItemAnimator());
        overlayRecycler.setAdapter(overlayAdapter);
        RecyclerItemClick.addTo(overlayRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                int id = overlayIds.get(position);
                Bitmap im = BitmapFactory.decodeResource(getResources(), id);
                addSticker(im);
                stickerDialog.dismiss();
            }
        });

    }

    // Bind Monster
    private void bindMonsterGrid(RecyclerView monsterRecycler) {
        monsterIds = monsterItems();
        BackgroundAdapter monsterAdapter = new BackgroundAdapter(getApplicationContext(), monsterIds);
        monsterRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false));
        monsterRecycler.setItemAnimator(new DefaultItemAnimator());
        monsterRecycler.setAdapter(monsterAdapter);
        RecyclerItemClick.addTo(monsterRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                int id = monsterIds.get(position);
                Bitmap im = BitmapFactory.decodeResource(getResources(), id);
                addSticker(im);
                stickerDialog.dismiss();
            }
        });

    }

    // Sticker Dialog Show
    private void showStickerDialog() {
        // A new dialog and four grids are built on every call. Each grid closes the dialog after a
        // pick, and the back image closes it too.
        stickerDialog = new Dialog(EditingActivity.this);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stickerDialog.setContentView(R.layout.stivker_layout);
        ImageView backButton = stickerDialog.findViewById(R.id.imgBack);
        RecyclerView recy_bald_beard = stickerDialog.findViewById(R.id.recy_bald_beard);
        RecyclerView recy_ears_glasses = stickerDialog.findViewById(R.id.recy_ears_glasses);
        RecyclerView recy_lips_moustache_noses = stickerDialog.findViewById(R.id.recy_lips_moustache_noses);
        RecyclerView recy_pimple_scar = stickerDialog.findViewById(R.id.recy_pimple_scar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerDialog.dismiss();
            }
        });
        // Each grid gets its own list and field, so a tap in one grid never reads another grid's
        // ids.
        bindStickerGrid(recy_bald_beard);
        bindBorderGrid(recy_ears_glasses);
        bindLightGrid(recy_lips_moustache_noses);
        bindMonsterGrid(recy_pimple_scar);
        stickerDialog.show();
    }

    /**
     * Position in this list is the grid position, so reordering these lines changes which drawable
     * a tap adds.
     */
    private ArrayList<Integer> stickerItems() {
        ArrayList<Integer> items = new ArrayList<Integer>();
        items.add(R.drawable.s1);
        items.add(R.drawable.s2);
        items.add(R.drawable.s3);
        items.add(R.drawable.s4);
        items.add(R.drawable.s5);
        items.add(R.drawable.s6);
        items.add(R.drawable.s7);
        items.add(R.drawable.s8);
        items.add(R.drawable.s9);
        items.add(R.drawable.s10);
        items.add(R.drawable.s11);
        items.add(R.drawable.s12);
        items.add(R.drawable.s13);
        items.add(R.drawable.s14);
        items.add(R.drawable.s15);
        items.add(R.drawable.s16);
        items.add(R.drawable.s17);
        items.add(R.drawable.s18);
        items.add(R.drawable.s19);
        items.add(R.drawable.s20);
        items.add(R.drawable.s21);
        items.add(R.drawable.s23);
        items.add(R.drawable.s24);
        items.add(R.drawable.s25);
        items.add(R.drawable.s26);
        items.add(R.drawable.s27);
        items.add(R.drawable.s28);
        items.add(R.drawable.s29);
        return items;
    }

    private ArrayList<Integer> borderItems() {
        ArrayList<Integer> items = new ArrayList<Integer>();

        items.add(R.drawable.b1);
        items.add(R.drawable.b3);
        items.add(R.drawable.b4);
        items.add(R.drawable.b6);
        items.add(R.drawable.b7);
        items.add(R.drawable.b8);
        items.add(R.drawable.b9);
        items.add(R.drawable.b10);
        items.add(R.drawable.b12);
        items.add(R.drawable.b14);
        items.add(R.drawable.b15);
        items.add(R.drawable.b16);
        items.add(R.drawable.b17);
        items.add(R.drawable.b18);
        items.add(R.drawable.b19);
        items.add(R.drawable.b20);
        return items;
    }

    private ArrayList<Integer> lightItems() {
        ArrayList<Integer> items = new ArrayList<Integer>();
        items.add(R.drawable.l7);
        items.add(R.drawable.l8);
        items.add(R.drawable.l9);
        items.add(R.drawable.l11);
        items.add(R.drawable.l12);
        items.add(R.drawable.l13);
        items.add(R.drawable.l14);
        items.add(R.drawable.l15);
        items.add(R.drawable.l16);
        items.add(R.drawable.l17);
        items.add(R.drawable.l18);
        items.add(R.drawable.l19);
        items.add(R.drawable.l20);
        items.add(R.drawable.l21);
        items.add(R.drawable.l22);
        items.add(R.drawable.l23);
        return items;
    }

    private ArrayList<Integer> monsterItems() {
        ArrayList<Integer> items = new ArrayList<Integer>();
        items.add(R.drawable.monster_01);
        items.add(R.drawable.monster_03);
        items.add(R.drawable.monster_02);
        items.add(R.drawable.monster_04);
        items.add(R.drawable.monster_05);
        items.add(R.drawable.monster_06);
        items.add(R.drawable.monster_07);
        items.add(R.drawable.monster_08);
        items.add(R.drawable.monster_09);
        items.add(R.drawable.monster_10);
        items.add(R.drawable.monster_11);
        items.add(R.drawable.monster_12);
        return items;
    }


    @Override
    public void onBackPressed() {

        // Only defers to the default back handling.
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Effect and brightness show the seek area before toggling their panel; every other action
        // hides it.
        switch (view.getId()) {
            case R.id.ll_effect:
                effectSeekLayout.setVisibility(View.VISIBLE);
                toggleEffectPanel();
                break;
            case R.id.ll_brightness:
                effectSeekLayout.setVisibility(View.VISIBLE);
                toggleBrightnessPanel();
                break;
            case R.id.ll_text:
                // AppConstants.prepare runs before the text screen opens, as it does for the
                // sticker screen below.
                AppConstants.prepare(getApplicationContext());
                effectSeekLayout.setVisibility(View.GONE);
                openTextEditor();
                break;
            case R.id.ll_sticker:
                effectSeekLayout.setVisibility(View.GONE);
                AppConstants.prepare(getApplicationContext());
                openStickerPicker();
                break;
            case R.id.ll_flip:
                effectSeekLayout.setVisibility(View.GONE);
                flipImage();
                break;
            case R.id.ll_save:
                effectSeekLayout.setVisibility(View.GONE);
                // Deselects first, so the snapshot is taken with no sticker in edit mode.
                clearSelection();
                saveImage();
                break;
            default:
                break;
        }
    }
}
