/*
 * Lets the user pick an image from the device's external image store, grouped by folder. onCreate
 * sets up the grid over the images list, then loadFolders groups every image by bucket. setupViews
 * fills the toolbar spinner with the names of the kept folders. loadImages refills the same images
 * list with one bucket's file paths, newest first, and refreshes the grid. Leaving with back
 * returns RESULT_CANCELED.
 */
package com.albevex.mynatcom.activities;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.ImageFolder;
import com.albevex.mynatcom.models.PicassoScrollListener;
import com.albevex.mynatcom.models.ValueHolder;

import java.util.ArrayList;

import unnamed.ImageGridAdapter;

public class SelectImageActivity extends AppCompatActivity {

    /**
     * Passed to the grid adapter in onCreate. loadImages clears and refills it in place and then
     * notifies the adapter.
     */
    ArrayList images;
    private String[] folderNames;
    private ImageGridAdapter imageAdapter;
    private GridView gridView;
    private Spinner folderSpinner;
    /**
     * Kept folders in cursor order. folderNames is built in the same order, so spinner position i
     * matches folders.get(i).
     */
    ArrayList folders;
    /**
     * Every bucket seen in the last scan, including those later left out of folders.
     */
    private ArrayList buckets;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);

        images = new ArrayList<>();
        gridView = (GridView) findViewById(R.id.gridview);
        imageAdapter = new ImageGridAdapter(this, images);
        gridView.setAdapter(imageAdapter);
        gridView.setOnScrollListener(new PicassoScrollListener(this));

        folders = new ArrayList();
        buckets = new ArrayList();

        loadFolders();

        gridView.setOnItemClickListener(new SelectImageItemClickListener(this));

        // Must come after loadFolders, because the spinner's names are taken from folders.
        setupViews();
    }

    @Override
    public void onBackPressed() {
        // Explicitly reports that nothing was picked to whoever started this screen.
        this.setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Still returns super's result after finishing on the home item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * One pass over all images groups them by bucket. Each folder gets the bucket id and name and
     * the first image's _ID, and its imageCount is raised by one for each further image in that
     * bucket.
     */
    private void loadFolders() {

        final Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String bucketId = android.provider.MediaStore.Images.Media.BUCKET_ID;
        final String bucketName = android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        String[] projection = new String[]{android.provider.MediaStore.Images.ImageColumns._ID, bucketId, bucketName};
        // No selection and no sort order, so every external image is scanned in the provider's
        // default order.
        final Cursor cursor = getContentResolver().query(uri, projection, null,null,null);

        final ArrayList bucketIds = new ArrayList();
        buckets.clear();
        ImageFolder bucket;

        // A null cursor leaves buckets and folders empty, so the spinner has no entries.
        if (cursor != null) {

            while (cursor.moveToNext()){
                String id = cursor.getString(cursor.getColumnIndex(bucketId));
                // bucketIds and buckets are appended together, so bucketIds.indexOf(id) is also the
                // folder's index in buckets. For three images in bucket A, one folder is made and
                // its imageCount is incremented twice.
                if (!bucketIds.contains(id)) {
                    bucket = new ImageFolder();
                    bucket.setId(id);
                    bucket.setName(cursor.getString(cursor.getColumnIndex(bucketName)));
                    bucket.setFirstImageId(cursor.getLong(cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns._ID)));
                    buckets.add(bucket);
                    bucketIds.add(bucket.getId());
                } else {
                    // indexOf is a linear search, so each further image costs a scan over the
                    // bucket ids collected so far.
                    int imageCount = ((ImageFolder) buckets.get(bucketIds.indexOf(id))).getImageCount();
                    imageCount++;
                    ((ImageFolder) buckets.get(bucketIds.indexOf(id))).setImageCount(imageCount);
                }
            }
            cursor.close();
        }
        // Only buckets whose imageCount is above zero are added to folders.
        for(ImageFolder folder: (ArrayList<ImageFolder>) buckets) {
            if(folder.getImageCount()>0){
                folders.add(folder);
            }
        }
    }

    private void setupViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.my_awesome_toolbar));
        folderSpinner = (Spinner) findViewById(R.id.spinner);

        // Sized from folders, so the spinner lists exactly the folders kept by loadFolders.
        folderNames = new String[folders.size()];
        for(int i=0; i<folders.size(); i++){
            folderNames[i] = ((ImageFolder)folders.get(i)).getName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, folderNames);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        folderSpinner.setAdapter(adapter);
        folderSpinner.setOnItemSelectedListener(new SelectImageItemSelectedListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

    }

    /**
     * Replaces the grid's contents with the DATA file paths of one bucket, sorted by datetaken
     * with the newest first. Each path is wrapped in a ValueHolder. If the bucket has no rows, the
     * list just ends up cleared and the grid empties after the notify.
     */
    public final void loadImages(String bucketId) {

        this.images.clear();
        String[] projection = new String[] { MediaStore.Images.Media.DATA };
        // The bucket id is bound through the "?" placeholder instead of being pasted into the
        // selection string.
        String selection = MediaStore.Images.Media.BUCKET_ID +" = ?";
        String[] selectionArgs = { bucketId };
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                "datetaken DESC");

        if (cursor.moveToFirst()) {

            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                String imagePath = cursor.getString(columnIndex);
                images.add(new ValueHolder(imagePath));
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        imageAdapter.notifyDataSetChanged();
    }

}
