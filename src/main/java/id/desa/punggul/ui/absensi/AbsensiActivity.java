/*
 * Runs an attendance screen: it gets a photo from the camera or an image chooser, waits for a GPS
 * fix, lets the user pick a status from a wheel, and sends it all through the injected presenter.
 * onCreate opens the chooser, or replays a saved capture after recreation, and onActivityResult
 * routes the picked image or capture file to the presenter, which answers through
 * onPathConvertedToBitmap. onResume starts GPS updates or asks the user to turn GPS on. Each fix
 * is pushed to the presenter and unlocks the send button, which starts disabled. Sending needs a
 * status in the text field, and the presenter reports back through onUploadSuccess, onUploadFailed
 * or showError.
 */
package id.desa.punggul.ui.absensi;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.desa.punggul.R;
import id.desa.punggul.ui.base.BaseActivity;
import id.desa.punggul.util.DialogFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class AbsensiActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, LocationListener, AbsensiView {

    private static final String TAG = AbsensiActivity.class.getSimpleName();
    private static final String KEY_PHOTO_PATH = "";

    /**
     * Request code for the image chooser, which covers both its camera entry and its picker, so
     * onActivityResult handles either result through one branch and closes the screen on a cancel.
     */
    private static final int RC_PHOTO_CAPTURE = 3;
    private static final int RC_STORAGE_PERM = 123;
    private static final int RC_GPS_PERM = 321;
    private static final int RC_CHANGE_LOCATION_SETTING = 5;

    @BindView(R.id.ivLargePreview) ImageView ivLargePreview;
    @BindView(R.id.btnKirim) Button btnKirim;
    @BindView(R.id.etKeteranganHadir) EditText etKetKehadiran;
    @Inject AbsensiPresenter mPresenter;

    /**
     * Status the wheel currently shows; it is copied into the text field only when the dialog's OK
     * button is pressed.
     */
    private String mPickerKetKehadiranVal;
    private LocationManager mLocationManager;
    /**
     * Last GPS fix, also passed to the presenter on every update.
     */
    private double mLat, mLong;
    /**
     * Kept so showAlertLocation can tell whether its dialog is already up and not stack another on
     * each onResume.
     */
    private AlertDialog mAlertRequestLocation;
    /**
     * File the camera is told to write into; its path survives recreation through
     * onSaveInstanceState and is checked again by handleCameraResult.
     */
    private File mPhotoFileCapture;
    private String mCameraPhotoPath;

    /**
     * True until the first location request, which uses 1 ms and 1 m limits; every later request
     * in this instance uses 30000 ms and 3 m, including those made after onPause and onResume.
     */
    private boolean isFirstGPSAccess = true;

    /**
     * Opens this screen from any context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AbsensiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absensi);
        // Binds the views used later in this method, such as btnKirim in enableBtnKirim.
        ButterKnife.bind(this);

        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Injection fills mPresenter, so it has to come before attachView.
        activityComponent().inject(this);
        mPresenter.attachView(this);

        ActionBar actionbar = getSupportActionBar();

        if (actionbar != null) {
            actionbar.setTitle(null);
            actionbar.setHomeButtonEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
        } else {
            return;
        }

        // After recreation with a saved capture path, the photo is handled again from the file
        // instead of reopening the chooser; passing null skips the intent branch of
        // handleCameraResult and goes straight to the file size check.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PHOTO_PATH)) {
            String path = savedInstanceState.getString(KEY_PHOTO_PATH);
            Timber.d("onCreate: restore state has path %s", path);
            mPhotoFileCapture = new File(path);
            handleCameraResult(null);
        } else {
            startImageChooser();
        }

        Timber.d("onCreate...");

        // The send button stays disabled, labelled as searching for location, until
        // onLocationChanged gets the first fix.
        enableBtnKirim(false);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including the return from the location settings
        // opened by the alert.
        if (!isLocationEnabled()) showAlertLocation();
        else requestLocation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops GPS while the screen is hidden; onResume requests updates again.
        mLocationManager.removeUpdates(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without sending.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        Timber.d("onDestroy...");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult: result %s, request code %d", (resultCode == RESULT_OK ? "RESULT_OK" : "RESULT_CANCEL"), requestCode);
        // A cancelled photo request closes the screen. The location settings screen always answers
        // cancelled, and onResume checks the providers again.
        if (resultCode == RESULT_CANCELED && requestCode == RC_PHOTO_CAPTURE) {
            finish();
            return;
        }
        // Any other request code or result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_PHOTO_CAPTURE) handleCameraResult(data);

        }
    }

    /**
     * An image picked in the chooser comes as the result's data. A camera photo is handed to the
     * presenter only if the camera wrote the capture file. Otherwise the chooser is shown again.
     */
    private void handleCameraResult(Intent data) {
        if (data != null && data.getData() != null) {
            mPresenter.handleUri(data.getData(), getContentResolver());
            return;
        }
        Uri uri = Uri.fromFile(mPhotoFileCapture);
        File f = new File(uri.getPath());
        // File.length() gives 0 for a missing file as well as an empty one. So if the camera
        // returns OK without writing anything, the length is 0 and the chooser opens again.
        boolean isFile = f.length() > 0;
        Timber.d("onActivityResult: uri %s", uri.toString());
        Timber.d("onActivityResult: isFile exist %b", isFile);
        if (isFile) mPresenter.handleUri(uri, getContentResolver());
        else {
            Timber.d("onActivityResult: file not exist start camera again");
            startImageChooser();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing to save before a capture file exists; onCreate then opens the chooser afresh.
        if (mPhotoFileCapture == null) return;
        outState.putString(KEY_PHOTO_PATH, mPhotoFileCapture.getPath());
        Timber.d("onSaveInstanceState: save file path %s", mPhotoFileCapture.getPath());
    }

    @OnClick(R.id.btnKirim)
    public void onViewKirimClicked() {
        Timber.d("onViewKirimClicked: button kirim clicked...");

        // An empty status blocks sending with a toast. Otherwise the status is set on the
        // presenter right before postAbsensi, so the post uses the current text.
        if (TextUtils.isEmpty(etKetKehadiran.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Keterangan Kehadiran Belum Dipilih", Toast.LENGTH_LONG).show();
        } else {
            mPresenter.setKehadiran(etKetKehadiran.getText().toString());
            mPresenter.postAbsensi();
        }
    }

    @OnClick(R.id.etKeteranganHadir)
    public void onViewClicked() {
        // The OK listener copies the wheel's current value into the field; getKetKehadiran
        // preselects the status already in the field.
        DialogFactory.createCustomDialog(this, getString(R.string.hintKehadiran), getKetKehadiran(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                etKetKehadiran.setText(mPickerKetKehadiranVal);
            }
        }).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Timber.d("Permission granted, RC: %d, permList : %d", requestCode, perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Timber.d("Permission denied, RC: %d, permList : %d", requestCode, perms.size());
        // Only a permanent "don't ask again" denial leads to the app settings dialog; other
        // denials are just logged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            new AppSettingsDialog.Builder(this).build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied. When every
        // permission for a code is granted, it also reruns the method tagged with that code, such
        // as requestLocation for RC_GPS_PERM.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        Timber.d("Location GPS %f,%f", location.getLatitude(), location.getLongitude());
        mLat = location.getLatitude();
        mLong = location.getLongitude();
        // Each fix overwrites both the stored coordinates and the presenter's, so the post carries
        // the latest one.
        mPresenter.setLocation(mLat,mLong);
        // Registering the same listener again replaces the first quick request with the throttled
        // 30000 ms and 3 m one, because isFirstGPSAccess is now false.
        requestLocation();
        // The first fix unlocks sending.
        enableBtnKirim(true);
    }

    @AfterPermissionGranted(RC_GPS_PERM)
    public void requestLocation() {
        String perm[] = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both fine and coarse access are required. Without them the permissions are requested,
        // and once they are granted EasyPermissions calls this method again.
        if (EasyPermissions.hasPermissions(this, perm)) {
            // With both permissions already confirmed above, this check never returns; it only
            // guards the requestLocationUpdates call.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // first request asks for a quick fix, later ones are throttled
            long gps_min_time = (isFirstGPSAccess ? 1 : 30000);
            float gps_min_dist = isFirstGPSAccess ? 1 : 3;
            // Updates come from the GPS provider only and arrive in this activity's
            // onLocationChanged.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gps_min_time, gps_min_dist, this);
            if (isFirstGPSAccess) isFirstGPSAccess = false;
            Timber.d("start request location: gps_min_time=%d, gps_min_distance=%.1f", gps_min_time, gps_min_dist);
        } else EasyPermissions.requestPermissions(this, "Apps need storage permission", RC_GPS_PERM, perm);
    }

    private void showAlertLocation() {
        // onResume can run many times while GPS is off; this keeps a single dialog on screen.
        if (mAlertRequestLocation!=null && mAlertRequestLocation.isShowing()){
            Timber.d("showAlertLocation: already showing alert dialog");
            return;
        }
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The dialog can't be cancelled, so its only way out is the settings screen. On return,
        // onResume shows it again if GPS is still off.
        dialog.setTitle("Enable Location").setCancelable(false).setMessage("Your Locations Settings is set to 'Off'. Please Enable Location to " +
                "use this app").setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(myIntent, RC_CHANGE_LOCATION_SETTING);
            }
        });
        mAlertRequestLocation = dialog.create();
        mAlertRequestLocation.show();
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

    private boolean isLocationEnabled() {
        // Updates are requested from GPS only, so only GPS counts as enabled.
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void enableBtnKirim(boolean isEnabled) {
        btnKirim.setEnabled(isEnabled);
        // The label switches between the send text and the searching-for-location text along with
        // the enabled state.
        btnKirim.setText(isEnabled ? R.string.btn_kirim : R.string.btn_mencari_lokasi);
    }

    @AfterPermissionGranted(RC_STORAGE_PERM)
    public void startIntentCamera() {
        String perm[] = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perm)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createDefaultImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    mPhotoFileCapture = photoFile;
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFileCapture));
                    startActivityForResult(takePictureIntent, RC_PHOTO_CAPTURE);
                }
            }
        } else EasyPermissions.requestPermissions(this, "Apps need storage permission", RC_STORAGE_PERM, perm);
    }

    public void startImageChooser() {
        // The camera entry writes into a fresh temp file. If creating that file fails, the camera
        // entry is dropped and the chooser offers only apps that open images.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Cleared first so that a failed creation doesn't leave an earlier file for
            // handleCameraResult to check.
            mPhotoFileCapture = null;

            try {
                mPhotoFileCapture = createImageFile();
            } catch (IOException ex) {
                Log.e(TAG, "Image file creation failed", ex);
            }
            if (mPhotoFileCapture != null) {
                mCameraPhotoPath = "file:" + mPhotoFileCapture.getAbsolutePath();
                cameraIntent.putExtra("PhotoPath", mCameraPhotoPath);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFileCapture));
            } else {
                cameraIntent = null;
            }
        }

        // Getting an image through ACTION_GET_CONTENT is the chooser's main intent; the camera is
        // added as an extra initial entry.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] chooserIntents;
        if (cameraIntent != null) {
            chooserIntents = new Intent[] { cameraIntent };
        } else {
            chooserIntents = new Intent[] {};
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Pilih aplikasi");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, chooserIntents);
        // Both camera photos and picked images come back under RC_PHOTO_CAPTURE.
        startActivityForResult(chooserIntent, RC_PHOTO_CAPTURE);
    }

    private File createImageFile() throws IOException {
        // createTempFile adds random digits between the prefix and ".jpg", so two files made in
        // the same second still get different names in the public Pictures folder.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String prefix = "img_" + timeStamp + "_";
        return File.createTempFile(prefix, ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    public static File createDefaultImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpg";
        String filePath = Environment.getExternalStorageDirectory() + "/Android/data/id.desa.punggul/temp";
        File file = new File( filePath );
        if( !file.exists() ) file.mkdirs();
        return new File(file,imageFileName);
    }

    @Override
    public void onPathConvertedToBitmap(Bitmap bitmap) {
        ivLargePreview.setVisibility(View.VISIBLE);
        ivLargePreview.setImageBitmap(bitmap);
    }

    @Override
    public void onUploadSuccess() {
        Toast.makeText(this,"Absensi berhasil",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onUploadFailed(String message) {
        Timber.d("onUploadFailed: %s",message);
        DialogFactory.createGenericErrorDialog(this,message).show();
    }

    @Override
    public void showError(Throwable error) {
        // Shows the message as a toast before the base class's own handling.
        Toast.makeText(this, "Error "+error.getMessage(), Toast.LENGTH_SHORT).show();
        super.showError(error);
    }

    /**
     * Builds the status wheel with Hadir, Sakit and Izin at values 0 to 2, without wrap-around.
     * The field's current text picks the start value: "Sakit" gives index 1, while an empty or
     * unknown text gives -1 and falls back to 0.
     */
    private NumberPicker getKetKehadiran() {
        NumberPicker picker = new NumberPicker(this);
        // Blocks focus on the wheel's inner text box, so the wheel can't be typed into.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        final String[] pickerValues = new String[] { "Hadir", "Sakit", "Izin"};
        picker.setMinValue(0);
        picker.setMaxValue(pickerValues.length - 1);
        picker.setDisplayedValues(pickerValues);
        picker.setWrapSelectorWheel(false);
        String text = etKetKehadiran.getText().toString();
        int index = Arrays.asList(pickerValues).indexOf(text);
        picker.setValue(index != -1 ? index : 0);
        // OK without turning the wheel keeps the preselected status.
        mPickerKetKehadiranVal = pickerValues[picker.getValue()];
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // Tracks the wheel so the dialog's OK button can copy the chosen status.
                mPickerKetKehadiranVal = pickerValues[newVal];
                String ket_kehadiran = etKetKehadiran.getText().toString();
                mPresenter.setKehadiran(ket_kehadiran);
            }
        });
        return picker;
    }
}
