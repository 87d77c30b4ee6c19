/*
 * Screen for writing a report: the user types a report, picks a category from a fixed list, gets
 * coordinates from GPS, and takes up to three photos with a camera shown inside the page, then
 * sends everything through the presenter. Each captured picture goes to the presenter to be saved.
 * A saved path comes back through onSavePictureSuccess and is added to mPicturePaths, and a bitmap
 * handed to onPathConvertedToBitmap fills the first empty thumbnail slot, so list order and slot
 * order have to stay aligned. GPS fixes fill the coordinate field and keep the exact doubles that
 * getData sends. Every field change rechecks isFormValid to enable the send button, and location
 * and storage access go through EasyPermissions, whose annotated methods run again once the
 * permission is granted.
 */
package id.desa.punggul.ui.pelaporan;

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
import id.desa.punggul.data.model.Pelaporan;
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

public class PelaporanActivity extends BaseActivity implements PelaporanView, EasyPermissions.PermissionCallbacks, LocationListener, TextWatcher {

    /**
     * Request codes tell EasyPermissions which of the two annotated methods to rerun after a
     * grant.
     */
    private static final int RC_STORAGE_PERM = 123;

    private static final int RC_GPS_PERM = 321;

    private static final int RC_CHANGE_LOCATION_SETTING = 5;

    /**
     * Matches the three thumbnail slots bound below.
     */
    private static final int MAX_PICTURE_COUNT = 3;

    @Inject
    PelaporanPresenter mPresenter;

    @BindView(R.id.etNamaPelapor)
    EditText etNamaPelapor;
    @BindView(R.id.etKategori)
    EditText etKategori;
    @BindView(R.id.etKordinat)
    EditText etKordinat;
    @BindView(R.id.etLaporan)
    EditText etLaporan;
    @BindView(R.id.btnKirim)
    Button btnKirim;
    @BindView(R.id.camera)
    CameraView cameraView;
    @BindView(R.id.layoutPreview)
    View layoutPreview;
    @BindView(R.id.ivCameraShutter)
    ImageView ivCameraShutter;
    @BindView(R.id.ivAddMorePhoto)
    ImageView ivAddMorePhoto;
    @BindView(R.id.ivLargePreview)
    ImageView ivLargePreview;
    @BindView(R.id.frameTopPager)
    FrameLayout frameTopPager;
    @BindView(R.id.containerThumb1)
    RelativeLayout containerThumb1;
    @BindView(R.id.containerThumb2)
    RelativeLayout containerThumb2;
    @BindView(R.id.containerThumb3)
    RelativeLayout containerThumb3;
    @BindViews({R.id.ivThumbnail1, R.id.ivThumbnail2, R.id.ivThumbnail3})
    List<ImageView> ivThumbnails;
    @BindView(R.id.ivThumbnail1)
    ImageView ivThumbnail1;
    @BindView(R.id.ivThumbnail2)
    ImageView ivThumbnail2;
    @BindView(R.id.ivThumbnail3)
    ImageView ivThumbnail3;
    @BindViews({R.id.ivDelete1, R.id.ivDelete2, R.id.ivDelete3})
    List<ImageView> ivThumbnailsDelete;
    @BindView(R.id.ivDelete1)
    ImageView ivDelete1;
    @BindView(R.id.ivDelete2)
    ImageView ivDelete2;
    @BindView(R.id.ivDelete3)
    ImageView ivDelete3;
    @BindViews({R.id.containerThumb1, R.id.containerThumb2, R.id.containerThumb3})
    List<RelativeLayout> thumbnailsContainer;
    @BindView(R.id.containerThumb4)
    View layoutAddMorePhoto;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Obtained in onCreate before any lifecycle callback uses it; onResume and onPause rely on it
     * being set.
     */
    private LocationManager mLocationManager;
    /**
     * Created lazily by getCameraListener and reused each time the camera is started.
     */
    private CameraListener mCameraListener;
    /**
     * Index i holds the file behind thumbnail slot i; deletePicture and onSavePictureSuccess keep
     * the two in step, capped at MAX_PICTURE_COUNT.
     */
    private List<String> mPicturePaths = new ArrayList<>();
    private AlertDialog mAlertRequestLocation;
    /**
     * Full-precision coordinates from the last fix; the text field only shows a shortened form.
     */
    private double mKordinatLatitude;
    private double mKordinatLongitude;
    /**
     * Current picker choice, copied into etKategori only when the category dialog is confirmed.
     */
    private String mPickerKategoriVal;

