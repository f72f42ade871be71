/*
 * Lets the user set a crop frame over the image at AppConstants.croppedUri, then saves the crop as
 * a PNG and opens the next screen. initViews loads the image and routes every button to one
 * listener. Done starts the crop, saveCallback receives the bitmap, showProgressAndSave waits one
 * second, and saveBitmapAndOpenNext writes the file. AppConstants.croppedUri is both the source
 * that is loaded and the place where the saved file's Uri is stored. AppConstants.croppedBitmap
 * and sharedImage receive the result. LunchActvity.pickSource decides which screen opens next.
 */
package com.cyreno.autochanger.Auto_cropActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyreno.autochanger.AutoBlur.AutoBlurMainActivity;
import com.cyreno.autochanger.Auto_editor.AutoChangerMainActivity;
import com.cyreno.autochanger.LunchActvity;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.LoadRequest;

import java.io.File;
import java.io.FileOutputStream;

public class AutoCropActivity extends AppCompatActivity {

    /**
     * Assigned in initViews; the click listener and callbacks rely on it being set by then.
     */
    private CropImageView cropView;
    /**
     * Created in showProgressAndSave, and dismissed on every exit path of saveBitmapAndOpenNext.
     */
    ProgressDialog progressDialog;

    /**
     * Dispatches by view id: mode buttons change the frame's aspect, and rotate buttons turn the
     * image 90 degrees either way. A registered view whose id has no case does nothing.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonDone:
                    // The frame is cropped out of the image at AppConstants.croppedUri, at its own
                    // resolution; saving starts only in saveCallback.onSuccess.
                    cropView.crop(AppConstants.croppedUri).execute(saveCallback);
                    break;
                case R.id.buttonFitImage:
                    cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.button1_1:
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.button3_4:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;

                case R.id.buttonFree:
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                    break;

                case R.id.buttonRotateLeft:
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;

                case R.id.buttonRotateRight:
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.buttonCustom:
                    // Locks the frame to a 7:5 width-to-height ratio instead of a preset mode.
                    cropView.setCustomRatio(7, 5);
                    break;
                case R.id.buttonCircle:
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;
                case R.id.buttonShowCircleButCropAsSquare:
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    break;

            }
        }

    };
    /**
     * Both results are ignored, so a failed load leaves the view empty with no message.
     */
    private final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    /**
     * Receives the cropped bitmap; an error only shows a toast, so the dialog never appears and no
     * screen opens.
     */
    private final CropCallback saveCallback = new CropCallback() {
        @Override
        public void onSuccess(Bitmap bitmap) {
            showProgressAndSave(bitmap);
        }

        @Override
        public void onError(Throwable e) {
            Toast.makeText(AutoCropActivity.this, "Cropping Failed!!.Please Try Again!!!", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_crop_layout_auto);
        initViews();
    }


    private void initViews() {
        ImageView iv_back = findViewById(R.id.ic_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cropView = findViewById(R.id.cropImageView);
        // The first frame covers 75% of the displayed image rather than all of it.
        cropView.setInitialFrameScale(0.75f);
        // The user cannot drag the frame smaller than 100 dp.
        cropView.setMinFrameSizeInDp(100);
        findViewById(R.id.buttonDone).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(buttonClickListener);
        findViewById(R.id.button1_1).setOnClickListener(buttonClickListener);
        findViewById(R.id.button3_4).setOnClickListener(buttonClickListener);
        findViewById(R.id.button4_3).setOnClickListener(buttonClickListener);
        findViewById(R.id.button9_16).setOnClickListener(buttonClickListener);
        findViewById(R.id.button16_9).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFree).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonPickImage).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(buttonClickListener);

        // Loads the same Uri that the Done case crops, so the crop is taken from the image shown
        // here.
        LoadRequest requestBuilder = cropView.load(AppConstants.croppedUri);
        // The option is set before execute so that it applies to this request.
        requestBuilder.useThumbnail(true);
        requestBuilder.execute(loadCallback);

    }

    /**
     * The dialog appears at once; the save runs one second later through a Handler bound to the
     * calling thread's looper, so the write happens on that thread.
     */
    private void showProgressAndSave(final Bitmap bitmap){
        progressDialog = ProgressDialog.show(AutoCropActivity.this,"Please Wait","Image is getting processed");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
                saveBitmapAndOpenNext(bitmap);
            }
        }, 1000);
    }

    /**
     * Only closes the dialog if external storage is not mounted.
     */
    private void saveBitmapAndOpenNext(Bitmap bitmap){
        // The path is read before the state check, but it is used only when storage is mounted.
        String exStoragePath = Environment.getExternalStorageDirectory().toString();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            //Creating folder on External Storage
            File parentFolder = new File(exStoragePath, "/Temp");
            if (!parentFolder.exists()) {//If folder not exist
                if (!parentFolder.mkdirs()) {//making folder
                    Toast.makeText(AutoCropActivity.this, "Folder is not created,,Please try again!!!", Toast.LENGTH_SHORT).show();
                }
            }

            //Creating Image on Folder
            File file = new File(parentFolder, "Image_" + 1 + ".png");

            if (file.exists()) {//If file is already created
                //Deleting File if it is already created
                file.delete();
            }

            // These are set before the write, so they hold the new bitmap even if saving then
            // fails.
            AppConstants.croppedBitmap=bitmap;
            AppConstants.sharedImage=bitmap;
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                //Writing the bitmap to the file as PNG
                // PNG is lossless, so the quality value 95 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 95, outputStream);
                outputStream.flush();
                outputStream.close();
                // Later loads of croppedUri now read the saved crop instead of the original image.
                AppConstants.croppedUri=Uri.fromFile(file);
                progressDialog.dismiss();
                // For "2", the editor gets the file Uri as a string in the IMAGE_PATH extra; any
                // other value opens the blur screen with no extra.
                if(LunchActvity.pickSource.equals("2")){
                    Uri uri=Uri.fromFile(file.getAbsoluteFile());
                    Intent intent=new Intent(AutoCropActivity.this, AutoChangerMainActivity.class);
                    intent.putExtra("IMAGE_PATH",uri.toString());
                    startActivity(intent);
                }else{
                    startActivity(new Intent(AutoCropActivity.this, AutoBlurMainActivity.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast toast=Toast.makeText(AutoCropActivity.this, "Saving Failed!!.Please Try Again!!!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                progressDialog.dismiss();
            }
        } else {
            // When storage is not mounted, nothing is written and no message is shown.
            progressDialog.dismiss();
        }
    }
}
