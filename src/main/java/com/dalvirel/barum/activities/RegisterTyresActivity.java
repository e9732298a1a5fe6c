package com.dalvirel.barum.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.RegisterTyresFragment;

import java.io.File;

/**
 * Tyre warranty registration. It takes the document photos for its fragment with the camera.
 */
public class RegisterTyresActivity extends BaseActivity {

    private static final String TAG = RegisterTyresActivity.class.getSimpleName();
    private static final String STATE_PHOTO = "photo";
    /**
     * Must match the provider's authorities in the manifest; it serves the app files dir "photos".
     */
    private static final String FILE_PROVIDER = ".fileprovider";

    /**
     * The file the camera writes the photo being taken into.
     */
    private File mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(STATE_PHOTO) != null) {
            // The camera may run while this activity is destroyed.
            mPhoto = new File(savedInstanceState.getString(STATE_PHOTO));
        }
    }

    @Override
    protected Fragment createFragment() {
        return new RegisterTyresFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhoto != null) {
            outState.putString(STATE_PHOTO, mPhoto.getAbsolutePath());
        }
    }

    /**
     * Asks the camera for a photo into a new file; on RESULT_OK the fragment gets the file with
     * requestCode through pictureTaken.
     */
    public void dispatchTakePictureIntent(int requestCode) {
        File dir = new File(getFilesDir(), "photos");
        dir.mkdirs();
        mPhoto = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + FILE_PROVIDER, mPhoto));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No camera app", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && mPhoto != null) {
            RegisterTyresFragment fragment = (RegisterTyresFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment);
            fragment.pictureTaken(mPhoto, requestCode);
        }
    }
}
