/*
 * Drives a form for recording a point of interest: up to three photos from an in-layout camera,
 * kategori, optional sub kategori and banjar chosen in number-picker dialogs, GPS coordinates,
 * title and description. Captured bytes go to the presenter's savePictureToStorage. A path
 * arriving in onSavePictureSuccess is recorded and passed to convertPathToBitmap, and a bitmap
 * arriving in onPathConvertedToBitmap fills the first empty thumbnail. mPicturePaths and the three
 * thumbnail slots are kept in the same order, and deletePicture shifts later images down to close
 * gaps. Location updates are registered in onResume and removed in onPause, and btnKirim's enabled
 * state is recomputed from isFormValid after field changes.
 */
package id.desa.punggul.ui.poi;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraView;

import id.desa.punggul.R;
import id.desa.punggul.data.model.KategoriItem;
import id.desa.punggul.data.model.Poi;
import id.desa.punggul.data.model.SubKategori;
import id.desa.punggul.ui.base.BaseActivity;
import id.desa.punggul.util.DialogFactory;
import id.desa.punggul.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * Acts as the presenter's PoiView and also as its own permission callback, GPS LocationListener
 * and a TextWatcher shared by four fields, so all of these callbacks read and write the same
 * fields below.
 */
public class PoiActivity extends BaseActivity implements PoiView, EasyPermissions.PermissionCallbacks,
        LocationListener, TextWatcher {

    private static final int RC_STORAGE_PERM = 123;
    private static final int RC_GPS_PERM = 321;
    private static final int RC_CHANGE_LOCATION_SETTING = 5;
    /**
     * Caps mPicturePaths and matches the three thumbnail, delete and container views bound below,
     * which are all indexed 0 to 2.
     */
    private static final int MAX_PICTURE_COUNT = 3;

    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.layoutPreview) View layoutPreview;
    @BindView(R.id.camera) CameraView cameraView;
    @BindView(R.id.ivCameraShutter) ImageView ivCameraShutter;
    @BindView(R.id.containerThumb1) RelativeLayout containerThumb1;
    @BindView(R.id.containerThumb2) RelativeLayout containerThumb2;
    @BindView(R.id.containerThumb3) RelativeLayout containerThumb3;
    // include layout add more photo
    @BindView(R.id.containerThumb4) View layoutAddMorePhoto;
    @BindView(R.id.etKategori) EditText etKategori;
    @BindView(R.id.etSubKategori) EditText etSubKategori;
    @BindView(R.id.etBanjar) EditText etBanjar;
    // panah kebawah untuk sub kategori
    @BindView(R.id.parentSubKategori) View parentLayoutSubKategori;
    @BindView(R.id.etKordinat) EditText etKordinat;
    @BindView(R.id.etJudulPoi) EditText etJudulPoi;
    @BindView(R.id.etKeterangan) EditText etKeterangan;
    @BindView(R.id.btnKirim) Button btnKirim;
    @BindView(R.id.ivLargePreview) ImageView ivLargePreview;
    @BindView(R.id.ivThumbnail1) ImageView ivThumbnail1;
    @BindView(R.id.ivThumbnail2) ImageView ivThumbnail2;
    @BindView(R.id.ivThumbnail3) ImageView ivThumbnail3;
    @BindView(R.id.ivDelete1) ImageView ivDelete1;
    @BindView(R.id.ivDelete2) ImageView ivDelete2;
    @BindView(R.id.ivDelete3) ImageView ivDelete3;
    // 3 imageview thumbnails
    @BindViews({R.id.ivThumbnail1, R.id.ivThumbnail2, R.id.ivThumbnail3}) List<ImageView> ivThumbnails;
    // ivDelete corrensponding with iv thumbnails
    @BindViews({R.id.ivDelete1, R.id.ivDelete2, R.id.ivDelete3}) List<ImageView> ivThumbnailsDelete;
    /**
     * A container is shown when its slot receives a bitmap and hidden again when deletePicture
     * finds that slot left empty.
     */
    @BindViews({R.id.containerThumb1, R.id.containerThumb2, R.id.containerThumb3}) List<RelativeLayout> thumbnailsContainer;
    @BindView(R.id.ivAddMorePhoto) ImageView ivAddMorePhoto;
    @BindView(R.id.frameTopPager) FrameLayout frameTopPager;

    @Inject PoiPresenter mPresenter;

    /**
     * Each list and its name array are built in the same order, so one picker index points at both
     * the displayed name and its model object.
     */
    private List<KategoriItem> mListKategori;
    private List<SubKategori> mListSubKategori;
    private String[] mArrayKategori;
    private String[] mArraySubKategori;

    // selected kategori defaults to the first array item, sub kategori is null unless the kategori has child
    private KategoriItem mSelectedKategori;
    private SubKategori mSelectedSubKategori;

    // picture paths
    private List<String> mPicturePaths = new ArrayList<>();

    // picker values and location related
    private String mPickerKategoriVal;
    /**
     * Each picker value holds the text at the wheel's last position and is copied into its
     * EditText only when the dialog's button is pressed.
     */
    private String mPickerSubKategoriVal;
    private String mPickerBanjarVal;
    /**
     * Full-precision coordinates from the last GPS fix; they stay 0.0 until the first fix and are
     * what getData sends, while etKordinat only shows a shortened form.
     */
    private double mKordinatLatitude;
    private double mKordinatLongitude;
    private LocationManager mLocationManager;

    /**
     * Kept so showAlertLocation can tell whether its dialog is already on screen.
     */
    private AlertDialog mAlertRequestLocation;
    /**
     * Created once by getCameraListener and set again each time the preview opens.
     */
    private CameraListener mCameraListener;

    // boolean flag for request in minimum time & distance, true (1 millisecond & 1 meter) false (30 seconds & 3 meters)
    private boolean isFirstGPSAccess = true;

    /**
     * Plain launcher with no extras; nothing is read from the starting intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PoiActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi);

        // Views must be bound before anything below touches them, including presenter calls that
        // may call back into the view.
        ButterKnife.bind(this);

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The view is attached before getListKategori so the kategori result callbacks have a view
        // to reach.
        activityComponent().inject(this);
        mPresenter.attachView(this);

        mPresenter.getListKategori();

        // Sizes the top pager area as a square whose side is the screen width, e.g. a width of
        // 1080 gives a 1080 by 1080 frame.
        frameTopPager.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(this),
                ViewUtil.getScreenWidth(this)));

        ActionBar actionBar = getSupportActionBar();
        if (null == actionBar) {
            return;
        }

        actionBar.setTitle(null);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The camera preview is opened as soon as the screen is created, subject to the storage
        // permissions checked in showCameraPreview.
        showCameraPreview();
        enableTextWatcher();
    }

    @Override
    protected void onResume() {

        // Checked on every resume, including the return from the location settings screen, so
        // turning GPS on there leads straight to requestLocation while leaving it off shows the
        // alert again.
        if (!isLocationEnabled()) {
            showAlertLocation();
        } else {
            requestLocation();
        }

        super.onResume();

    }

    @Override
    protected void onPause() {

        // Unregisters this listener so GPS updates stop while the screen is not in the foreground;
        // onResume registers it again.
        mLocationManager.removeUpdates(this);
        super.onPause();

    }

    @Override
    protected void onStop() {
        // The camera is released while the screen is hidden and opened again in onRestart.
        if (cameraView.getVisibility() == View.VISIBLE) {
            cameraView.stop();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (cameraView.getVisibility() == View.VISIBLE) {
            cameraView.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up navigation reuses the back handling, which also stops the camera.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Stops the camera and clears its listener before the activity finishes.
        if (cameraView.getVisibility() == View.VISIBLE) {
            hideCameraPreview();
        }
        super.onBackPressed();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Nothing else is needed here: EasyPermissions runs the @AfterPermissionGranted method
        // with the matching request code again once all its permissions are granted.
        Timber.d("Permission granted, RC: %d, permList : %d", requestCode, perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Timber.d("Permission denied, RC: %d, permList : %d", requestCode, perms.size());
        /*
         * Handle permission denied, optionally display a dialog
         * Notice:
         * here we need to check if some of permission reject with never ask again,
         * if yes, we need to let user enable it manually in application permission setting menu
         */

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // show setting menu using appsettingdialog
            new AppSettingsDialog.Builder(this).build().show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied and rerun the annotated method for the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onLocationChanged(Location location) {

        // Each fix re-registers this same listener through requestLocation; since isFirstGPSAccess
        // is already false by then, later updates use the 30 second and 3 meter thresholds.
        Timber.d("Location GPS %f,%f", location.getLatitude(), location.getLongitude());

        // The raw values are kept for getData; only the text field receives the shortened form.
        mKordinatLatitude = location.getLatitude();
        mKordinatLongitude = location.getLongitude();

        // e.g. a fix at -8.6512345, 115.1712345 is shown as "-8.65123, 115.17123" after
        // substringKordinat cuts each fraction to five digits.
        etKordinat.setText(String.format("%s, %s", substringKordinat(mKordinatLatitude),
                substringKordinat(mKordinatLongitude)));

        // ask another coordinate
        requestLocation();

        // afterTextChanged checks only the focused EditText, so setting etKordinat from code does
        // not refresh its own error icon; that and the send button are refreshed here instead.
        String value = etKordinat.getText().toString();
        boolean hasError = TextUtils.isEmpty(value);

        ViewUtil.toggleErrorIcon(this, etKordinat, hasError);

        btnKirim.setEnabled(isFormValid());

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * EasyPermissions calls this again once both location permissions are granted under
     * RC_GPS_PERM, so the first registration can happen after the permission dialog rather than in
     * onResume.
     */
    @AfterPermissionGranted(RC_GPS_PERM)
    public void requestLocation() {

        String[] permList = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // Without the permissions this only starts the request and returns; no updates are
        // registered until the method runs again.
        if (!EasyPermissions.hasPermissions(this, permList)) {
            EasyPermissions.requestPermissions(this, "Apps need location permission",
                    RC_GPS_PERM, permList);

            return;
        }

        // guard against missing location permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // First registration: minTime 1 ms and minDistance 1 m to get a fix quickly; every later
        // call, including the one from onLocationChanged, uses 30000 ms and 3 m.
        long minTimeRequest = isFirstGPSAccess ? 1 : 1000 * 30;
        float minDistanceRequest = isFirstGPSAccess ? 1.0f : 3.0f;

        // Only the GPS provider is used, the same one isLocationEnabled checks.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                minTimeRequest, minDistanceRequest, this);

        if (isFirstGPSAccess) {
            isFirstGPSAccess = false;
        }

        Timber.d("start request location: gps_min_time=%d, gps_min_distance=%.1f",
                minTimeRequest, minDistanceRequest);

    }

    private void showAlertLocation() {

        // onResume can run several times while GPS stays off, so an alert already on screen is
        // kept instead of stacking another.
        if ((mAlertRequestLocation != null) && (mAlertRequestLocation.isShowing())) {
            Timber.d("showAlertLocation: already showing alert dialog");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled; its only button opens the system location settings, and
        // the check repeats in onResume on return.
        builder.setTitle("Enable Location")
                .setCancelable(false)
                .setMessage("Your Locations Settings is set to 'Off'. Please Enable Location to " + "use this app")
                .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(myIntent, RC_CHANGE_LOCATION_SETTING);
                    }
                });
        mAlertRequestLocation = builder.create();
        mAlertRequestLocation.show();
    }

    private boolean isLocationEnabled() {

        // Updates are requested only from GPS_PROVIDER, so only GPS counts as enabled.
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Created lazily and cached, so every opening of the preview registers the same listener
     * instance.
     */
    private CameraListener getCameraListener() {
        if (mCameraListener == null) {
            mCameraListener = new CameraListener() {
                @Override
                public void onCameraOpened() {
                    super.onCameraOpened();

                    Timber.d("onCameraOpened...");

                    // Posting through runOnUiThread keeps the view change on the main thread
                    // whichever thread delivers the camera callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivCameraShutter.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onCameraClosed() {
                    super.onCameraClosed();

                    Timber.d("onCameraClosed...");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivCameraShutter.setVisibility(View.GONE);
                        }
                    });

                }

                @Override
                public void onPictureTaken(byte[] bytes) {
                    super.onPictureTaken(bytes);

                    Timber.d("Camera Listener onPictureTaken...");

                    // set view to normal view
                    hideCameraPreview();

                    // save picture to storage
                    mPresenter.savePictureToStorage(bytes, cameraView.getCameraRotation());

                }
            };
        }
        return mCameraListener;
    }

    /**
     * EasyPermissions calls this again after both storage permissions are granted under
     * RC_STORAGE_PERM; until then it only starts the request and returns.
     */
    @AfterPermissionGranted(RC_STORAGE_PERM)
    public void showCameraPreview() {

        String[] perms = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };

        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "Apps need storage permission",
                    RC_STORAGE_PERM, perms);

            return;
        }

        if (cameraView.isActivated()) {
            return;
        }

        scrollView.smoothScrollTo(0, 0);
        cameraView.setVisibility(View.VISIBLE);
        layoutPreview.setVisibility(View.GONE);

        // A failure while starting the camera is reported as a toast through showError instead of
        // propagating.
        try {
            cameraView.setCameraListener(getCameraListener());
            cameraView.start();
        } catch (Exception e) {
            showError(e);
        }

    }

    /**
     * Does nothing unless the camera view is visible; a failing stop is only logged, so the layout
     * is still switched back to the preview.
     */
    public void hideCameraPreview() {

        if (cameraView.getVisibility() == View.VISIBLE) {
            try {
                cameraView.stop();
            } catch (Exception e) {
                Timber.e(e);
            }

            // Clearing the listener keeps camera callbacks from reaching this screen while hidden;
            // showCameraPreview sets the cached listener again.
            cameraView.setCameraListener(null);
            layoutPreview.setVisibility(View.VISIBLE);
            cameraView.setVisibility(View.GONE);
        }

    }

    /**
     * One handler for every tappable view; each picker dialog writes its stored picker value into
     * the EditText only when its button is pressed, so scrolling the wheel and dismissing changes
     * nothing visible.
     */
    @OnClick({R.id.etKategori, R.id.etSubKategori, R.id.etBanjar, R.id.btnKirim,
            R.id.ivAddMorePhoto, R.id.ivCameraShutter, R.id.ivDelete1, R.id.ivDelete2,
            R.id.ivDelete3, R.id.ivThumbnail1, R.id.ivThumbnail2, R.id.ivThumbnail3})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.etKategori: {
                // Without stored kategori (the error dialog was dismissed) there is nothing to pick.
                if (mArrayKategori == null) {
                    break;
                }

                // mPickerKategoriVal and mSelectedKategori start at the first kategori set in
                // onFetchListKategoriSuccess, so confirming without moving the wheel picks that
                // item; after the text is set, setupSubKategori rebuilds the sub kategori choices
                // and clears any earlier one.
                DialogFactory.createCustomDialog(this, getString(R.string.dialog_title_kategori),
                        getPickerKategori(mArrayKategori),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // set text
                                etKategori.setText(mPickerKategoriVal);

                                // toggle button
                                btnKirim.setEnabled(isFormValid());

                                // setup sub kategori based on kategori
                                setupSubKategori(mSelectedKategori);
                            }
                        }).show();

            }
            break;
            case R.id.etSubKategori: {
                // mArraySubKategori is built by setupSubKategori only for a kategori with
                // children; for other kategori the panel holding this field is hidden.
                DialogFactory.createCustomDialog(this, getString(R.string.dialog_title_sub_kategori),
                        getPickerSubKategori(mArraySubKategori),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // set text
                                etSubKategori.setText(mPickerSubKategoriVal);

                                // toggle button
                                btnKirim.setEnabled(isFormValid());
                            }
                        }).show();
            }
            break;
            case R.id.etBanjar: {
                // The banjar picker sets mPickerBanjarVal to its shown entry itself, so the value
                // copied here always matches what the wheel showed.
                DialogFactory.createCustomDialog(this, getString(R.string.dialog_title_banjar),
                        getPickerBanjar(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // set text
                                etBanjar.setText(mPickerBanjarVal);

                                // toggle button
                                btnKirim.setEnabled(isFormValid());
                            }
                        }).show();
            }
            break;
            case R.id.ivAddMorePhoto: {
                // Opens the camera again; when storage permission is missing this only starts the
                // permission request.
                showCameraPreview();
            }
            break;
            case R.id.btnKirim: {
                // Validity is rechecked at tap time before sendPoi is called.
                if (isFormValid()) {
                    mPresenter.sendPoi();
                }
            }
            break;
            // trigger captureImage will call the onPictureTaken() on listener registered
            case R.id.ivCameraShutter: {

                Timber.d("Camera shutter button clicked");

                // if camera on hidden state, show camera preview
                if (cameraView.getVisibility() == View.GONE) {
                    showCameraPreview();
                } else {
                    // trigger capture image other wise
                    cameraView.captureImage();
                }
            }
            break;
            // Thumbnail and delete buttons map to slots 0 to 2, the same indexes used by
            // ivThumbnails, thumbnailsContainer and mPicturePaths.
            case R.id.ivThumbnail1: {
                setLargePreview(0);
            }
            break;
            case R.id.ivThumbnail2: {
                setLargePreview(1);
            }
            break;
            case R.id.ivThumbnail3: {
                setLargePreview(2);
            }
            break;
            case R.id.ivDelete1: {
                deletePicture(0);
            }
            break;
            case R.id.ivDelete2: {
                deletePicture(1);
            }
            break;
            case R.id.ivDelete3: {
                deletePicture(2);
            }
            break;
        }
    }

    /**
     * e.g. with 0 paths the add-more tile is hidden, with 1 or 2 it shows, and at 3
     * (MAX_PICTURE_COUNT) it hides again; with no pictures the camera preview itself is used to
     * take one.
     */
    private void toggleAddMorePhoto() {
        if (mPicturePaths != null) {
            // show only if list not empty and total pictures is below 3
            boolean isHidden = !(!mPicturePaths.isEmpty() && mPicturePaths.size() < MAX_PICTURE_COUNT);
            layoutAddMorePhoto.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A slot counts as filled when it has a drawable, and for a BitmapDrawable only while that
     * drawable still holds a bitmap; onPathConvertedToBitmap and deletePicture use this to find
     * free and filled slots.
     */
    private boolean hasImage(@NonNull ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = drawable != null;

        if (hasImage && (drawable instanceof BitmapDrawable)) {

            // ensure imageview representative with bitmap
            hasImage = ((BitmapDrawable) drawable).getBitmap() != null;

        }

        return hasImage;
    }

    // show thumbnail container at index and set its bitmap
    private void setImageThumbnail(int index, Bitmap bitmap) {
        Timber.d("setImageThumbnail: index %d", index);
        // The container is made visible first, since deletePicture hides the containers of emptied
        // slots.
        thumbnailsContainer.get(index).setVisibility(View.VISIBLE);
        ivThumbnails.get(index).setImageBitmap(bitmap);
    }

    /**
     * Shows the slot's own drawable in the large preview, then casts each thumbnail's parent to
     * CardView and colours the chosen card white and the others colorPrimary, e.g. i = 1 gives
     * primary, white, primary.
     */
    private void setLargePreview(int i) {
        Drawable target = ivThumbnails.get(i).getDrawable();
        ivLargePreview.setVisibility(View.VISIBLE);
        ivLargePreview.setImageDrawable(target);
        ivLargePreview.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // refresh background cardview from default to white, to indicate the selected
        for (int j = 0; j < ivThumbnails.size(); j++) {
            ((CardView) ivThumbnails.get(j).getParent())
                    .setCardBackgroundColor(ContextCompat.getColor(this, j == i ? R.color.white : R.color.colorPrimary));
        }

    }


    // show sub kategori panel if kategori has child, otherwise hide it
    // called when kategori value changed via dialog
    private void setupSubKategori(final KategoriItem item) {

        // reset default
        mListSubKategori = null;
        // Every call starts from a cleared sub kategori state, so choosing a kategori without
        // children leaves mSelectedSubKategori null and getData falls back to the kategori id.
        mArraySubKategori = null;
        mSelectedSubKategori = null;
        mPickerSubKategoriVal = null;
        etSubKategori.setText(null);

        // A null item counts as having no children and hides the panel.
        boolean isHasChild = item != null && item.isKategoriHasChild();

        // if kategori have child
        if (isHasChild) {

            Timber.d("onClick: selected kategori has child, show sub kategori...");

            // get list sub kategori based on onr of kategori item
            mListSubKategori = item.getListSubKategori();

            // When the kategori reports children but gives no list, the method returns with the
            // sub kategori state cleared and the panel's visibility unchanged.
            if (null == mListSubKategori) {
                return;
            }

            // generate array of string items
            mArraySubKategori = new String[0];
            List<String> tempStringList = new ArrayList<>();

            for (int i = 0; i < mListSubKategori.size(); i++) {

                String name = mListSubKategori.get(i).getNamaKategori();
                tempStringList.add(name);

                Timber.d("setupSubKategori: add %s to array", name);

            }

            // save to array string for picker data display and default value on first user click
            mArraySubKategori = tempStringList.toArray(new String[tempStringList.size()]);
            // Defaults mirror the kategori ones: the first sub kategori is selected and its name
            // waits for the picker's button, e.g. children A and B select A until the wheel moves
            // to B.
            mSelectedSubKategori = mListSubKategori.get(0);
            mPickerSubKategoriVal = mArraySubKategori[0];

            parentLayoutSubKategori.setVisibility(View.VISIBLE);

        } else {
            // hide sub kategori panel
            parentLayoutSubKategori.setVisibility(View.GONE);
        }


    }

    /**
     * Picker index i maps to pickerValues[i] and mListKategori.get(i), which line up because
     * onFetchListKategoriSuccess built the array in list order.
     */
    private NumberPicker getPickerKategori(final String[] pickerValues) {
        NumberPicker picker = new NumberPicker(this);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // raising the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        picker.setMinValue(0);
        picker.setMaxValue(pickerValues.length - 1);
        picker.setDisplayedValues(pickerValues);
        picker.setWrapSelectorWheel(false);

        // set previous seleceted item, empty / 0 otherwise
        String value = etKategori.getText().toString();
        // The wheel opens on the value already in the field, e.g. a field holding the third name
        // opens at index 2; an empty or unknown value opens at 0.
        int index = Arrays.asList(pickerValues).indexOf(value);
        picker.setValue(index != -1 ? index : 0);

        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // set picker current value for later use (set to edittext)
                mPickerKategoriVal = pickerValues[newVal];
                mSelectedKategori = mListKategori.get(newVal);

                Timber.d("onValueChange: index selected kategori id %d %s", mSelectedKategori.getId(),
                        mSelectedKategori.getNamaKategori());

            }
        });

        return picker;
    }

    /**
     * Works like getPickerKategori but indexes mListSubKategori, which setupSubKategori filled in
     * the same order as pickerValues; the sub kategori id is text, hence the %s log format.
     */
    private NumberPicker getPickerSubKategori(final String[] pickerValues) {
        NumberPicker picker = new NumberPicker(this);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        picker.setMinValue(0);
        picker.setMaxValue(pickerValues.length - 1);
        picker.setDisplayedValues(pickerValues);
        picker.setWrapSelectorWheel(false);

        // set previous seleceted item, empty / 0 otherwise
        String value = etSubKategori.getText().toString();
        int index = Arrays.asList(pickerValues).indexOf(value);
        picker.setValue(index != -1 ? index : 0);

        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // set picker current value for later use (set to edittext)
                mPickerSubKategoriVal = pickerValues[newVal];
                mSelectedSubKategori = mListSubKategori.get(newVal);

                Timber.d("onValueChange: index selected sub kategori id %s %s",
                        mSelectedSubKategori.getId(),
                        mSelectedSubKategori.getNamaKategori());

            }
        });

        return picker;
    }

    private NumberPicker getPickerBanjar() {
        NumberPicker picker = new NumberPicker(this);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Fixed list of banjar names; the confirmed entry is copied verbatim into etBanjar and
        // sent by getData.
        final String[] pickerValues = new String[]{"Banjar Kelodan", "Banjar Padang",
                "Banjar Teguan", "Banjar Tengah", "Banjar Trinadi"};

        picker.setMinValue(0);
        picker.setMaxValue(pickerValues.length - 1);
        picker.setDisplayedValues(pickerValues);
        picker.setWrapSelectorWheel(false);

        // set previous seleceted item, empty / 0 otherwise
        String value = etBanjar.getText().toString();
        int index = Arrays.asList(pickerValues).indexOf(value);
        picker.setValue(index != -1 ? index : 0);
        // The stored value starts at the preset banjar, so OK without moving the wheel keeps it.
        mPickerBanjarVal = pickerValues[picker.getValue()];

        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // set picker current value for later user (set to edittext)
                mPickerBanjarVal = pickerValues[newVal];

            }
        });

        return picker;
    }

    /**
     * Shortens a coordinate for display by splitting its decimal text at the point and cutting the
     * fraction to five digits when it has more than 6, e.g. 115.1712345 has fraction 1712345, cut
     * to 17123, giving 115.17123; a fraction of exactly 6 digits such as in -8.650001 is kept
     * whole.
     */
    public String substringKordinat(double d) {

        String[] valArr = String.valueOf(d).split("\\.");
        String first = valArr[0];
        String second = valArr[1];

        if (second.length() > 6)
            second = second.substring(0, 5);

        return first + "." + second;

    }

    /**
     * Deletes the file through the presenter, drops its path, then compacts the thumbnails so
     * filled slots stay contiguous from slot 0 and slot order keeps matching mPicturePaths.
     */
    public void deletePicture(int index) {
        Timber.d("Delete picture on index: %d", index);

        mPresenter.deleteFile(mPicturePaths.get(index));
        mPicturePaths.remove(index);

        // if picture path is empty set default image to large preview
        if (mPicturePaths.isEmpty()) {
            // scroll to top for show preview photo
            showCameraPreview();
            // With no pictures left the large preview falls back to the shutter icon, centred
            // without scaling.
            ivLargePreview.setImageResource(R.drawable.ic_camera_shutter);
            ivLargePreview.setScaleType(ImageView.ScaleType.CENTER);
        }
        // toggle layout add more photo
        toggleAddMorePhoto();

        // remove image immediate
        ivThumbnails.get(index).setImageDrawable(null);

        // large preview is set only once, for the first thumbnail that has an image
        boolean shouldUpdateLargePreviewPosition = true;

        // re order thumbnails image when some image get deleted
        for (int i = 0; i < ivThumbnails.size(); i++) {

            // Trace with three pictures and index 1 deleted: slot 0 is filled and previewed; slot
            // 1 is empty, so slot 2's image moves into it and slot 2 is cleared; slot 2 is then
            // empty and the lookup past the end hides container 2.
            ImageView referenceImageView = ivThumbnails.get(i);
            if (hasImage(referenceImageView)) {

                if (shouldUpdateLargePreviewPosition) {

                    // display thumbnail image to large image
                    setLargePreview(i);
                    shouldUpdateLargePreviewPosition = false;
                }
            } else {

                // check next thumbnail if has image, move to previous
                try {

                    // For the last slot, i + 1 is past the three bound views, so the catch below
                    // hides that slot's container.
                    ImageView nextImageView = ivThumbnails.get(i + 1);
                    // Stops once the empty slot is the one after the last remaining picture, e.g.
                    // two pictures and index 0 deleted: slot 0 takes slot 1's image, then at i = 1
                    // the check 2 == 1 + 1 hides container 1 and returns.
                    if ((i + 1) == mPicturePaths.size() + 1) {
                        // hide unused container
                        thumbnailsContainer.get(i).setVisibility(View.GONE);
                        return;
                    }
                    // The moved image is previewed and highlighted in the slot it moved into.
                    referenceImageView.setImageDrawable(nextImageView.getDrawable());
                    setLargePreview(i);

                    // set next thumbnail image to null
                    nextImageView.setImageDrawable(null);

                } catch (IndexOutOfBoundsException e) {
                    // hide unused contianer
                    thumbnailsContainer.get(i).setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Keterangan is not watched; the four watched fields are exactly the ones isFormValid
     * requires.
     */
    private void enableTextWatcher() {
        etJudulPoi.addTextChangedListener(this);
        etKategori.addTextChangedListener(this);
        etKordinat.addTextChangedListener(this);
        etBanjar.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // delegate to isFormValid
    @Override
    public void afterTextChanged(Editable s) {

        // guard current focus if edittext instance
        if (!(getCurrentFocus() instanceof EditText)) {
            return;
        }

        // The shared watcher does not say which field changed, so the focused EditText is taken as
        // the changed one; text set from code into a field is checked here only if that field
        // holds focus.
        EditText editText = (EditText) getCurrentFocus();
        if (null == editText) {
            return;
        }

        int id = editText.getId();

        // skip keterangan edittext
        if (id == R.id.etKeterangan) {
            return;
        }

        // test on specific edittext
        String value = editText.getText().toString();
        boolean hasError = TextUtils.isEmpty(value);

        // An empty field shows its error icon; btnKirim is recomputed from all four required
        // fields, not just this one.
        ViewUtil.toggleErrorIcon(this, editText, hasError);
        btnKirim.setEnabled(isFormValid()); // toggle button

    }

    /**
     * Requires title, kategori, coordinate and banjar text to be non-empty; description and sub
     * kategori are not checked, e.g. everything filled except banjar gives false.
     */
    public boolean isFormValid() {

        final String judulPoi = etJudulPoi.getText().toString();
        final String kategori = etKategori.getText().toString();
        final String kordinat = etKordinat.getText().toString();
        final String banjar = etBanjar.getText().toString();

        boolean isValidForm = !TextUtils.isEmpty(judulPoi);
        isValidForm = !TextUtils.isEmpty(kategori) && isValidForm;
        isValidForm = !TextUtils.isEmpty(kordinat) && isValidForm;
        isValidForm = !TextUtils.isEmpty(banjar) && isValidForm;

        return isValidForm;
    }

    /**
     * Builds the Poi from the current form: a selected sub kategori's text id, parsed with
     * Integer.valueOf, takes precedence over the kategori id; coordinates are the full-precision
     * doubles, not the shortened text; mPicturePaths is passed as the photo list.
     */
    @Override
    public Poi getData() {

        // use sub kategori id when selected, kategori id otherwise
        int id = mSelectedSubKategori == null ?
                mSelectedKategori.getId() :
                Integer.valueOf(mSelectedSubKategori.getId());

        Timber.d("getData: selected id %d", id);


        Poi poi = new Poi(etJudulPoi.getText().toString(), id, String.valueOf(mKordinatLatitude),
                String.valueOf(mKordinatLongitude), etKeterangan.getText().toString());

        poi.setListPath(mPicturePaths);
        poi.setBanjar(etBanjar.getText().toString());

        return poi;
    }

    /**
     * Paths past MAX_PICTURE_COUNT are only logged, so a fourth picture leaves mPicturePaths and
     * the thumbnails unchanged.
     */
    @Override
    public void onSavePictureSuccess(String imgPath) {

        Timber.d("onSavePictureSuccess: img path %s", imgPath);

        if (mPicturePaths.size() < MAX_PICTURE_COUNT) {

            // save to list for later saving to server
            Timber.d("onSavePictureSuccess: add picture list %s", imgPath);
            // The path is appended before its bitmap is placed, so mPicturePaths order follows the
            // order onPathConvertedToBitmap fills free slots.
            mPicturePaths.add(imgPath);

            // toggle layout add more photo
            toggleAddMorePhoto();

            // use presenter to convert to bitmap if picture path true and file exist
            mPresenter.convertPathToBitmap(imgPath);

        } else {
            Timber.w("onSavePictureSuccess: Can't add more than %d picture", MAX_PICTURE_COUNT);
        }

    }

    @Override
    public void onFileNotFound(String path) {
        Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
    }

    /**
     * @param bitmap fetch bitmap from path reference
     *               handle bitmap and show to UI (ivThumbnail)
     */
    @Override
    public void onPathConvertedToBitmap(Bitmap bitmap) {

        // put the bitmap into the first thumbnail without image
        for (int i = 0; i < ivThumbnails.size(); i++) {

            // If all three slots are filled the bitmap is dropped; after filling a slot the large
            // preview returns to slot 0, e.g. adding a second picture still previews the first.
            ImageView referenceImageView = ivThumbnails.get(i);
            if (!hasImage(referenceImageView)) {

                // show thumbnail
                setImageThumbnail(i, bitmap);

                // set large if thumb 1 has image
                if (hasImage(ivThumbnails.get(0))) {
                    setLargePreview(0);
                }
                return;
            }

        }

    }

    /**
     * Closes the screen once an upload succeeds.
     */
    @Override
    public void onUploadSuccess() {

        Toast.makeText(this, "Upload success", Toast.LENGTH_SHORT).show();
        finish();

    }

    /**
     * On failure the form stays open with its data, so sending can be tried again.
     */
    @Override
    public void onUploadFailed(String message) {

        DialogFactory.createGenericErrorDialog(this, message).show();

    }

    @Override
    public void onFetchListKategoriSuccess(List<KategoriItem> listKategori) {

        // A null list leaves mArrayKategori null, so tapping etKategori does nothing.
        if (null == listKategori) {
            return;
        }

        mListKategori = listKategori;

        // generate array of string items
        mArrayKategori = new String[0];
        List<String> tempStringList = new ArrayList<>();

        for (int i = 0; i < mListKategori.size(); i++) {

            String name = mListKategori.get(i).getNamaKategori();
            tempStringList.add(name);

            Timber.d("onFetchListKategoriSuccess: add %s to array", name);

        }

        // save to array string for picker data display and default value on first user click
        mArrayKategori = tempStringList.toArray(new String[tempStringList.size()]);
        // Defaults the selection to the first kategori so confirming without moving the wheel
        // picks it, e.g. a list X, Y, Z preselects X.
        mSelectedKategori = mListKategori.get(0);
        mPickerKategoriVal = mArrayKategori[0];

    }

    @Override
    public void onFetchListKategoriFailed(String message) {

        // Kategori text is required by isFormValid, so confirming this error closes the screen.
        DialogFactory.createGenericErrorDialog(this, message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();

    }

    /**
     * Shows the message as a short toast, then passes the error on to BaseActivity as well.
     */
    @Override
    public void showError(Throwable e) {
        Toast.makeText(this, "Error " + e.getMessage(), Toast.LENGTH_SHORT).show();
        super.showError(e);
    }

}
