/*
 * Sits between screens and two stores: ApiService for network calls and PrefHelper for the
 * logged-in user, the category list and the attendance id. Upload methods run a callable that
 * copies user fields from PrefHelper into the model and turns image paths into Base64, then
 * flatMap into the matching ApiService request, so nothing is read or sent until subscription.
 * Camera bytes pass through decode, rotate, scale and a JPEG write to a temp folder; picked images
 * are loaded from a URI and turned upright from EXIF. No method picks a scheduler, so the caller's
 * subscribeOn decides which thread does file and bitmap work.
 */
package id.desa.punggul.data;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import id.desa.punggul.data.local.PrefHelper;
import id.desa.punggul.data.model.KategoriItem;
import id.desa.punggul.data.model.KategoriResponse;
import id.desa.punggul.data.model.LoginResponse;
import id.desa.punggul.data.model.Pelaporan;
import id.desa.punggul.data.model.Penawaran;
import id.desa.punggul.data.model.Poi;
import id.desa.punggul.data.model.UploadResponse;
import id.desa.punggul.data.model.User;
import id.desa.punggul.data.model.Userdata;
import id.desa.punggul.data.remote.ApiService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

import timber.log.Timber;

@Singleton
public class DataManager {
    /**
     * Edge length in pixels for photos saved by savePicToStorage; it is used for both width and
     * height, so a 1600x1200 photo becomes 600x600 and its aspect ratio changes.
     */
    private static final int IMG_POI_WIDTH_HEIGHT = 600;
    /**
     * Fixed width for attendance photos; getCompleteAbsenData computes the matching height from
     * the source aspect ratio.
     */
    private static final int IMG_ABSENSI_WIDTH = 600;
    private final ApiService mApiService;
    private final PrefHelper mPrefHelper;

    @Inject
    public DataManager(ApiService apiService, PrefHelper prefHelper) {
        mApiService = apiService;
        mPrefHelper = prefHelper;
    }

    /**
     * Passes straight through to ApiService, returning the raw Retrofit Response instead of a
     * parsed body, so status code and headers stay available to the caller.
     */
    public Single<Response<String>> webViewLogin(String username, String password) {
        return mApiService.webViewLogin(username, password);
    }

    /**
     * Single.zip subscribes to the login and category requests and calls the combiner only when
     * both emit; an error from either request fails the result before anything is saved.
     */
    public Single<LoginResponse> loginAndGetKategori(String username, String password) {
        return Single.zip(login(username, password), getListKategori(), new BiFunction<LoginResponse, KategoriResponse, LoginResponse>() {
            @Override
            public LoginResponse apply(@NonNull LoginResponse loginResponse, @NonNull KategoriResponse kategoriResponse) throws Exception {
                // User data and categories are stored together or not at all, since both status
                // flags must be true.
                if (loginResponse.isStatus() && kategoriResponse.isStatus()) {
                    Timber.d("loginAndGetKategori: saving user data and kategori to preference");
                    mPrefHelper.setUserData(loginResponse.getUserdata());
                    mPrefHelper.setListKategori(kategoriResponse.getData());
                } else {
                    // The login message is chosen whenever login failed; the category message
                    // appears only when login succeeded and the category call reported failure.
                    String msg = !loginResponse.isStatus() ? loginResponse.getMessage() : kategoriResponse.getMessage();
                    // Throwing inside the zip function turns the Single into an error carrying
                    // this text, so the subscriber's error handler sees the server message.
                    throw new Exception("Login gagal user atau kategori tidak ditemukan\n" + msg);
                }

                return loginResponse;
            }
        });
    }

    /**
     * Plain login request; unlike loginAndGetKategori it stores nothing in preferences.
     */
    public Single<LoginResponse> login(String username, String password) {
        return mApiService.postLogin(username, password);
    }

