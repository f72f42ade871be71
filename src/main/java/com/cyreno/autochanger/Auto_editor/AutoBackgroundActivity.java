/*
 * Places the subject bitmap from AppConstants.sourceBitmap over a changeable background and
 * captures the combined result. The background comes from a horizontal list of bundled drawables
 * or from an image picked in the gallery. A flip button mirrors the subject. Done renders the
 * whole background layout into a bitmap, stores it in AppConstants.sharedImage, and asks AdManager
 * for an interstitial. AdManager holds editorListener, which opens EditingActivity. adManager must
 * exist before setupViews runs, because setupViews shows the banner.
 */
package com.cyreno.autochanger.Auto_editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.Auto_ImageEdit.EditingActivity;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.adapter.BackgroundAdapter;
import com.cyreno.autochanger.ads.AdManager;
import com.cyreno.autochanger.common.AppConstants;
import com.cyreno.autochanger.listener.OptionSelectListener;
import com.cyreno.autochanger.recycler.RecyclerItemClick;

import java.util.ArrayList;

public class AutoBackgroundActivity extends AppCompatActivity implements View.OnClickListener{

    TouchImageView eraserImage;
    RelativeLayout backgroundLayout;
    RecyclerView backgroundRecycler;
    AdManager adManager;
    LinearLayout adLayout;
    ImageView doneButton;
    /**
     * Drawable ids shared by the adapter and the item-click handler, so a list position maps to
     * the same drawable in both.
     */
    ArrayList<Integer> backgroundIds=new ArrayList<>();
    /**
     * Ignores its arguments and always opens EditingActivity; it is handed to AdManager in
     * onCreate.
     */
    OptionSelectListener editorListener=new OptionSelectListener() {
        @Override
        public void onOptionSelected(int position, String key, String value) {
            startActivity(new Intent(getApplicationContext(), EditingActivity.class));

        }
    };
    /**
     * Matched in onActivityResult to recognise the gallery pick.
     */
    int pickImageRequestCode=1001;
    LinearLayout flipButton;
    /**
     * True while the subject is unmirrored; onClick toggles it.
     */
    private boolean isFront=true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_layout_auto);
        // Created before setupViews, which calls showBanner on it.
        adManager=new AdManager( this,editorListener);
        setupViews();
    }

    /**
     * The order of this list sets the recycler positions that onItemClick indexes into.
     */
    private ArrayList<Integer> createBackgroundList() {
        ArrayList<Integer> resources=new ArrayList<>();
        resources.add(R.drawable.background);
        resources.add(R.drawable.background1);
        resources.add(R.drawable.background2);
        resources.add(R.drawable.background3);
        resources.add(R.drawable.background4);
        resources.add(R.drawable.background5);
        resources.add(R.drawable.background6);
        resources.add(R.drawable.background7);
        resources.add(R.drawable.background8);
        resources.add(R.drawable.background9);
        resources.add(R.drawable.background10);
        resources.add(R.drawable.background11);
        resources.add(R.drawable.background12);
        resources.add(R.drawable.background12);
        resources.add(R.drawable.background13);
        resources.add(R.drawable.background14);
        resources.add(R.drawable.background15);
        resources.add(R.drawable.background16);
        return resources;
    }

    private void setupViews() {
        flipButton = findViewById(R.id.ll_flip);
        flipButton.setOnClickListener(this);

        adLayout= findViewById(R.id.rl_ads);
        adManager.showBanner(adLayout);
        doneButton= findViewById(R.id.img_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renders the layout, including the background and the subject with its current
                // flip, into the drawing cache, then turns the cache off once the bitmap has been
                // built from it.
                backgroundLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(backgroundLayout.getDrawingCache());
                backgroundLayout.setDrawingCacheEnabled(false);
                AppConstants.sharedImage=bitmap;
                // The captured bitmap goes into AppConstants.sharedImage; the interstitial step
                // then opens the editor through editorListener.
                adManager.showInterstitial(0,"save","0");
            }
        });
        RelativeLayout galleryButton=findViewById(R.id.rlgallery);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        backgroundLayout= findViewById(R.id.rl_background);
        // background1 is the starting background, not the list's first entry (background).
        backgroundLayout.setBackgroundResource(R.drawable.background1);
        eraserImage= findViewById(R.id.img_eraser_bitmap);
        // AppConstants.sourceBitmap must be filled before this screen starts, or the subject view
        // is empty.
        eraserImage.setImageBitmap(AppConstants.sourceBitmap);
        backgroundIds=createBackgroundList();
        backgroundRecycler= findViewById(R.id.recy_back_g);
        RecyclerItemClick.addTo(backgroundRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View child) {

                // A tap sets the background to the drawable at the same position in backgroundIds.
                backgroundLayout.setBackgroundResource( backgroundIds.get(position));
            }
        });
        BackgroundAdapter adapter=new BackgroundAdapter(getApplicationContext(),backgroundIds);
        //Layout managers are used to position the item in the list.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false);

        backgroundRecycler.setLayoutManager(layoutManager);

        //  the imgBackground Recycler item animator. This is optional
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

        backgroundRecycler.setItemAnimator(itemAnimator);

        backgroundRecycler.setAdapter(adapter);
    }

    /**
     * Any image type is accepted; the result returns to onActivityResult under
     * pickImageRequestCode.
     */
    private void openGallery() {
        Intent intent=new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,"Select Picture"),pickImageRequestCode);


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick is ignored.
        if(requestCode==pickImageRequestCode&&resultCode==RESULT_OK&&data!=null&&data.getData()!=null){
                Uri uri=data.getData();
                try {
                    // Decodes the picked image at full size; a decode or read failure goes to the
                    // catch, which shows a toast.
                    Bitmap backgroundBitmap= MediaStore.Images.Media.getBitmap(getContentResolver(),uri);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(),backgroundBitmap);
                // Below API 16 the image is decoded but never applied to the layout.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                    backgroundLayout.setBackground(drawable);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(this, "Image can not be opened!!.Please Try Again!!!", Toast.LENGTH_SHORT).show();
                }

        }
    }

    @Override
    public void onClick(View view) {
        // Alternates between 180 degrees around the Y axis (mirrored) and 360 degrees, which looks
        // the same as unrotated.
        if(view.getId()==R.id.ll_flip){
            if(isFront){
              eraserImage.setRotationY(180);
              isFront=false;
            }else{
                eraserImage.setRotationY(360);
                isFront=true;
            }
        }
    }
}
