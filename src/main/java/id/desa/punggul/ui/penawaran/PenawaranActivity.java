/*
 * Collects an item, a price, a phone number, a GPS coordinate and up to three camera photos, then
 * has the injected presenter send them. A camera capture goes to the presenter to be saved; it
 * calls back onSavePictureSuccess with a file path, is asked to decode that path, and answers
 * through onPathConvertedToBitmap, which fills the first empty thumbnail. mPicturePaths and the
 * three thumbnail ImageViews hold the photos together, and deletePicture keeps both packed from
 * slot 0. Location updates are requested in onResume and removed in onPause. Each field edit and
 * each location fix re-runs isFormValid to enable the send button. Storage permission gates the
 * camera and location permission gates GPS, both through EasyPermissions.
 */
package id.desa.punggul.ui.penawaran;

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
import id.desa.punggul.data.model.Penawaran;
import id.desa.punggul.ui.base.BaseActivity;
import id.desa.punggul.util.DialogFactory;
import id.desa.punggul.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class PenawaranActivity extends BaseActivity implements PenawaranView,
        EasyPermissions.PermissionCallbacks, LocationListener, TextWatcher {


    @BindView(R.id.etBarang)
    EditText etBarang;
    @BindView(R.id.etHarga)
    EditText etHarga;
    @BindView(R.id.etNoHp)
    EditText etNoHp;
    @BindView(R.id.etKordinat)
    EditText etKordinat;
    @BindView(R.id.btnKirim)
    Button btnKirim;
    @BindView(R.id.frameTopPager)
    FrameLayout frameTopPager;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ivLargePreview)
    ImageView ivLargePreview;
    @BindView(R.id.ivCameraShutter)
    ImageView ivCameraShutter;
    @BindView(R.id.layoutPreview)
    View layoutPreview;
    @BindView(R.id.containerThumb1)
    RelativeLayout containerThumb1;
    @BindView(R.id.ivThumbnail1)
    ImageView ivThumbnail1;
    @BindView(R.id.ivDelete1)
    ImageView ivDelete1;
    @BindView(R.id.containerThumb2)
    RelativeLayout containerThumb2;
    @BindView(R.id.ivThumbnail2)
    ImageView ivThumbnail2;
    @BindView(R.id.ivDelete2)
    ImageView ivDelete2;
    @BindView(R.id.containerThumb3)
    RelativeLayout containerThumb3;
    @BindView(R.id.ivThumbnail3)
    ImageView ivThumbnail3;
    @BindView(R.id.ivDelete3)
    ImageView ivDelete3;
    /**
     * The fourth container is used as the "add more photo" tile, shown or hidden only by
     * toggleAddMorePhoto.
     */
    @BindView(R.id.containerThumb4)
    View layoutAddMorePhoto;
    @BindView(R.id.camera)
    CameraView cameraView;
    @BindView(R.id.ivAddMorePhoto)
    ImageView ivAddMorePhoto;

    /**
     * Index i in ivThumbnails, ivThumbnailsDelete and thumbnailsContainer refers to the same slot,
     * and after compaction the same position in mPicturePaths.
     */
    @BindViews({R.id.ivThumbnail1, R.id.ivThumbnail2, R.id.ivThumbnail3})
    List<ImageView> ivThumbnails;
    @BindViews({R.id.ivDelete1, R.id.ivDelete2, R.id.ivDelete3})
    List<ImageView> ivThumbnailsDelete;
    @BindViews({R.id.containerThumb1, R.id.containerThumb2, R.id.containerThumb3})
    List<RelativeLayout> thumbnailsContainer;

    @Inject
    PenawaranPresenter mPresenter;

    private CameraListener mCameraListener;
    /**
     * Saved file paths in capture order, capped at MAX_PICTURE_COUNT by onSavePictureSuccess;
     * getData passes this list to the Penawaran it builds.
     */
    private List<String> mPicturePaths = new ArrayList<>();
    private LocationManager mLocationManager;
    /**
     * Full-precision values from the last fix, sent by getData; they stay 0.0 until
     * onLocationChanged runs.
     */
    private double mKordinatLatitude, mKordinatLongitude;

    private static final int RC_STORAGE_PERM = 123;
    private static final int RC_GPS_PERM = 321;
    /**
     * The settings screen's result is not read here; onResume checks GPS again when the user comes
     * back.
     */
    private static final int RC_CHANGE_LOCATION_SETTING = 5;
    private static final int MAX_PICTURE_COUNT = 3;

    /**
     * Makes the first request use 1 ms / 1 m so a fix arrives quickly; later requests use 30000 ms
     * / 3 m.
     */
    private boolean isFirstGPSAccess = true;

    private AlertDialog mAlertRequestLocation;

    public static void start(Context context) {
        Intent starter = new Intent(context, PenawaranActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penawaran);
        ButterKnife.bind(this);

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Injection must come before attachView, since mPresenter is null until then.
        activityComponent().inject(this);
        mPresenter.attachView(this);

        // Makes the top area square: both width and height equal the screen width.
        frameTopPager.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(this),
                ViewUtil.getScreenWidth(this)));

        ActionBar actionBar = getSupportActionBar();
        // Returning here also skips showCameraPreview and enableTextWatcher.
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(null);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        showCameraPreview();
        enableTextWatcher();
    }

    @Override
    protected void onResume() {
        // Runs on every resume: if GPS is off, a non-cancelable dialog sends the user to settings,
        // otherwise updates start; onPause removes them again.
        if (!isLocationEnabled()) {
            showAlertLocation();
        } else {
            requestLocation();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops fixes from arriving while paused; onResume registers again through
        // requestLocation.
        mLocationManager.removeUpdates(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Releases the camera while the screen is hidden; onRestart opens it again.
        if (cameraView.getVisibility() == View.VISIBLE) {
            cameraView.stop();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the camera only if the preview was showing when onStop released it.
        if (cameraView.getVisibility() == View.VISIBLE) {
            cameraView.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Up navigation goes through onBackPressed, so an open camera is stopped before the screen
        // closes.
        if (id == android.R.id.home) {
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
        // Stops the camera and restores the photo layout before the normal back handling.
        if (cameraView.getVisibility() == View.VISIBLE) {
            hideCameraPreview();
        }
        super.onBackPressed();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Timber.d("Permission granted, RC: %d, permList : %d", requestCode, perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Timber.d("Permission denied, RC: %d, permList : %d", requestCode, perms.size());


        // Once a permission is permanently denied the system prompt no longer appears, so the app
        // settings dialog is offered instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches to onPermissionsGranted/onPermissionsDenied and re-runs the
        // @AfterPermissionGranted method for the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        Timber.d("Location GPS %f,%f", location.getLatitude(), location.getLongitude());
        // The raw doubles are kept for getData; only the displayed text is shortened by
        // substringKordinat.
        mKordinatLatitude = location.getLatitude();
        mKordinatLongitude = location.getLongitude();
        etKordinat.setText(substringKordinat(mKordinatLatitude) + ", " + substringKordinat(mKordinatLongitude));
        // Registers again; after the first fix isFirstGPSAccess is false, so this asks for the
        // slower 30000 ms / 3 m rate.
        requestLocation();
        String kordinat = etKordinat.getText().toString();
        // afterTextChanged only checks the focused field, and etKordinat is set from code, so its
        // icon and the button are refreshed here.
        ViewUtil.toggleErrorIcon(PenawaranActivity.this, etKordinat, TextUtils.isEmpty(kordinat));
        btnKirim.setEnabled(isFormValid());
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Called from onResume and onLocationChanged, and by EasyPermissions again once RC_GPS_PERM is
     * granted.
     */
    @AfterPermissionGranted(RC_GPS_PERM)
    public void requestLocation() {
        final String[] perm = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // Both fine and coarse location must be held; otherwise permission is requested and this
        // returns without registering.
        if (!EasyPermissions.hasPermissions(this, perm)) {
            EasyPermissions.requestPermissions(this, "Apps need storage permission",
                    RC_GPS_PERM, perm);
            return;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,  Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // First call: 1 ms and 1 m; every later call: 30000 ms and 3 m.
        long minTime = isFirstGPSAccess ? 1 : 30000;
        float minDistance = isFirstGPSAccess ? 1 : 3;

        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                minTime, minDistance, this);

        if (isFirstGPSAccess) isFirstGPSAccess = false;

        Timber.d("start request location: gps_min_time=%d, gps_min_distance=%.1f",
                minTime, minDistance);

    }

    private void showAlertLocation() {
        // onResume can run several times while GPS is off, so an already visible dialog is not
        // stacked.
        if (mAlertRequestLocation != null && mAlertRequestLocation.isShowing()) {
            Timber.d("showAlertLocation: already showing alert dialog");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the only way out is the settings button; returning triggers onResume
        // and a fresh check.
        builder.setTitle("Enable Location").
                setCancelable(false)
                .setMessage("Your Locations Settings is set to 'Off'. Please Enable Location to " +
                        "use this app")
                .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, RC_CHANGE_LOCATION_SETTING);
                    }
                });

        mAlertRequestLocation = builder.create();
        mAlertRequestLocation.show();
    }

    private boolean isLocationEnabled() {
        // Updates are requested only from GPS, so only GPS counts as enabled.
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private CameraListener getCameraListener() {
        // Created once and reused; hideCameraPreview detaches it from the view and
        // showCameraPreview attaches it again.
        if (mCameraListener == null) {
            mCameraListener = new CameraListener() {
                @Override
                public void onCameraOpened() {
                    super.onCameraOpened();
                    Timber.d("onCameraOpened...");

                    // The shutter's visibility change is posted with runOnUiThread, since views
                    // must be changed on the UI thread.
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
                public void onPictureTaken(byte[] image) {
                    super.onPictureTaken(image);
                    Timber.d("Camera Listener onPictureTaken...");
                    // Closes the preview first, then hands the bytes and rotation to the
                    // presenter, which reports back through onSavePictureSuccess.
                    hideCameraPreview();
                    mPresenter.savePictureToStorage(image, cameraView.getCameraRotation());
                }
            };
        }

        return mCameraListener;
    }

    /**
     * The camera needs storage permission here; EasyPermissions calls this again after
     * RC_STORAGE_PERM is granted.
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

        if (!cameraView.isActivated()) {
            // Scrolls to the top so the camera frame in the top area is in view.
            scrollView.smoothScrollTo(0, 0);
            cameraView.setVisibility(View.VISIBLE);
            layoutPreview.setVisibility(View.GONE);
            try {
                cameraView.setCameraListener(getCameraListener());
                cameraView.start();
            } catch (Exception e) {
                // A failure to start the camera is shown as a toast via showError.
                showError(e);
            }
        }
    }

    /**
     * Does nothing unless the preview is visible; a failure to stop is only logged, so the layout
     * is still switched back.
     */
    public void hideCameraPreview() {
        if (cameraView.getVisibility() == View.VISIBLE) {
            try {
                cameraView.stop();
            } catch (Exception e) {
                Timber.e(e);
            }

            // Detaching the listener keeps camera callbacks from reaching the activity while the
            // preview is hidden.
            cameraView.setCameraListener(null);
            layoutPreview.setVisibility(View.VISIBLE);
            cameraView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnKirim, R.id.ivCameraShutter, R.id.ivThumbnail1, R.id.ivThumbnail2, R.id.ivThumbnail3, R.id.ivDelete1, R.id.ivDelete2, R.id.ivDelete3, R.id.ivAddMorePhoto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnKirim:
                // Checks the form again, so a button left enabled cannot send an incomplete form.
                if (!isFormValid()) return;

                mPresenter.kirimPenawaran();
                break;
            case R.id.ivCameraShutter:
                Timber.d("Camera shutter button clicked");
                // With the preview hidden the shutter reopens the camera instead of capturing.
                if (cameraView.getVisibility() == View.GONE) {
                    showCameraPreview();
                    return;
                }

                cameraView.captureImage();
                break;
            case R.id.ivThumbnail1:
                setLargePreview(0);
                break;
            case R.id.ivThumbnail2:
                setLargePreview(1);
                break;
            case R.id.ivThumbnail3:
                setLargePreview(2);
                break;
            case R.id.ivDelete1:
                deletePicture(0);
                break;
            case R.id.ivDelete2:
                deletePicture(1);
                break;
            case R.id.ivDelete3:
                deletePicture(2);
                break;
            case R.id.ivAddMorePhoto:
                showCameraPreview();
                break;
        }
    }

    private void toggleAddMorePhoto() {
        if (mPicturePaths != null) {
            // The tile shows only for 1 or 2 photos: with 0 the camera is open instead, and with 3
            // the limit is reached.
            boolean state = !mPicturePaths.isEmpty() && mPicturePaths.size() < MAX_PICTURE_COUNT;
            layoutAddMorePhoto.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A BitmapDrawable with a null bitmap counts as empty, as does a null drawable set by
     * deletePicture.
     */
    private boolean hasImage(ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = (drawable != null);

        if (hasImage && (drawable instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable) drawable).getBitmap() != null;
        }

        return hasImage;
    }

    private void setImageThumbnail(int index, Bitmap image) {
        Timber.d("setImageThumbnail: index %d", index);

        thumbnailsContainer.get(index).setVisibility(View.VISIBLE);
        ivThumbnails.get(index).setImageBitmap(image);
    }

    /**
     * The large view shares the thumbnail's drawable; the chosen slot's CardView turns white and
     * the others colorPrimary, so each thumbnail's parent must be a CardView.
     */
    private void setLargePreview(int index) {
        Drawable drawable = ivThumbnails.get(index).getDrawable();
        ivLargePreview.setVisibility(View.VISIBLE);
        ivLargePreview.setImageDrawable(drawable);
        ivLargePreview.setScaleType(ImageView.ScaleType.FIT_CENTER);

        for (int i = 0; i < ivThumbnails.size(); i++) {
            CardView cardView = (CardView) ivThumbnails.get(i).getParent();
            cardView.setCardBackgroundColor(ContextCompat.getColor(this,
                    i == index ? R.color.white : R.color.colorPrimary));
        }
    }

    /**
     * Splits String.valueOf at the dot and shortens the decimals: -6.1234567 gives "1234567" (7
     * digits), cut to "12345", so "-6.12345"; 106.8 keeps "8", so "106.8".
     */
    public String substringKordinat(double kordinat) {

        String strValue = String.valueOf(kordinat);
        String segments[] = strValue.split("\\.");

        String integerPart = segments[0];
        String decimal = segments[1];

        if (decimal.length() > 6) {
            decimal = decimal.substring(0, 5);
        }

        return integerPart + "." + decimal;
    }

    /**
     * Removes the photo at index, then shifts later thumbnails left so filled slots stay packed
     * from 0.
     */
    public void deletePicture(int index) {
        Timber.d("Delete picture on index: %d", index);
        // The file is deleted while index still points at its path, before the list shrinks.
        mPresenter.deleteFile(mPicturePaths.get(index));
        mPicturePaths.remove(index);

        // With no photos left the camera reopens and the large view goes back to the shutter icon,
        // centered.
        if (mPicturePaths.isEmpty()) {
            showCameraPreview();
            ivLargePreview.setImageResource(R.drawable.ic_camera_shutter);
            ivLargePreview.setScaleType(ImageView.ScaleType.CENTER);
        }
        toggleAddMorePhoto();

        // Empties the deleted slot so the loop below treats it as a gap.
        ivThumbnails.get(index).setImageDrawable(null);

        boolean shouldUpdateLargePreviewPosition = true;

        // Three photos A,B,C with index 0 deleted: slot 0 takes B, slot 1 takes C, slot 2 is
        // emptied, and at i=2 get(3) throws, hiding container 2.
        for (int i = 0; i < ivThumbnails.size(); i++) {
            ImageView ivThumb = ivThumbnails.get(i);

            if (hasImage(ivThumb)) {
                // Only the first filled slot before any gap becomes the large preview; shifted
                // slots call setLargePreview themselves.
                if (shouldUpdateLargePreviewPosition) {
                    setLargePreview(i);
                    shouldUpdateLargePreviewPosition = false;
                }
                continue;
            }

            try {
                ImageView nextThumb = ivThumbnails.get(i + 1);

                //jika tinggal tersisa thumbnail terakhir tapi tidak ada gambar-nya
                //maka hidden terakhir
                if ((i + 1) == (mPicturePaths.size() + 1)) {
                    // Two photos with index 1 deleted leave one path, so at i=1 the check is 2 ==
                    // 2 and slot 1 is hidden; one photo deleted hides slot 0 the same way.
                    thumbnailsContainer.get(i).setVisibility(View.GONE);
                    return;
                }

                ivThumb.setImageDrawable(nextThumb.getDrawable());

                setLargePreview(i);

                nextThumb.setImageDrawable(null);

            } catch (IndexOutOfBoundsException e) {
                // Only the last slot can get here, because i + 1 is past the list; it is left
                // empty, so it is hidden.
                thumbnailsContainer.get(i).setVisibility(View.GONE);
            }
        }
    }

    private void enableTextWatcher() {
        // All four fields share this activity as their watcher; afterTextChanged works out which
        // field changed from the current focus.
        etBarang.addTextChangedListener(this);
        etHarga.addTextChangedListener(this);
        etKordinat.addTextChangedListener(this);
        etNoHp.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the focused field gets its error icon updated; text set from code on another field
        // is not checked here.
        if (!(getCurrentFocus() instanceof EditText)) {
            return;
        }

        EditText editText = (EditText) getCurrentFocus();
        if (editText == null) return;

        String value = editText.getText().toString();
        ViewUtil.toggleErrorIcon(this, editText, TextUtils.isEmpty(value));
        btnKirim.setEnabled(isFormValid());
    }

    /**
     * Every field must be non-empty, and price and phone must be digits only, so a price of
     * "15.000" fails on the dot; photos are not required.
     */
    public boolean isFormValid() {

        String barang = etBarang.getText().toString();
        String harga = etHarga.getText().toString();
        String noHp = etNoHp.getText().toString();
        String kordinat = etKordinat.getText().toString();

        boolean isValid = true;

        if (TextUtils.isEmpty(barang)) isValid = false;

        if (TextUtils.isEmpty(harga)) isValid = false;

        if (TextUtils.isEmpty(noHp)) isValid = false;

        if (TextUtils.isEmpty(kordinat)) isValid = false;

        if (!TextUtils.isDigitsOnly(noHp)) isValid = false;

        if (!TextUtils.isDigitsOnly(harga)) isValid = false;

        return isValid;
    }

    @Override
    public Penawaran getData() {
        Penawaran penawaran = new Penawaran();
        penawaran.setBarang(etBarang.getText().toString());
        penawaran.setHarga(etHarga.getText().toString());
        penawaran.setNoHp(etNoHp.getText().toString());
        // Sends the full doubles from the last fix, not the shortened text in etKordinat.
        penawaran.setLatitude(String.valueOf(mKordinatLatitude));
        penawaran.setLongitude(String.valueOf(mKordinatLongitude));
        penawaran.setListPath(mPicturePaths);
        return penawaran;
    }

    @Override
    public void onSavePictureSuccess(String path) {
        Timber.d("onSavePictureSuccess: img path %s", path);

        // A save beyond the limit is only logged; its path is not stored or shown.
        if (mPicturePaths.size() < MAX_PICTURE_COUNT) {
            Timber.d("onSavePictureSuccess: add picture list %s", path);
            mPicturePaths.add(path);
            toggleAddMorePhoto();
            // The presenter decodes the file and answers through onPathConvertedToBitmap.
            mPresenter.convertPathToBitmap(path);

        } else {
            Timber.w("onSavePictureSuccess: Can't add more than %d picture", MAX_PICTURE_COUNT);
        }
    }

    @Override
    public void onFileNotFound(String path) {
        Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPathConvertedToBitmap(Bitmap image) {
        // Fills the first empty slot; because deletePicture keeps slots packed, slot order follows
        // mPicturePaths.
        for (int i = 0; i < ivThumbnails.size(); i++) {
            ImageView imageView = ivThumbnails.get(i);
            if (!hasImage(imageView)) {
                setImageThumbnail(i, image);

                // Each new photo moves the large preview back to slot 0, the first photo.
                if (hasImage(ivThumbnails.get(0))) {
                    setLargePreview(0);
                }
                break;
            }
        }
    }

    @Override
    public void onUploadSuccess() {
        Toast.makeText(this, "Upload success", Toast.LENGTH_SHORT).show();
        // Closes the form once the presenter reports a successful upload.
        finish();
    }

    @Override
    public void onUploadFailed(String errorMessage) {
        DialogFactory.createGenericErrorDialog(this, errorMessage).show();
    }

    @Override
    public void showError(Throwable e) {
        Toast.makeText(this, "Error " + e.getMessage(), Toast.LENGTH_SHORT).show();
        // Shows a short toast first, then leaves the rest of the error handling to BaseActivity.
        super.showError(e);
    }
}
