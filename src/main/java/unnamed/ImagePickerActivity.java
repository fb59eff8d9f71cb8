/*
 * Relays an image request to the system content picker and turns the result into file paths.
 * onCreate launches ACTION_GET_CONTENT, onActivityResult gathers the returned URIs, and
 * copyToCache writes each one to a file under the cache directory. The activity then finishes with
 * the list of paths. A canceled pick or missing data finishes with RESULT_CANCELED and no extras.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Screen behind ImagePicker: asks the system for images, copies each chosen one into the app's cache
 * (recompressed as JPEG when compress is set) and returns their paths as "select_result".
 */
public class ImagePickerActivity extends Activity {
    private static final int REQUEST_SYSTEM_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens only on first creation, so a recreated activity, for example after
        // rotation, does not open a second picker while the first is still pending.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // The builder's multi_select flag becomes the platform's EXTRA_ALLOW_MULTIPLE, and it
            // defaults to false when the extra is absent.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(ImagePicker.EXTRA_MULTI_SELECT, false));
            startActivityForResult(pick, REQUEST_SYSTEM_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SYSTEM_PICK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Multiple picks arrive in ClipData, while a single pick may come only through getData.
        // Both are checked, and ClipData wins when it is present.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        boolean compress = getIntent().getBooleanExtra(ImagePicker.EXTRA_COMPRESS, false);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            try {
                paths.add(copyToCache(uris.get(i), i, compress));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(ImagePicker.EXTRA_SELECT_RESULT, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Opens the URI through the ContentResolver and writes either a re-encoded bitmap or a raw
     * byte copy into the image_picker subfolder of the cache. It returns the absolute path and
     * throws IOException on any failure.
     */
    private String copyToCache(Uri uri, int index, boolean compress) throws IOException {
        File dir = new File(getCacheDir(), "image_picker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The timestamp plus the loop index keeps names distinct for items copied within the same
        // millisecond. The .jpg suffix is used for raw copies too.
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            if (compress) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, and this is turned into an
                // IOException so the caller skips the item.
                if (bitmap == null) {
                    throw new IOException("not an image: " + uri);
                }
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                    throw new IOException("cannot write " + out);
                }
            } else {
                byte[] buffer = new byte[8192];
                int n;
                // The loop stops when read returns -1 at end of stream; the buffer is non-empty,
                // so a read never returns 0 here.
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            // The partly written file is deleted before the error is rethrown to the caller's
            // catch, which then skips this item.
            out.delete();
            throw e;
        }
        return out.getAbsolutePath();
    }
}