    /**
     * Builds a successful LoginResponse with fixed user data on subscription, without any network
     * call, and stores that user data just as a real successful login would.
     */
    public Single<LoginResponse> fakeLogin(String username, String password) {
        final User user = new User();
        user.setUsername(username);
        user.setPassword(password);

        return Single.fromCallable(new Callable<LoginResponse>() {
            @Override
            public LoginResponse call() throws Exception {
                LoginResponse loginResponse = new LoginResponse();
                loginResponse.setMessage("Sukses");
                loginResponse.setStatus(true);
                Userdata userdata = new Userdata();
                userdata.setUserId("test");
                userdata.setName("test");
                userdata.setUsername("test_user");
                loginResponse.setUserdata(userdata);
                return loginResponse;
            }
        }).doOnSuccess(new Consumer<LoginResponse>() {
            @Override
            public void accept(@NonNull LoginResponse loginResponse) throws Exception {
                if (loginResponse.isStatus()) {
                    Timber.d("accept: saving user data to preference");
                    mPrefHelper.setUserData(loginResponse.getUserdata());
                }
            }
        });
    }

    public Single<KategoriResponse> getListKategori() {
        return mApiService.getListKategori();
    }

    /**
     * Reads the category list saved by loginAndGetKategori, with no network call.
     */
    public List<KategoriItem> getPrefKategori() {
        return mPrefHelper.getListKategori();
    }

    /**
     * Prepares the given Poi in place and then posts it: user id from preferences, and one Base64
     * string per image path in the same order. getListPath must return a list here; a null list
     * makes the callable throw and the Single fail.
     */
    public Single<UploadResponse> postPoi(final Poi poi) {
        return Single.fromCallable(new Callable<Poi>() {
            @Override
            public Poi call() throws Exception {
                // Needs stored user data from a prior login; if getUserData gives null the
                // callable throws and no request is sent.
                poi.setUserId(mPrefHelper.getUserData()
                        .getUserId());

                List<String> listPathGambar = poi.getListPath();
                List<String> listGambarBase64 = new ArrayList<>();

                for (String path : listPathGambar) {
                    // An unreadable file gives null, which is still added so the Base64 list stays
                    // position-aligned with the path list.
                    String base64img = convertFileToBase64(path);

                    Timber.d("postPoi: processing picture path %s", path);
                    // Only the first ten characters are logged, keeping whole image strings out of
                    // the log.
                    Timber.d("postPoi: base 64 file %s", base64img == null ? "null" : base64img.substring(0, 10));

                    listGambarBase64.add(base64img);
                }

                poi.setListGambar(listGambarBase64);

                Timber.d("postPoi: poi object %s", poi.toJson());

                return poi;
            }
        })
                .flatMap(new Function<Poi, SingleSource<UploadResponse>>() {
                    // flatMap starts the request only after every path has been encoded, passing
                    // the mutated Poi.
                    @Override
                    public SingleSource<UploadResponse> apply(@NonNull Poi poi) throws Exception {
                        return mApiService.postPoi(poi);
                    }
                });
    }

    /**
     * Posts the Poi unchanged through the same ApiService.postPoi call; no image encoding or user
     * fields are added, so the object must already carry them, as the output of
     * getCompleteAbsenData does.
     */
    public Single<UploadResponse> postAbsensi(Poi poi) {
        return mApiService.postPoi(poi);
    }

    /**
     * Image paths are encoded and the NIK is set only when the path list is non-empty; a report
     * with a null or empty list is posted as given, with whatever NIK it already holds.
     */
    public Single<UploadResponse> postPelaporan(final Pelaporan pelaporan) {
        return Single.fromCallable(new Callable<Pelaporan>() {
            @Override
            public Pelaporan call() throws Exception {
                List<String> listPath = pelaporan.getListPath();
                List<String> listBase64 = new ArrayList<>();

                if (listPath != null && !listPath.isEmpty()) {
                    for (String path : listPath) {
                        String base64img = convertFileToBase64(path);

                        Timber.d("postPelaporan: processing picture path %s", path);
                        Timber.d("postPelaporan: base 64 file %s", base64img == null ? "null" : base64img.substring(0, 10));

                        listBase64.add(base64img);
                    }

                    pelaporan.setListGambar(listBase64);
                    pelaporan.setNik(mPrefHelper.getUserData()
                            .getNik());

                    Timber.d("postPelaporan: pelaporan object %s", pelaporan.toJson());
                }

                return pelaporan;
            }
        })
                .flatMap(new Function<Pelaporan, SingleSource<UploadResponse>>() {
                    @Override
                    public SingleSource<UploadResponse> apply(@NonNull Pelaporan pelaporan) throws Exception {
                        return mApiService.postPelaporan(pelaporan);
                    }
                });
    }

