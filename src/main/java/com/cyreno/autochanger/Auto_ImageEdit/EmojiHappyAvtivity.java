/*
 * Lets the user pick one sticker from four grids, each backed by its own list of drawable resource
 * ids. onCreate goes full screen, builds the AdManager, then setupViews adds the banner and back
 * button and calls one setup method per grid. Each setup method loads its list, binds it to a
 * 4-column grid and attaches a tap handler. A tap writes the id at that position into the static
 * selectedSticker, sets RESULT_OK and finishes, so selectedSticker is the only place the choice is
 * kept. Backing out finishes without a result and leaves selectedSticker as it was.
 */
package com.cyreno.autochanger.Auto_ImageEdit;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.R;
import com.cyreno.autochanger.ads.AdManager;
import com.cyreno.autochanger.recycler.RecyclerItemClick;
import com.cyreno.autochanger.adapter.BackgroundAdapter;

import java.util.ArrayList;

public class EmojiHappyAvtivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity and keeps the id from any earlier pick; each tap in any
     * of the four grids overwrites it.
     */
    public static int selectedSticker;

    /**
     * Grid bound to the ids from loadBeardStickers.
     */
    RecyclerView beardRecycler;

    /**
     * Grid bound to the ids from loadEarStickers.
     */
    RecyclerView earsRecycler;

    /**
     * Grid bound to the ids from loadLipStickers.
     */
    RecyclerView lipsRecycler;

    /**
     * Grid bound to the ids from loadMonsterStickers.
     */
    RecyclerView pimpleRecycler;
    /**
     * Built in onCreate before setupViews, which uses it at once for the banner.
     */
    AdManager adHelper;

    /**
     * Each of these lists starts empty and is replaced by its setup method; the replaced list is
     * both handed to the adapter and indexed on tap, so the two stay in step.
     */
    ArrayList<Integer> monsterStickers = new ArrayList<>();

    ArrayList<Integer> lipStickers = new ArrayList<>();

    ArrayList<Integer> beardStickers = new ArrayList<>();

    ArrayList<Integer> earStickers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, so the status bar is hidden for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.stivker_layout);
        // Must exist before setupViews runs, since showBanner is its first call there.
        this.adHelper = new AdManager(this);
        setupViews();
    }

    private void setupViews() {
        this.adHelper.showBanner(findViewById(R.id.rl_ads));
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the back button and the system
                // back key both leave without setting a result.
                EmojiHappyAvtivity.this.onBackPressed();
            }
        });
        // The four setup calls are independent of each other; their order only decides which list
        // is loaded and bound first.
        setupBeardRecycler();
        setupEarsRecycler();
        setupLipsRecycler();
        setupPimpleRecycler();
    }

    private void setupPimpleRecycler() {
        this.pimpleRecycler = findViewById(R.id.recy_pimple_scar);
        // The field is replaced before the adapter and the tap handler use it, so both read the
        // same list.
        this.monsterStickers = loadMonsterStickers();
        BackgroundAdapter stickerAdapter = new BackgroundAdapter(getApplicationContext(), this.monsterStickers);
        // 4 columns, vertical, not reversed. For example, 12 stickers fill 3 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false);
        // Without a layout manager the RecyclerView lays out no items, so this must be set for the
        // grid to show.
        this.pimpleRecycler.setLayoutManager(gridLayoutManager);
        this.pimpleRecycler.setItemAnimator(new DefaultItemAnimator());
        this.pimpleRecycler.setAdapter(stickerAdapter);
        RecyclerItemClick.addTo(this.pimpleRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
                // The tapped position indexes the same list the adapter was built from. For
                // example, position 1 gives monster_03, because loadMonsterStickers adds
                // monster_03 before monster_02; list order, not numbering, decides the id.
                EmojiHappyAvtivity.selectedSticker = EmojiHappyAvtivity.this.monsterStickers.get(position);
                // No Intent is attached, so the caller gets no data extras.
                EmojiHappyAvtivity.this.setResult(RESULT_OK);
                EmojiHappyAvtivity.this.finish();
            }
        });
    }

    private void setupLipsRecycler() {
        this.lipsRecycler = findViewById(R.id.recy_lips_moustache_noses);
        this.lipStickers = loadLipStickers();
        BackgroundAdapter stickerAdapter = new BackgroundAdapter(getApplicationContext(), this.lipStickers);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false);
        this.lipsRecycler.setLayoutManager(gridLayoutManager);
        this.lipsRecycler.setItemAnimator(new DefaultItemAnimator());
        this.lipsRecycler.setAdapter(stickerAdapter);
        RecyclerItemClick.addTo(this.lipsRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
                // Same steps as the other grids: store the id at the tapped position, report
                // RESULT_OK, then close the screen.
                EmojiHappyAvtivity.selectedSticker = EmojiHappyAvtivity.this.lipStickers.get(position);
                EmojiHappyAvtivity.this.setResult(RESULT_OK);
                EmojiHappyAvtivity.this.finish();
            }
        });
    }

    private void setupEarsRecycler() {
        this.earsRecycler = findViewById(R.id.recy_ears_glasses);
        this.earStickers = loadEarStickers();
        BackgroundAdapter stickerAdapter = new BackgroundAdapter(getApplicationContext(), this.earStickers);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false);
        this.earsRecycler.setLayoutManager(gridLayoutManager);
        this.earsRecycler.setItemAnimator(new DefaultItemAnimator());
        this.earsRecycler.setAdapter(stickerAdapter);
        RecyclerItemClick.addTo(this.earsRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
                // Only the list differs from the other handlers, so a change to how a pick is
                // reported has to be made in all four.
                EmojiHappyAvtivity.selectedSticker = EmojiHappyAvtivity.this.earStickers.get(position);
                EmojiHappyAvtivity.this.setResult(RESULT_OK);
                EmojiHappyAvtivity.this.finish();
            }
        });
    }

    private void setupBeardRecycler() {
        this.beardRecycler = findViewById(R.id.recy_bald_beard);
        this.beardStickers = loadBeardStickers();
        BackgroundAdapter stickerAdapter = new BackgroundAdapter(getApplicationContext(), this.beardStickers);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false);
        this.beardRecycler.setLayoutManager(gridLayoutManager);
        this.beardRecycler.setItemAnimator(new DefaultItemAnimator());
        this.beardRecycler.setAdapter(stickerAdapter);
        RecyclerItemClick.addTo(this.beardRecycler).setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
                // Position 0 here gives s1, the first id added by loadBeardStickers.
                EmojiHappyAvtivity.selectedSticker = EmojiHappyAvtivity.this.beardStickers.get(position);
                EmojiHappyAvtivity.this.setResult(RESULT_OK);
                EmojiHappyAvtivity.this.finish();
            }
        });
    }

    /**
     * Adds 28 ids in the order written, which is the order the grid shows them; in 4 columns that
     * makes 7 rows.
     */
    private ArrayList<Integer> loadBeardStickers() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(R.drawable.s1));
        arrayList.add(Integer.valueOf(R.drawable.s2));
        arrayList.add(Integer.valueOf(R.drawable.s3));
        arrayList.add(Integer.valueOf(R.drawable.s4));
        arrayList.add(Integer.valueOf(R.drawable.s5));
        arrayList.add(Integer.valueOf(R.drawable.s6));
        arrayList.add(Integer.valueOf(R.drawable.s7));
        arrayList.add(Integer.valueOf(R.drawable.s8));
        arrayList.add(Integer.valueOf(R.drawable.s9));
        arrayList.add(Integer.valueOf(R.drawable.s10));
        arrayList.add(Integer.valueOf(R.drawable.s11));
        arrayList.add(Integer.valueOf(R.drawable.s12));
        arrayList.add(Integer.valueOf(R.drawable.s13));
        arrayList.add(Integer.valueOf(R.drawable.s14));
        arrayList.add(Integer.valueOf(R.drawable.s15));
        arrayList.add(Integer.valueOf(R.drawable.s16));
        arrayList.add(Integer.valueOf(R.drawable.s17));
        arrayList.add(Integer.valueOf(R.drawable.s18));
        arrayList.add(Integer.valueOf(R.drawable.s19));
        arrayList.add(Integer.valueOf(R.drawable.s20));
        arrayList.add(Integer.valueOf(R.drawable.s21));
        arrayList.add(Integer.valueOf(R.drawable.s23));
        arrayList.add(Integer.valueOf(R.drawable.s24));
        arrayList.add(Integer.valueOf(R.drawable.s25));
        arrayList.add(Integer.valueOf(R.drawable.s26));
        arrayList.add(Integer.valueOf(R.drawable.s27));
        arrayList.add(Integer.valueOf(R.drawable.s28));
        arrayList.add(Integer.valueOf(R.drawable.s29));
        return arrayList;
    }

    /**
     * Adds 16 ids in the order written; in 4 columns that fills 4 rows exactly.
     */
    private ArrayList<Integer> loadEarStickers() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(R.drawable.b1));
        arrayList.add(Integer.valueOf(R.drawable.b3));
        arrayList.add(Integer.valueOf(R.drawable.b4));
        arrayList.add(Integer.valueOf(R.drawable.b6));
        arrayList.add(Integer.valueOf(R.drawable.b7));
        arrayList.add(Integer.valueOf(R.drawable.b8));
        arrayList.add(Integer.valueOf(R.drawable.b9));
        arrayList.add(Integer.valueOf(R.drawable.b10));
        arrayList.add(Integer.valueOf(R.drawable.b12));
        arrayList.add(Integer.valueOf(R.drawable.b14));
        arrayList.add(Integer.valueOf(R.drawable.b15));
        arrayList.add(Integer.valueOf(R.drawable.b16));
        arrayList.add(Integer.valueOf(R.drawable.b17));
        arrayList.add(Integer.valueOf(R.drawable.b18));
        arrayList.add(Integer.valueOf(R.drawable.b19));
        arrayList.add(Integer.valueOf(R.drawable.b20));
        return arrayList;
    }

    /**
     * Adds 16 ids in the order written, giving 4 full rows of 4 in the grid.
     */
    private ArrayList<Integer> loadLipStickers() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(R.drawable.l7));
        arrayList.add(Integer.valueOf(R.drawable.l8));
        arrayList.add(Integer.valueOf(R.drawable.l9));
        arrayList.add(Integer.valueOf(R.drawable.l11));
        arrayList.add(Integer.valueOf(R.drawable.l12));
        arrayList.add(Integer.valueOf(R.drawable.l13));
        arrayList.add(Integer.valueOf(R.drawable.l14));
        arrayList.add(Integer.valueOf(R.drawable.l15));
        arrayList.add(Integer.valueOf(R.drawable.l16));
        arrayList.add(Integer.valueOf(R.drawable.l17));
        arrayList.add(Integer.valueOf(R.drawable.l18));
        arrayList.add(Integer.valueOf(R.drawable.l19));
        arrayList.add(Integer.valueOf(R.drawable.l20));
        arrayList.add(Integer.valueOf(R.drawable.l21));
        arrayList.add(Integer.valueOf(R.drawable.l22));
        arrayList.add(Integer.valueOf(R.drawable.l23));
        return arrayList;
    }

    /**
     * Adds 12 ids; the order written here, not the numbers in the names, sets each id's grid
     * position.
     */
    private ArrayList<Integer> loadMonsterStickers() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(R.drawable.monster_01));
        arrayList.add(Integer.valueOf(R.drawable.monster_03));
        arrayList.add(Integer.valueOf(R.drawable.monster_02));
        arrayList.add(Integer.valueOf(R.drawable.monster_04));
        arrayList.add(Integer.valueOf(R.drawable.monster_05));
        arrayList.add(Integer.valueOf(R.drawable.monster_06));
        arrayList.add(Integer.valueOf(R.drawable.monster_07));
        arrayList.add(Integer.valueOf(R.drawable.monster_08));
        arrayList.add(Integer.valueOf(R.drawable.monster_09));
        arrayList.add(Integer.valueOf(R.drawable.monster_10));
        arrayList.add(Integer.valueOf(R.drawable.monster_11));
        arrayList.add(Integer.valueOf(R.drawable.monster_12));
        return arrayList;
    }

    /**
     * Finishes without calling setResult, so the caller gets the default RESULT_CANCELED and
     * selectedSticker keeps whatever it held before.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
