package id.desa.punggul;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric answers MediaStore.Images.Media.getBitmap with a made-up bitmap; this runs
 * Android's own code instead, which decodes the picture the uri names, as a device does.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaOnDevice {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver contentResolver, Uri uri) {
        return reflector(MediaReflector.class).getBitmap(contentResolver, uri);
    }

    @ForType(MediaStore.Images.Media.class)
    interface MediaReflector {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver contentResolver, Uri uri);
    }
}