    /**
     * Seller NIK and id are set before the image check, so they are filled even for an offer
     * without pictures; images go into listGambarBase64, not listGambar.
     */
    public Single<UploadResponse> postPenawaran(final Penawaran penawaran) {
        return Single.fromCallable(new Callable<Penawaran>() {
            @Override
            public Penawaran call() throws Exception {
                List<String> listPath = penawaran.getListPath();
                List<String> listBase64 = new ArrayList<>();

                // getUserData is read twice; both reads need stored user data or the callable
                // throws before any request.
                penawaran.setNikPenjual(mPrefHelper.getUserData()
                        .getNik());
                penawaran.setIdPenjual(mPrefHelper.getUserData()
                        .getUserId());

                if (listPath != null && !listPath.isEmpty()) {
                    for (String path : listPath) {
                        String base64img = convertFileToBase64(path);

                        Timber.d("postPenawaran: processing picture path %s", path);
                        Timber.d("postPenawaran: base 64 file %s", base64img == null ? "null" : base64img.substring(0, 10));

                        listBase64.add(base64img);
                    }

                    penawaran.setListGambarBase64(listBase64);

                    Timber.d("postPenawaran: penawaran object %s", penawaran.toJson());
                }

                return penawaran;
            }
        })
                .flatMap(new Function<Penawaran, SingleSource<UploadResponse>>() {
                    @Override
                    public SingleSource<UploadResponse> apply(@NonNull Penawaran penawaran) throws Exception {
                        return mApiService.postPenawaran(penawaran);
                    }
                });
    }

    /**
     * Same preparation as postPelaporan, including the NIK being set only when images are present.
     */
    public Single<UploadResponse> postPelaporanEncoded(final Pelaporan pelaporan) {
        return Single.fromCallable(new Callable<Pelaporan>() {
            @Override
            public Pelaporan call() throws Exception {
                List<String> listPath = pelaporan.getListPath();
                List<String> listBase64 = new ArrayList<>();

                if (listPath != null && !listPath.isEmpty()) {
                    for (String path : listPath) {
                        String base64img = convertFileToBase64(path);

                        Timber.d("postPelaporan: processing picture path %s", path);
                        Timber.d("postPelaporan: base 64 file %s", base64img == null ? "null" : base64img.substring(0, 10));

                        listBase64.add(base64img);
                    }

                    pelaporan.setListGambar(listBase64);
                    pelaporan.setNik(mPrefHelper.getUserData()
                            .getNik());

                    Timber.d("postPelaporan: pelaporan object %s", pelaporan.toJson());
                }

                return pelaporan;
            }
        })
                .flatMap(new Function<Pelaporan, SingleSource<UploadResponse>>() {
                    @Override
                    public SingleSource<UploadResponse> apply(@NonNull Pelaporan pelaporan) throws Exception {
                        // The request sends nik, laporan, kategori, latitude and longitude as five
                        // separate fields instead of the whole object.
                        return mApiService.postPelaporanEncoded(
                                pelaporan.getNik(),
                                pelaporan.getLaporan(),
                                pelaporan.getKategori(),
                                pelaporan.getLatitude(),
                                pelaporan.getLongitude());
                    }
                });
    }

    /**
     * Scales the photo to 600 pixels wide with the source aspect ratio, then builds an attendance
     * Poi holding that photo as a single Base64 JPEG plus user fields from preferences. The ratio
     * and height are computed at once on the calling thread; only the scaling and building wait
     * for subscription.
     */
    public Single<Poi> getCompleteAbsenData(Bitmap originalBitmap, final double latitude, final double longitude, final String keteranganHadir) {
        // The float cast avoids integer division: a 1200x1600 source gives ratio 0.75, where int
        // division would give 0.
        float ratio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();
        // Continuing the example, 600 / 0.75 = 800, so the scaled image is 600x800.
        int newHeight = Math.round(IMG_ABSENSI_WIDTH / ratio);

        return scaleBitmap(originalBitmap, IMG_ABSENSI_WIDTH, newHeight)
                .flatMap(new Function<Bitmap, SingleSource<Poi>>() {
                    @Override
                    public SingleSource<Poi> apply(@NonNull Bitmap scaledBitmap) throws Exception {
                        Poi absenData = new Poi();
                        // singletonList gives an immutable list of exactly one image.
                        absenData.setListGambar(Collections.singletonList(getBase64Bitmap(scaledBitmap)));
                        // The attendance type comes from the absensi id kept in preferences, not
                        // from a parameter.
                        absenData.setJenis(mPrefHelper.getAbsensiId());
                        absenData.setLatitude(String.valueOf(latitude));
                        absenData.setLongitude(String.valueOf(longitude));
                        absenData.setUsername(mPrefHelper.getUserData()
                                .getUsername());
                        absenData.setUserId(mPrefHelper.getUserData().getUserId());
                        // String.valueOf turns a null keteranganHadir into the text "null" instead
                        // of leaving the field null.
                        absenData.setKeterangan(String.valueOf(keteranganHadir));

                        Timber.d("getCompleteAbsenData: absen data %s", absenData.toJson());

                        return Single.just(absenData);
                    }
                });

    }