    /**
     * True until the first GPS registration, which asks for the fastest updates.
     */
    private boolean isFirstGPSAccess = true;

    /**
     * Convenience launcher so callers need not build the Intent themselves.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PelaporanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pelaporan);
        // Views must be bound before the presenter is attached, since view callbacks touch them.
        ButterKnife.bind(this);
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        activityComponent().inject(this);
        mPresenter.attachView(this);

        // Makes the top pager a square whose side is the screen width.
        frameTopPager.setLayoutParams(new LinearLayout.LayoutParams(
                ViewUtil.getScreenWidth(this),
                ViewUtil.getScreenWidth(this)));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;

        actionBar.setTitle(null);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        showCameraPreview();

        enableTextWatcher();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including coming back from the location settings
        // page, so turning GPS on there starts updates right away.
        if (!isLocationEnabled()) {
            showAlertLocation();
        } else {
            requestLocation();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops GPS updates while the screen is not in front; onResume registers them again.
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

    /**
     * Reopens the camera released in onStop, but only if the preview was still showing.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (cameraView.getVisibility() == View.VISIBLE) {
            cameraView.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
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
        // Back first closes the camera, then still leaves the screen through super.
        if (cameraView.getVisibility() == View.VISIBLE) {
            hideCameraPreview();
        }
        super.onBackPressed();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Timber.d("Permission granted, RC: %d, permList : %d",
                requestCode, perms.size());

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Timber.d("Permission denied, RC: %d, permList : %d",
                requestCode, perms.size());

        // When the system will no longer show the prompt, the user can only grant the permission
        // from the app settings page.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        Timber.d("Location GPS %f,%f",
                location.getLatitude(), location.getLongitude());
        mKordinatLatitude = location.getLatitude();
        mKordinatLongitude = location.getLongitude();
        // The field shows shortened values, e.g. latitude -8.123456789 becomes "-8.12345" via
        // substringKordinat.
        etKordinat.setText(
                substringKordinat(mKordinatLatitude)
                        + ", "
                        + substringKordinat(mKordinatLongitude));
        // Registers again; after the first fix this swaps the 1 ms / 1 m request for the 30 s / 3
        // m one, because re-registering the same listener replaces the earlier request.
        requestLocation();

        // Setting the text from code leaves focus elsewhere, so afterTextChanged may skip this
        // field; the icon and button are updated here directly.
        ViewUtil.toggleErrorIcon(this, etKordinat, TextUtils.isEmpty(etKordinat.getText().toString()));
        btnKirim.setEnabled(isFormValid());
    }

    @AfterPermissionGranted(RC_GPS_PERM)
    public void requestLocation() {
        String[] perms = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Returns only if neither fine nor coarse location is granted.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // First request gets a fix as fast as possible, later ones are throttled
            long minTime = isFirstGPSAccess ? 1 : 30 * 1000;
            float minDistance = isFirstGPSAccess ? 1 : 3;

            // Only the GPS provider is used, matching isLocationEnabled.
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    minTime,
                    minDistance,
                    this);

            if (isFirstGPSAccess) isFirstGPSAccess = false;

            Timber.d("start request location: gps_min_time=%d, gps_min_distance=%.1f",
                    minTime, minDistance);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(PelaporanActivity.this, "Apps need location permission",
                    RC_GPS_PERM, perms);
        }
    }

    /**
     * Shows a dialog that cannot be dismissed and sends the user to the system location settings.
     */
    private void showAlertLocation() {
        // onResume calls this on each resume while GPS is off; the guard keeps dialogs from
        // stacking.
        if (mAlertRequestLocation != null && mAlertRequestLocation.isShowing()) {
            Timber.d("showAlertLocation: already showing alert dialog");
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Enable Location")
                .setCancelable(false)
                .setMessage("Your Locations Settings is set to 'Off'. Please Enable Location to use this app")
                .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(myIntent, RC_CHANGE_LOCATION_SETTING);
                    }
                });

        mAlertRequestLocation = dialog.create();
        mAlertRequestLocation.show();
    }

    private boolean isLocationEnabled() {
        // Updates are only requested from GPS, so only GPS counts as enabled.
        return mLocationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Builds the camera callbacks once; the shutter icon is shown only while the camera is open.
     */
    private CameraListener getCameraListener() {
        if (mCameraListener == null) {
            mCameraListener = new CameraListener() {
                @Override
                public void onCameraOpened() {
                    super.onCameraOpened();
                    Timber.d("onCameraOpened...");
                    // View changes are posted to the UI thread, since Android only allows them
                    // there.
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
                public void onPictureTaken(byte[] picture) {
                    super.onPictureTaken(picture);
                    Timber.d("Camera Listener onPictureTaken...");

                    // Hides the camera before saving, so the preview area is back by the time the
                    // result arrives.
                    hideCameraPreview();

                    // Rotation goes with the raw bytes so the saved image can be oriented
                    // correctly.
                    mPresenter.savePictureToStorage(picture, cameraView.getCameraRotation());
                }
            };
        }

        return mCameraListener;
    }

    @AfterPermissionGranted(RC_STORAGE_PERM)
    public void showCameraPreview() {
        String[] perms = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (cameraView.isActivated()) return;

            // Scrolls to the top so the camera that is being shown is on screen.
            scrollView.smoothScrollTo(0, 0);
            cameraView.setVisibility(View.VISIBLE);
            layoutPreview.setVisibility(View.GONE);
            try {
                cameraView.setCameraListener(getCameraListener());
                cameraView.start();
            } catch (Exception e) {
                // A failed camera start is reported to the user rather than crashing the screen.
                showError(e);
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(PelaporanActivity.this, "Apps need storage permission",
                    RC_STORAGE_PERM, perms);
        }
    }

    /**
     * Closes the camera and shows the photo preview again; does nothing when the camera is already
     * hidden.
     */
    public void hideCameraPreview() {
        if (cameraView.getVisibility() == View.VISIBLE) {

            try {
                // A failing stop is only logged, so the views are still swapped back.
                cameraView.stop();
            } catch (Exception e) {
                Timber.e(e);
            }

            // Detaches the listener so a stopped camera no longer drives the shutter icon or saves
            // pictures.
            cameraView.setCameraListener(null);
            layoutPreview.setVisibility(View.VISIBLE);
            cameraView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnKirim, R.id.etKategori,
            R.id.ivCameraShutter, R.id.ivAddMorePhoto,
            R.id.ivThumbnail1, R.id.ivThumbnail2, R.id.ivThumbnail3,
            R.id.ivDelete1, R.id.ivDelete2, R.id.ivDelete3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnKirim:
                // The button is normally disabled while the form is invalid; this repeats the
                // check before sending.
                if (isFormValid()) {
                    mPresenter.kirimPelaporan();
                }
                break;
            case R.id.etKategori:
                DialogFactory.createCustomDialog(this, getString(R.string.dialog_title_kategori),
                        getPickerKategori(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                etKategori.setText(mPickerKategoriVal);
                                btnKirim.setEnabled(isFormValid());
                            }
                        }).show();
                break;
            case R.id.ivCameraShutter:
                Timber.d("Camera shutter button clicked");
                // The shutter doubles as a button to reopen the camera when the preview is hidden.
                if (cameraView.getVisibility() == View.GONE) {
                    showCameraPreview();
                } else {
                    cameraView.captureImage();
                }
                break;
            case R.id.ivAddMorePhoto:
                showCameraPreview();
                break;
            case R.id.ivThumbnail1:
            case R.id.ivThumbnail2:
            case R.id.ivThumbnail3:
                // Maps the view to slot 0, 1 or 2, matching the order of the @BindViews lists.
                int indexThumbnail = view.getId() == R.id.ivThumbnail1 ? 0 : view.getId() == R.id.ivThumbnail2 ? 1 : 2;
                setLargePreview(indexThumbnail);
                break;
            case R.id.ivDelete1:
            case R.id.ivDelete2:
            case R.id.ivDelete3:
                int indexDelete = view.getId() == R.id.ivDelete1 ? 0 : view.getId() == R.id.ivDelete2 ? 1 : 2;
                deletePicture(indexDelete);
                break;
        }
    }

    /**
     * Shows the add-photo tile only with 1 or 2 pictures: with none the camera itself is shown,
     * and with 3 there is no free slot.
     */
    private void toggleAddMorePhoto() {
        if (mPicturePaths == null) return;

        boolean visible = !mPicturePaths.isEmpty() && mPicturePaths.size() < MAX_PICTURE_COUNT;
        layoutAddMorePhoto.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A slot counts as filled when it has a drawable and, for a BitmapDrawable, a non-null bitmap.
     */
    private boolean hasImage(@NonNull ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = (drawable != null);

        if (hasImage && (drawable instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable) drawable).getBitmap() != null;
        }

        return hasImage;
    }

    /**
     * Makes slot index visible and puts the bitmap in it; index must be 0 to 2.
     */
    private void setImageThumbnail(int index, Bitmap bm) {
        Timber.d("setImageThumbnail: index %d", index);

        thumbnailsContainer.get(index).setVisibility(View.VISIBLE);

        ivThumbnails.get(index).setImageBitmap(bm);
    }

    /**
     * Shows slot index in the large view and marks its card white while the other cards get the
     * primary color; every thumbnail's parent has to be a CardView.
     */
    private void setLargePreview(int index) {
        Drawable drawable = ivThumbnails.get(index).getDrawable();
        ivLargePreview.setVisibility(View.VISIBLE);
        ivLargePreview.setImageDrawable(drawable);
        ivLargePreview.setScaleType(ImageView.ScaleType.FIT_CENTER);

        for (int i = 0; i < ivThumbnails.size(); i++) {
            ((CardView) ivThumbnails.get(i).getParent())
                    .setCardBackgroundColor(ContextCompat.getColor(this, i == index ? R.color.white : R.color.colorPrimary));
        }

    }

    private NumberPicker getPickerKategori() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The same four labels and order are used for display and for the value written back.
        final String[] pickerValues = {"BPD", "Kegiatan", "Kriminalitas", "Pelayanan"};
        picker.setMinValue(0);
        picker.setMaxValue(pickerValues.length - 1);
        picker.setDisplayedValues(pickerValues);
        picker.setWrapSelectorWheel(false);
        // The picker starts at index 0, so the stored value starts as that label as well.
        mPickerKategoriVal = pickerValues[0];
        int defaultValue = Arrays.asList(pickerValues).indexOf(null);
        picker.setValue(defaultValue != -1 ? defaultValue : 0);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                mPickerKategoriVal = pickerValues[newVal];
            }
        });
        return picker;
    }

    /**
     * Shortens a coordinate by cutting its decimal string: a fraction of 7 or more digits keeps
     * its first 5, one of 6 or fewer stays whole, e.g. 115.1234567 gives "115.12345" and
     * 115.123456 stays as is.
     */
    public String substringKordinat(double k) {
        String[] splitStr = String.valueOf(k).split("\\.");
        String decimal;
        if (splitStr[1].length() > 6) {
            decimal = splitStr[1].substring(0, 5);
        } else {
            decimal = splitStr[1];
        }

        return splitStr[0] + "." + decimal;
    }

    /**
     * Removes picture index and shifts the later thumbnails down into the gap so filled slots stay
     * contiguous from slot 0.
     */
    public void deletePicture(int index) {
        Timber.d("Delete picture on index: %d", index);

        // The path is read for the file deletion before it is removed from the list.
        mPresenter.deleteFile(mPicturePaths.get(index));
        mPicturePaths.remove(index);

        // With no picture left, the camera opens and the large view goes back to the shutter icon.
        if (mPicturePaths.isEmpty()) {
            showCameraPreview();
            ivLargePreview.setImageResource(R.drawable.ic_camera_shutter);
            ivLargePreview.setScaleType(ImageView.ScaleType.CENTER);
        }
        toggleAddMorePhoto();

        ivThumbnails.get(index).setImageDrawable(null);

        // Move remaining thumbnails forward so they fill the emptied slot
        boolean shouldUpdateLargePreviewPosition = true;
        // Example, 3 pictures and index 0 deleted: slot 0 takes slot 1's image, slot 1 takes slot
        // 2's, and slot 2 finds no next view and is hidden. Slots that still have an image are
        // skipped, and the first of them goes into the large view.
        for (int i = 0; i < ivThumbnails.size(); i++) {
            ImageView currentImageView = ivThumbnails.get(i);
            if (hasImage(currentImageView)) {
                if (shouldUpdateLargePreviewPosition) {
                    setLargePreview(i);
                    shouldUpdateLargePreviewPosition = false;
                }

                continue;
            }

            try {
                ImageView nextImageView = ivThumbnails.get(i + 1);
                // The empty slot lies just past the remaining pictures, so it is hidden and no
                // shifting is needed; e.g. 2 pictures, index 1 deleted leaves size 1, and at i = 1
                // the test 2 == 2 hides slot 1.
                if (i + 1 == mPicturePaths.size() + 1) {
                    thumbnailsContainer.get(i).setVisibility(View.GONE);
                    break;
                } else {
                    currentImageView.setImageDrawable(nextImageView.getDrawable());
                    // Previews the moved image and highlights the slot it moved into.
                    setLargePreview(i);
                    nextImageView.setImageDrawable(null);

                }
            } catch (IndexOutOfBoundsException e) {
                // Reached at the last slot, where there is no next view to pull from, so the slot
                // is hidden.
                thumbnailsContainer.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * One watcher serves all three required fields; afterTextChanged uses the focused view to tell
     * them apart.
     */
    private void enableTextWatcher() {
        etLaporan.addTextChangedListener(this);
        etKategori.addTextChangedListener(this);
        etKordinat.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // The Editable gives no hint of its field, so the focused EditText is taken as the one
        // that changed.
        if (!(getCurrentFocus() instanceof EditText)) return;

        EditText currentEditText = (EditText) getCurrentFocus();
        if (currentEditText == null) return;

        if (currentEditText.getId() == R.id.etKeterangan) return;

        ViewUtil.toggleErrorIcon(this, currentEditText, TextUtils.isEmpty(currentEditText.getText().toString()));

        btnKirim.setEnabled(isFormValid());
    }

    /**
     * Report, category and coordinates must all be non-empty; the reporter name is not checked.
     */
    public boolean isFormValid() {
        String laporan = etLaporan.getText().toString();
        String kategori = etKategori.getText().toString();
        String kordinat = etKordinat.getText().toString();

        boolean valid = !TextUtils.isEmpty(laporan);

        // Each ternary keeps the result so far only if this field is filled, which together acts
        // as an AND.
        valid = !TextUtils.isEmpty(kategori) ? valid : false;

        valid = !TextUtils.isEmpty(kordinat) ? valid : false;

        return valid;
    }

    @Override
    public Pelaporan getData() {
        // Sends full-precision coordinates from the last fix, not the shortened text, and passes
        // the current path list.
        return new Pelaporan(
                etLaporan.getText().toString(),
                etKategori.getText().toString(),
                String.valueOf(mKordinatLatitude),
                String.valueOf(mKordinatLongitude),
                mPicturePaths,
                etNamaPelapor.getText().toString()
        );
    }

    @Override
    public void onSavePictureSuccess(String realPath) {
        Timber.d("onSavePictureSuccess: img path %s", realPath);
        // Paths beyond the three slots are logged and dropped.
        if (mPicturePaths.size() < MAX_PICTURE_COUNT) {
            Timber.d("onSavePictureSuccess: add picture list %s", realPath);
            mPicturePaths.add(realPath);
            toggleAddMorePhoto();
            // The list entry is added first, so toggleAddMorePhoto already counts the new picture.
            mPresenter.convertPathToBitmap(realPath);
        } else {
            Timber.w("onSavePictureSuccess: Can't add more than %d picture", MAX_PICTURE_COUNT);
        }
    }

    @Override
    public void onFileNotFound(String error) {
        Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
        Timber.e(error);
    }

    /**
     * Puts the bitmap in the first empty slot, which matches the order of paths while slots stay
     * contiguous, then shows slot 0 in the large view.
     */
    @Override
    public void onPathConvertedToBitmap(Bitmap bm) {
        for (int i = 0; i < ivThumbnails.size(); i++) {
            ImageView imageView = ivThumbnails.get(i);
            if (!hasImage(imageView)) {
                setImageThumbnail(i, bm);
                boolean hasImgOnFirstView = hasImage(ivThumbnails.get(0));
                if (hasImgOnFirstView) {
                    setLargePreview(0);
                }
                break;
            }
        }

    }

    @Override
    public void onUploadSuccess() {
        Toast.makeText(this, "Upload success", Toast.LENGTH_SHORT).show();
        // Closes the screen once the report is sent.
        finish();
    }

    @Override
    public void onUploadFailed(String errorMsg) {
        DialogFactory.createGenericErrorDialog(this, errorMsg).show();
    }

    @Override
    public void showError(Throwable e) {
        Toast.makeText(this, "Error " + e.getMessage(), Toast.LENGTH_SHORT).show();
        super.showError(e);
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
}
