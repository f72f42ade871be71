/*
 * Lists every entry of the ChangeBackGroundAutoBlur folder under external storage in a 2-column
 * grid. A tap stores that entry as AppConstants.savedImageFile and asks AdManager for an
 * interstitial tagged "share". shareListener, handed to AdManager in onCreate, opens
 * MokalvuActivity and ignores its arguments.
 */
package com.cyreno.autochanger.Auto_ImageEdit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;
import com.cyreno.autochanger.listener.OptionSelectListener;
import com.cyreno.autochanger.ads.AdManager;
import com.cyreno.autochanger.recycler.RecyclerItemClick;
import com.cyreno.autochanger.adapter.AlbumAdapter;

import java.io.File;
import java.util.ArrayList;

public class MyCreattionActivity extends AppCompatActivity {
    RecyclerView albumRecycler;
    ImageView backButton;
    LinearLayout adContainer;
    AdManager adHelper;

    ArrayList<String> albumPaths = new ArrayList<>();
    /**
     * Built once, when the activity object is created, from the path of the external storage root.
     */
    String albumDirectory = Environment.getExternalStorageDirectory().getPath() + "/ChangeBackGroundAutoBlur";

    /**
     * Ignores position, key and value; the chosen file reaches the next screen only through the
     * static AppConstants.savedImageFile.
     */
    OptionSelectListener shareListener = new OptionSelectListener() {
        @Override
        public void onOptionSelected(int position, String key, String value) {
            startActivity(new Intent(getApplicationContext(), MokalvuActivity.class));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_layout_auto);
        // The listener is passed in here, so AdManager holds the only reference that can trigger
        // it.
        adHelper = new AdManager(MyCreattionActivity.this, shareListener);
        setupViews();
    }

    private void setupViews() {
        adContainer = findViewById(R.id.rl_ads);
        adHelper.showBanner(adContainer);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        albumRecycler = findViewById(R.id.recy_album);

        loadAlbumPaths();

        // The adapter takes the list filled just above, so loadAlbumPaths must run first; the tap
        // handler indexes this same list.
        AlbumAdapter albumAdapter = new AlbumAdapter(getApplicationContext(), albumPaths);
        // 2 columns, vertical, not reversed. For example, 5 files fill 3 rows.
        final GridLayoutManager albumLayoutManager = new GridLayoutManager(getApplicationContext(), 2, RecyclerView.VERTICAL, false);
        albumRecycler.setLayoutManager(albumLayoutManager);
        albumRecycler.setItemAnimator(new DefaultItemAnimator());
        albumRecycler.setAdapter(albumAdapter);
        RecyclerItemClick.addTo(albumRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View view) {
                // Set before showInterstitial is called, so the static field already names the
                // tapped file by the time the listener can run.
                AppConstants.savedImageFile = new File(albumPaths.get(position));
                adHelper.showInterstitial(position, "share", "0");
            }
        });
    }

    /**
     * File.list returns null when the folder is missing or is not a directory, and then nothing is
     * added. Entries come in the order File.list gives, which is not sorted, and the list is never
     * cleared, so a second call would add each path again; setupViews calls it once.
     */
    private void loadAlbumPaths() {
        File directory = new File(albumDirectory);
        String[] fileNames = directory.list();
        if (fileNames != null && fileNames.length > 0) {
            for (int i = 0; i < fileNames.length; i++) {
                // Joined by string concatenation. For example, the folder
                // ".../ChangeBackGroundAutoBlur" plus "a.jpg" gives ".../ChangeBackGroundAutoBlur/a.jpg".
                String filePath = directory + "/" + fileNames[i];
                albumPaths.add(filePath);
            }
        }
    }
}
