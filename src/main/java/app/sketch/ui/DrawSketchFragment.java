/*
 * Shows a dialog with a blank white canvas where the user paints with a brush or erases, then
 * hands a snapshot of the canvas to a SaveListener. onCreateView inflates the layout once, and
 * initViews wires the click handlers and seek bars and starts loading the background image. The
 * editor field is created only after that image is ready and the view has been laid out, and every
 * brush, eraser and size handler checks it for null first. onClick switches between brush and
 * eraser mode and toggles which size panel is visible. Saving captures the drawn view and closes
 * the dialog.
 */
package app.sketch.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ai.sketch.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obravia.photoeditor.collage.view.OnPhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditor;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.photoeditor.collage.view.ViewType;

import palette.ColorPalette;

import base.BaseDialogFragment;

public class DrawSketchFragment extends BaseDialogFragment implements View.OnClickListener {
    public View rootView;
    /**
     * Null until the background image has loaded and been laid out in initViews; every drawing
     * call goes through it.
     */
    public PhotoEditor editor;


    /**
     * Receives the captured canvas bitmap; saveImage calls it once and then closes the dialog.
     */
    public interface SaveListener {
        void onSave(Bitmap bitmap);
    }

    /**
     * Set only through the one-argument constructor; when null, saveImage does nothing and the
     * dialog stays open.
     */
    public SaveListener listener;
    public PhotoEditorView photoView;

    /**
     * Each mode has its own size panel, and selectBrush and selectEraser keep exactly one of them
     * visible.
     */
    public View brushLayout, eraserLayout;
    public ImageView brushButton, eraserButton;
    public SeekBar brushSizeBar, eraseSizeBar;

    /**
     * Used when the system re-creates the fragment; such an instance has no listener and is
     * dismissed in onCreate.
     */
    public DrawSketchFragment() {
    }

    public DrawSketchFragment(SaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the listener is gone: the dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    /**
     * Swaps the button icons to show the eraser as active, shows the eraser size panel and
     * switches the editor into erase mode.
     */
    private void selectEraser() {
        // Taps before the canvas has loaded (editor still unset) are ignored.
        if (editor == null) return;
        brushButton.setImageResource(R.drawable.ic_theme_function_paint_ro_unselected);
        eraserButton.setImageResource(R.drawable.ic_theme_function_eraser_ro_selected);

        brushLayout.setVisibility(View.GONE);
        eraserLayout.setVisibility(View.VISIBLE);
        editor.brushEraser();
    }


    /**
     * Both bars call into the editor only once it exists. Moving either bar also switches the
     * editor into that bar's mode, so dragging the eraser size bar leaves brush mode.
     */
    private void setupSeekBarListeners() {
        eraseSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (editor == null) return;
                editor.setEraserSize(progress);
                editor.brushEraser();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        brushSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (editor == null) return;
                // Progress is offset by 10, so the brush never gets size 0: progress 0 gives size
                // 10 and progress 50 gives 60. The eraser bar passes its progress unchanged.
                editor.setBrushSize(progress + 10);
                editor.setBrushDrawingMode(true);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Binds the back and save buttons, starts the asynchronous load of the white background, then
     * binds the mode buttons and seek bars and attaches the seek bar listeners.
     */
    private void initViews() {


        rootView.findViewById(R.id.img_back).setOnClickListener(this);
        rootView.findViewById(R.id.save).setOnClickListener(this);


        photoView = rootView.findViewById(R.id.photoEditorView);

        // The editor is assigned only inside this callback, after the image loads and the view is
        // laid out. The brush, eraser and seek bar handlers call into it, so they do nothing until
        // this has run.
        Glide.with(requireContext()).asBitmap()
                .load(R.drawable.img_white)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // Wait for layout so the canvas matches the editor's size
                        photoView.post(() -> {
                            int w = photoView.getWidth();
                            int h = photoView.getHeight();

                            // The white image is stretched to the view's exact pixel size,
                            // ignoring aspect ratio and without filtering. createScaledBitmap
                            // rejects a width or height of 0, so this relies on the view having
                            // been laid out by the time the posted task runs.
                            Bitmap scaled = Bitmap.createScaledBitmap(resource, w, h, false);

                            photoView.setImageSource(scaled);

                            // Built only after the source image is set, with scaling enabled, then
                            // put straight into brush mode so drawing works without tapping the
                            // brush button first.
                            editor = new PhotoEditor.Builder(requireContext(), photoView).setScalable(true).build();
                            editor.setBrushDrawingMode(true);
                            // The starting brush color is the last entry of
                            // ColorPalette.getColors(), parsed as a color string.
                            editor.setBrushColor(Color.parseColor(ColorPalette.getColors().get(ColorPalette.getColors().size() - 1)));

                            photoView.invalidate();

                            editor.setOnPhotoEditorListener(new OnPhotoEditorListener() {
                                @Override
                                public void onValueChanged(int i) {

                                }

                                @Override
                                public void onViewChangeStopped(ViewType viewType) {

                                }

                                @Override
                                public void onViewChangeStarted(ViewType viewType) {

                                }

                                @Override
                                public void onViewAdded(ViewType viewType, int i) {

                                }

                                @Override
                                public void onViewRemoved(ViewType viewType, int i) {

                                }
                            });
                        });

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });



        eraserLayout = rootView.findViewById(R.id.ll_eraser);
        eraserButton = rootView.findViewById(R.id.eraser);
        eraserButton.setOnClickListener(this);
        eraseSizeBar = rootView.findViewById(R.id.eraseSize);

        brushLayout = rootView.findViewById(R.id.ll_brush);
        brushButton = rootView.findViewById(R.id.brush);
        brushButton.setOnClickListener(this);
        brushSizeBar = rootView.findViewById(R.id.brushSize);


        setupSeekBarListeners();

    }

    /**
     * Mirrors selectEraser: it marks the brush as active, shows the brush size panel and turns
     * brush drawing back on.
     */
    public final void selectBrush() {
        if (editor == null) return;
        brushButton.setImageResource(R.drawable.ic_theme_function_paint_ro_selected);
        eraserButton.setImageResource(R.drawable.ic_theme_function_eraser_ro_unselected);

        brushLayout.setVisibility(View.VISIBLE);
        eraserLayout.setVisibility(View.GONE);
        editor.setBrushDrawingMode(true);


    }


    /**
     * Renders the view and its children into a new ARGB_8888 bitmap of the view's current size
     * through View.draw, so the result matches what the view currently shows.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Captures photoView and passes it to the listener before dismissing; with no listener the tap
     * is ignored.
     */
    public final void saveImage() {
        if (listener != null) {
            Bitmap bitmap = captureView(photoView);
            listener.onSave(bitmap);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Dispatches by view id: back closes without saving, save hands over the canvas, and brush and
     * eraser switch modes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.save) {
            saveImage();
        } else if (v.getId() == R.id.brush) {
            selectBrush();
        } else if (v.getId() == R.id.eraser) {
            selectEraser();
        }

    }

    /**
     * The inflated root is kept in a field and reused, so a later call returns the same view;
     * initDialog and initViews still run each time, rebinding listeners and starting a new
     * background load.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_draw_sketch, container, false);
        }
        initDialog();
        initViews();

        return rootView;
    }
}
