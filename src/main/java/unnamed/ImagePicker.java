/*
 * Fluent builder for an image selection request. create() returns a fresh instance, and each
 * setter stores one option and returns that same instance for chaining. start() copies every
 * option into an Intent extra and launches ImagePickerActivity for a result under the caller's
 * request code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Image selection: create() gives a builder whose settings travel as extras to ImagePickerActivity;
 * the chosen images come back to onActivityResult as file paths in the "select_result" string list.
 */
public class ImagePicker {
    public static final String EXTRA_SELECT_RESULT = "select_result";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_CROP = "crop";
    public static final String EXTRA_ASPECT_RATIO = "aspect_ratio";
    public static final String EXTRA_MULTI_SELECT = "multi_select";
    public static final String EXTRA_COMPRESS = "compress";

    /**
     * These defaults hold when a setter is not called: camera shown, no crop, aspect ratio 1.0,
     * single selection and no compression.
     */
    private boolean showCamera = true;
    private boolean crop;
    private float aspectRatio = 1.0f;
    private boolean multiSelect;
    private boolean compress;

    public static ImagePicker create() {
        return new ImagePicker();
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImagePicker setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public ImagePicker setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public ImagePicker setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * Extras are keyed by the public constants above; ImagePickerActivity reads multi_select and
     * compress back from them. The caller matches requestCode in its own onActivityResult to pick
     * up the select_result list.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_CROP, crop);
        intent.putExtra(EXTRA_ASPECT_RATIO, aspectRatio);
        intent.putExtra(EXTRA_MULTI_SELECT, multiSelect);
        intent.putExtra(EXTRA_COMPRESS, compress);
        activity.startActivityForResult(intent, requestCode);
    }
}