    /**
     * Compresses at JPEG quality 75; Base64.DEFAULT inserts line breaks into the output, unlike
     * NO_WRAP, so the returned string contains newlines.
     */
    private String getBase64Bitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

        return encodedImage;
    }

    /**
     * Reads the whole file into an array sized from file.length() and encodes it with
     * Base64.DEFAULT; a missing or unreadable file is logged and yields null instead of an error.
     */
    private String convertFileToBase64(String path) {
        File file = new File(path);
        String base64 = null;

        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];

            fis.read(bytes);
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            Timber.d("convertFileToBase64: byte length %d", bytes.length);
        } catch (FileNotFoundException e) {
            Timber.e(e);
            e.printStackTrace();
        } catch (IOException e) {
            Timber.e(e);
            e.printStackTrace();
        }

        return base64;
    }

    /**
     * Delegates to PrefHelper.clear, the same store from which saved user data, categories and the
     * absensi id are read by the other methods.
     */
    public void clearPref() {
        Timber.d("clearPref...");
        mPrefHelper.clear();
    }

    /**
     * Chains decode, rotation by cameraRotation degrees, scaling to 600x600 and a JPEG write at
     * quality 85 into a new file, emitting that file's path. Each step is a Single, so an
     * exception in any step ends the chain as an error.
     */
    public Single<String> savePicToStorage(byte[] originalImg, final int cameraRotation) {
        return convertByteToBitmap(originalImg)
                .flatMap(new Function<Bitmap, SingleSource<Bitmap>>() {
                    @Override
                    public SingleSource<Bitmap> apply(@NonNull Bitmap originalBitmap) throws Exception {
                        return rotateBitmap(originalBitmap, cameraRotation);
                    }
                })
                .flatMap(new Function<Bitmap, SingleSource<Bitmap>>() {
                    @Override
                    public SingleSource<Bitmap> apply(@NonNull Bitmap originalBitmap) throws Exception {
                        return scaleBitmap(originalBitmap, IMG_POI_WIDTH_HEIGHT, IMG_POI_WIDTH_HEIGHT);
                    }
                })
                .flatMap(new Function<Bitmap, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(@NonNull Bitmap bitmap) throws Exception {
                        // Each call builds a new timestamped file under the temp folder.
                        File targetFile = getImageFileTarget();
                        FileOutputStream outputStream = new FileOutputStream(targetFile);
                        int quality = 85;
                        boolean res;

                        Timber.d("File will be saved in %s", targetFile.getPath());
                        Timber.d("Remote config compress quality -> %d", quality);

                        // compress reports failure by returning false rather than throwing, which
                        // is the case mapped to an empty path below.
                        res = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                        outputStream.close();

                        Timber.d("Is compression success %b", res);
                        Timber.d("Img saved in path %s", targetFile.getPath());

                        // An empty string marks a failed compression; callers must check for it,
                        // because this case does not raise an error.
                        return Single.just(res ? targetFile.getPath() : "");
                    }
                });
    }

    /**
     * decodeByteArray returns null for bytes it cannot decode, and a null from fromCallable makes
     * the Single fail with NullPointerException in RxJava 2.
     */
    private Single<Bitmap> convertByteToBitmap(final byte[] originalImg) {
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return BitmapFactory.decodeByteArray(originalImg, 0, originalImg.length);
            }
        });
    }

    /**
     * Produces exactly width by height with filtering off; the aspect ratio is kept only when the
     * caller passes matching values.
     */
    private Single<Bitmap> scaleBitmap(final Bitmap sourceBitmap, final int width, final int height) {
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, false);
                Timber.d("Bitmap will be scaled to %dx%d", width, height);
                Timber.d("Original bitmap size %dx%d", sourceBitmap.getWidth(), sourceBitmap.getHeight());
                Timber.d("Scaled bitmap size %dx%d", scaledBitmap.getWidth(), scaledBitmap.getHeight());

                return scaledBitmap;
            }
        });
    }

    /**
     * Rotates with the matrix and lets createBitmap size the result, so a 90 or 270 degree turn
     * swaps dimensions: 1600x1200 becomes 1200x1600; filter true smooths the resampled pixels.
     */
    private Single<Bitmap> rotateBitmap(final Bitmap originalBitmap, final int rotation) {
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // Create new Matrix
                Timber.d("rotateBitmap with rotation %d degree", rotation);
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation);
                // Rotate Bitmap

                Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),
                        originalBitmap.getHeight(), matrix, true);

                return rotatedBitmap;
            }
        });
    }

    /**
     * Returns a file under /Android/data/id.desa.punggul/temp on external storage, named from the
     * current local time to the second plus .jpg; the folder is created when missing.
     */
    private File getImageFileTarget() {
        String targetFolderPath = Environment.getExternalStorageDirectory() + "/Android/data/id.desa.punggul/temp";
        File targetDirectory = new File(targetFolderPath);
        if (!targetDirectory.exists()) if (!targetDirectory.mkdirs()) targetDirectory.mkdirs();
        String imgName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";

        return new File(targetDirectory.getPath(), imgName);
    }

    /**
     * Emits one decoded bitmap for the single path given, then completes. A missing file throws
     * inside subscribe, which Observable.create delivers as onError; a null from decodeStream is
     * also turned into an error by the emitter.
     */
    public Observable<Bitmap> convertPathsToBitmap(final String picturePaths) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> e) throws Exception {
                File f = new File(picturePaths);
                try (FileInputStream in = new FileInputStream(f)) {
                    e.onNext(BitmapFactory.decodeStream(in));
                }
                e.onComplete();
            }
        });
    }

    /**
     * Emits false, not an error, both when the file does not exist and when delete fails; the
     * existence check short-circuits before deleting.
     */
    public Single<Boolean> deleteFile(final String filePath) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Timber.d("Trying to delete file %s", filePath);
                File targetFile = new File(filePath);
                return targetFile.exists() && targetFile.delete();
            }
        });

    }

    /**
     * EXIF is read from the file at the URI's path component. Orientation is found only when that
     * path names a file; otherwise (a picked image's content URI) the bitmap is kept unrotated.
     */
    public Single<Bitmap> getBitmapFromUri(final ContentResolver contentResolver, final Uri uri) {
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // getBitmap decodes the image at full resolution with no downsampling, and runs
                // only on subscription.
                return MediaStore.Images.Media.getBitmap(contentResolver, uri);
            }
        })
                .flatMap(new Function<Bitmap, SingleSource<? extends Bitmap>>() {
                    @Override
                    public SingleSource<? extends Bitmap> apply(@NonNull Bitmap bitmap) throws Exception {
                        return getCorrectRotation(bitmap, new File(uri.getPath()));
                    }
                });
    }

    private Single<Bitmap> getCorrectRotation(final Bitmap bitmap, final File imgFile) {
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // A picked image's content URI names no file, so there is no EXIF to read.
                ExifInterface ei = imgFile.exists() ? new ExifInterface(imgFile.getAbsolutePath()) : null;
                // A file without the orientation tag also reads as ORIENTATION_NORMAL, the default
                // passed here.
                int orientation = ei == null ? ExifInterface.ORIENTATION_NORMAL : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                Timber.d("Exif: %d", orientation);

                Matrix matrix = new Matrix();
                // Every orientation other than the three rotations, including mirrored ones, is left
                // unrotated.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    // postRotate on an identity matrix; for example ROTATE_90 turns a 4000x3000
                    // bitmap into 3000x4000.
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }

                // With no rotation the matrix stays identity, so the result keeps the source
                // dimensions.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);

                return rotatedBitmap;
            }
        });
    }
}
