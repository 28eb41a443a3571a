/*
 * Edits a dispersion effect on a photo: the user paints or erases a mask over the image, picks a
 * shape, plays the animation at an adjustable speed and size, and can export it as a video.
 * onResume waits for the edit layout's first global layout to learn the canvas size, then gives
 * the source and mask bitmaps to the dispersion view and the brush view. Playback runs in two
 * stages. MaskLoadTask first reads the painted mask when the brush view is showing, then
 * PlaybackTask hands the shape bitmap to the dispersion view and starts a Timer that runs one
 * animation step every timerPeriod ms. The callbacks share isPlaying, the timer, both tasks,
 * selectedShape and resultBitmap, and stopPlayback puts them back into the stopped state.
 */
package app.dispersion.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanritra.photo.video.R;
import com.lanritra.photo.video.dispersionVideo.libbrushred.customview.BrushRedBrushCustomView;
import com.lanritra.photo.video.views.MagicDispersionView;

import helper.Prefs;
import helper.UpgradeHelper;

import app.export.VideoExportDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import adapter.ShapeAdapter;
import listener.ShapeSelectListener;
import w4.BrushMode;
import base.BaseDialogFragment;
import model.ShapeItem;
import utils.ImageUtils;
import geometry.ScaledSize;

public class DispersionFragment extends BaseDialogFragment implements View.OnClickListener,
        ShapeSelectListener, BrushRedBrushCustomView.BrushListener {

    public LottieAnimationView loadingAnimation;
    public RelativeLayout editLayout, loadingLayout;
    public RelativeLayout noneShapeLayout;
    public MagicDispersionView dispersionView;
    public BrushRedBrushCustomView brushView;
    public ImageView cancelButton;
    public ImageView saveButton;
    public ImageView eraserButton;
    public ImageView brushButton;
    public ImageView playPauseButton;
    public SeekBar speedSeekBar;
    public SeekBar sizeSeekBar;
    public String playStatus = "statusPlay";
    public boolean isPlaying = false;
    public int previousIndex = -1;
    /**
     * Taken from the edit layout's measured size in onGlobalLayout and zero until then.
     * computeScaledSize and setBrushMode rely on it and canvasHeight being set.
     */
    public int canvasWidth;
    public int canvasHeight;
    public View rootView;
    public Timer timer;
    /**
     * Milliseconds between animation steps: 33 ms gives about 30 steps a second. The export dialog
     * receives the same value.
     */
    public int timerPeriod = 33;
    /**
     * Set by the speed seek bar and read on every timer tick, so a change takes effect while
     * playback is running.
     */
    public float speed = 7f;
    public float defaultScale = 1f;
    public RecyclerView shapeRecyclerView;
    public ShapeAdapter shapeAdapter;
    public ArrayList<ShapeItem> shapes = new ArrayList<>();
    /**
     * Index into shapes. It starts at 0 to match setupShapeList, which marks the first item
     * selected.
     */
    public int selectedShape = 0;
    /**
     * Lets setBrushMode load the resized source into the brush view only on its first call.
     */
    public boolean needsInit = true;
    public boolean unusedFlag = false;
    public int duration = 6000;
    /**
     * Each start cancels the previous task if it is still running, so at most one mask load and
     * one playback task are in flight.
     */
    public MaskLoadTask maskTask;
    public Bitmap sourceBitmap;
    /**
     * The mask bitmap. onResume rescales it to the image size, and MaskLoadTask replaces it with
     * the brush view's painted result. Export uses whatever value it has at that moment.
     */
    public Bitmap resultBitmap;
    public PlaybackTask playTask;
    public TimerTask playTimerTask;

    public DispersionFragment() {
    }

    /**
     * The bitmaps are set only here. With the no-arg constructor they stay null, and onResume
     * dismisses the fragment.
     */
    public DispersionFragment(Bitmap originalBitmap, Bitmap bitmap) {
        sourceBitmap = originalBitmap;
        resultBitmap = bitmap;
    }

    /**
     * Looks up every control in rootView, so it must run after inflation. The fragment is the
     * click listener for all the buttons.
     */
    private void bindViews() {
        sizeSeekBar = rootView.findViewById(R.id.sb_size);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float scale;
                // Below 10 the scale is clamped to 0.2. Otherwise the scale is progress*2/100, so
                // 10 gives 0.2, 50 gives 1.0 and 75 gives 1.5.
                if (progress < 10) {
                    dispersionView.setScale(0.2f);
                    return;
                }
                int doubledProgress = progress * 2;
                if (doubledProgress > 0) {
                    scale = doubledProgress / 100.0f;
                } else {
                    scale = ((float) doubledProgress) / 100.0f;
                }

                dispersionView.setScale(scale);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        speedSeekBar = rootView.findViewById(R.id.sb_speed);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Below 10 the speed is clamped to 1.0. Otherwise the speed is progress/10, so 10
                // gives 1.0 and 70 gives 7.0, the default.
                if (progress < 10) {
                    speed = 1.0f;
                    return;
                }
                speed = progress / 100.0f * 10.0f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        loadingLayout = rootView.findViewById(R.id.loadingView);
        loadingAnimation = rootView.findViewById(R.id.animation_view);

        editLayout = rootView.findViewById(R.id.rl_edit);
        noneShapeLayout = rootView.findViewById(R.id.rl_none_shape);
        // Tapping this layout clears the shape selection and tears down playback (see onClick).
        noneShapeLayout.setOnClickListener(this);

        playPauseButton = rootView.findViewById(R.id.img_play_and_pause);
        playPauseButton.setOnClickListener(this);
        eraserButton = rootView.findViewById(R.id.img_eraser);
        eraserButton.setOnClickListener(this);

        brushButton = rootView.findViewById(R.id.img_brush);
        brushButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.img_cancel);
        cancelButton.setOnClickListener(this);
        saveButton = rootView.findViewById(R.id.img_save);
        saveButton.setOnClickListener(this);
        brushView = rootView.findViewById(R.id.view_brush);
        dispersionView = rootView.findViewById(R.id.view_draw_dispersion);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // rootView is kept, so the layout is inflated only once. bindViews and setupShapeList
        // still run on every call and rebind over the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_dispersion, viewGroup, false);
        }
        bindViews();
        setupShapeList();
        return rootView;
    }

    /**
     * stopPlayback hides the brush view, and this method shows it again at the end. Stopping first
     * keeps the timer from animating under the brush.
     */
    public final void setBrushMode(boolean isBrush) {
        stopPlayback();
        if (needsInit) {
            // The first call fits the source to the canvas using the size from computeScaledSize.
            // The call is made twice with the same arguments and returns the same size both times.
            Bitmap dstBmp = ImageUtils.resizeBitmap(sourceBitmap,
                    (int) computeScaledSize(sourceBitmap.getWidth(), sourceBitmap.getHeight()).getWidth(),
                    (int) computeScaledSize(sourceBitmap.getWidth(), sourceBitmap.getHeight()).getHeight());
            brushView.setBitmap(dstBmp);
            // The dispersion view is given the brush bitmap's size so both views share the same
            // dimensions.
            dispersionView.setWidthHeightScreen(dstBmp.getWidth(), dstBmp.getHeight());
            needsInit = false;
        }
        if (isBrush) {
            brushButton.setImageResource(R.drawable.ic_theme_function_paint_ro_selected);
            eraserButton.setImageResource(R.drawable.ic_theme_function_eraser_ro_unselected);
            brushView.setStateView(BrushMode.BRUSH);
        } else {
            brushButton.setImageResource(R.drawable.ic_theme_function_paint_ro_unselected);
            eraserButton.setImageResource(R.drawable.ic_theme_function_eraser_ro_selected);
            brushView.setStateView(BrushMode.ERASE);
        }
        brushView.setVisibility(View.VISIBLE);
        dispersionView.setVisibility(View.VISIBLE);
    }

    // Fits the source size into the canvas, keeping its aspect ratio
    public ScaledSize computeScaledSize(float srcWidth, float srcHeight) {
        // Example: canvas 1080x1500 and source 2000x4000 give a height of 4000*1080/2000 = 2160,
        // which is over 1500. The ratio is then 1500/2160 ≈ 0.694, so the result is 750x1500,
        // still 1:2. A 4000x3000 source fits by width as 1080x810.
        float scaledWidth = canvasWidth;
        float scaledHeight = srcHeight * canvasWidth / srcWidth;
        if (scaledHeight > canvasHeight) {
            float ratio = canvasHeight / scaledHeight;
            scaledHeight = canvasHeight;
            scaledWidth = ratio * canvasWidth;
        }
        return new ScaledSize(scaledWidth, scaledHeight);
    }

    public final void setupShapeList() {
        // Clearing first keeps repeated onCreateView calls from duplicating the list. getShapes
        // must return at least one item, or get(0) throws.
        shapes.clear();
        shapes.addAll(ImageUtils.getShapes());
        shapes.get(0).setSelected(true);
        shapeRecyclerView = rootView.findViewById(R.id.lv_shape_image);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shapeRecyclerView.setLayoutManager(layoutManager);
        // The fragment is passed as the listener, so taps on a shape come back through
        // onShapeSelected.
        shapeAdapter = new ShapeAdapter(shapes, getContext(), this);
        shapeRecyclerView.setAdapter(shapeAdapter);
    }

    /**
     * When playing, this stops playback. Otherwise playback starts in one of two ways: through
     * MaskLoadTask when the brush view is visible, so the fresh painting becomes the mask, or
     * directly with the selected shape.
     */
    public final void togglePlayPause() {
        if (isPlaying) {
            getActivity().runOnUiThread(DispersionFragment.this::stopPlayback);
        } else {
            getActivity().runOnUiThread(() -> {
                if (brushView.getVisibility() == View.VISIBLE) {
                    // Brush view shown: rebuild the mask before playing
                    if (maskTask != null && !maskTask.isCancelled()) {
                        maskTask.cancel(true);
                    }
                    maskTask = new MaskLoadTask();
                    maskTask.execute(new Void[0]);
                } else {
                    // Otherwise play the selected shape directly
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), shapes.get(selectedShape).getImageRes());
                    startPlayback(bmp);
                }
            });
        }
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so an earlier PlaybackTask never goes on to start
     * a timer of its own.
     */
    public final void startPlayback(Bitmap shapeBitmap) {
        if (playTask != null) {
            if (!playTask.isCancelled()) {
                playTask.cancel(true);
            }
        }
        playTask = new PlaybackTask();
        playTask.execute(shapeBitmap);
    }

    /**
     * A cancelled Timer cannot schedule again, which is why PlaybackTask builds a new Timer each
     * time.
     */
    public final void stopPlayback() {
        brushView.setVisibility(View.GONE);
        dispersionView.setVisibility(View.VISIBLE);
        isPlaying = false;
        playPauseButton.setImageResource(R.drawable.ic_play);
        if (playTimerTask != null) {
            playTimerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onStrokeWidthChanged(int strokeWidth, BrushMode brushMode) {
    }

    @Override
    public void onTouchStateChanged(boolean isTouched) {
    }

    @Override
    public void onDrawingChanged(boolean isDrawn) {
    }

    @Override
    public void onShapeSelected(int position) {
        // Both tool icons are deselected because playback hides the brush view.
        brushButton.setImageResource(R.drawable.ic_theme_function_paint_ro_unselected);
        eraserButton.setImageResource(R.drawable.ic_theme_function_eraser_ro_unselected);

        if (playTimerTask != null) {
            playTimerTask.cancel();
        }
        // selectedShape is set before the posted lambda below, which reads it to choose the shape.
        selectedShape = position;
        // Exactly one shape is marked selected, the one at position.
        for (int j = 0; j < shapes.size(); j++) {
            if (position == j) {
                shapes.get(position).setSelected(true);
            } else {
                shapes.get(j).setSelected(false);
            }
        }
        if (dispersionView != null) {
            // Stops the view's current animation before the new shape starts. The code below
            // starts playback on every selection.
            dispersionView.requestStop();
        }
        shapeAdapter.notifyDataSetChanged();

        getActivity().runOnUiThread(
                () -> {
                    if (brushView.getVisibility() == View.VISIBLE) {
                        // Brush view shown: rebuild the mask before playing
                        if (maskTask != null && !maskTask.isCancelled()) {
                            maskTask.cancel(true);
                        }
                        maskTask = new MaskLoadTask();
                        maskTask.execute(new Void[0]);
                    } else {
                        // Otherwise play the selected shape directly
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), shapes.get(selectedShape).getImageRes());
                        startPlayback(bmp);
                    }
                }
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer so it does not keep driving the animation while the fragment is paused.
        stopPlayback();
    }

    public void onResume() {
        super.onResume();
        // Recreated by the system through the no-arg constructor, the editor has no photo: it
        // leaves, and the user picks the photo again.
        if (sourceBitmap == null) {
            dismiss();
            return;
        }

        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(point);

        if (dispersionView != null) {
            // Clears the particles and animation left from before the pause.
            dispersionView.resetItems();
            dispersionView.stopAnimation();
        }
        final ViewTreeObserver viewTreeObserver = editLayout.getViewTreeObserver();
        // The layout listener is added only while the view has no image, so full setup runs once
        // per view instance. A later resume only resets the view.
        if (dispersionView.imageBitmap == null) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The activity may be finishing or gone by the time layout completes.
                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        if (sourceBitmap != null) {
                            try {
                                dispersionView.setCanBeManipulated(true);
                                // This is the first point at which editLayout has a measured size.
                                canvasWidth = editLayout.getWidth();
                                canvasHeight = editLayout.getHeight();
                                // The listener is removed at once so later layout passes do not
                                // repeat the setup.
                                editLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                dispersionView.setWidthHeightScreen(canvasWidth, canvasHeight);
                                // setBitmapImage's thread posts to the activity, so it is set first.
                                dispersionView.setActivity(getActivity());
                                dispersionView.setBitmapImage(sourceBitmap);
                                // The mask is rescaled to the imageBitmap that setBitmapImage
                                // produced so mask and image pixels line up. With filter false it
                                // uses nearest-neighbour sampling.
                                resultBitmap = Bitmap.createScaledBitmap(resultBitmap, dispersionView.imageBitmap.getWidth(), dispersionView.imageBitmap.getHeight(), false);
                                if (resultBitmap != null) {
                                    dispersionView.setBitmapAnim(resultBitmap);
                                }
                                dispersionView.setOnOffCircle(true);
                                brushView.setOnBrushListener(DispersionFragment.this);
                                brushView.setSizeLayoutBrush(dispersionView.imageBitmap.getWidth(), dispersionView.imageBitmap.getHeight(), ImageUtils.getScreenWidth(getActivity()));
                                if (resultBitmap != null) {
                                    brushView.applyMask(resultBitmap);
                                }
                                brushView.setCheckZoom(true);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // onPause has already stopped the timer. The tasks are cancelled so their onPostExecute
        // does not run against views that are being destroyed.
        showLoading(false);
        if (maskTask != null && !maskTask.isCancelled()) {
            maskTask.cancel(true);
        }
        if (playTask != null && !playTask.isCancelled()) {
            playTask.cancel(true);
        }
        dispersionView.clearItems();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Export receives the source, the mask, the decoded shape, the speed, the period and the
        // dispersion centre, so the video uses the preview's parameters. Non-premium users get the
        // upgrade screen instead.
        if (id == R.id.img_save) {
            stopPlayback();
            if (Prefs.isPremium()) {
                VideoExportDialog exportVideoDialog = new VideoExportDialog(
                        sourceBitmap,
                        resultBitmap,
                        BitmapFactory.decodeResource(getResources(),
                                shapes.get(selectedShape).getImageRes()),
                        speed,
                        timerPeriod,
                        new VideoExportDialog.ExportCallback() {
                        },
                        dispersionView.centerX,
                        dispersionView.centerY
                );
                exportVideoDialog.show(getActivity().getSupportFragmentManager(),
                        "export_video_dispersion");
            } else {
                if (requireActivity() != null) {
                    UpgradeHelper.showUpgrade(requireActivity());
                }
            }
        } else if (id == R.id.img_cancel) {
            dismiss();
        } else if (id == R.id.img_brush) {
            setBrushMode(true);
        } else if (id == R.id.img_eraser) {
            setBrushMode(false);
        } else if (id == R.id.img_play_and_pause) {
            // Both tool icons are reset because playing hides the brush view.
            brushButton.setImageResource(R.drawable.ic_theme_function_paint_ro_unselected);
            eraserButton.setImageResource(R.drawable.ic_theme_function_eraser_ro_unselected);
            togglePlayPause();
        } else if (id == R.id.rl_none_shape) {
            // Tears down everything that can drive the animation: both tasks, the tick task and
            // the timer, where purge drops cancelled tasks. selectedShape keeps its old index, so
            // the next play uses that shape again.
            if (maskTask != null && !maskTask.isCancelled()) {
                maskTask.cancel(true);
            }
            if (playTask != null && !playTask.isCancelled()) {
                playTask.cancel(true);
            }
            if (playTimerTask != null) {
                playTimerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            if (dispersionView != null) {
                dispersionView.requestStop();
                dispersionView.clearItems();
            }

            isPlaying = false;
            playPauseButton.setImageResource(R.drawable.ic_play);
            for (int i = 0; i < shapes.size(); i++) {
                shapes.get(i).setSelected(false);
                shapeAdapter.notifyDataSetChanged();
            }
        }
    }

    public void showLoading(boolean isLoading) {
        // Returns early when the views were never bound. Any error while showing or hiding the
        // indicator is printed.
        if (loadingLayout == null) {
            return;
        }
        try {
            if (isLoading) {
                loadingLayout.setVisibility(View.VISIBLE);
                if (loadingAnimation != null) {
                    loadingAnimation.playAnimation();
                }
            } else {
                loadingLayout.setVisibility(View.GONE);
                if (loadingAnimation != null) {
                    loadingAnimation.cancelAnimation();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads the brush view's painted result off the UI thread. onPreExecute and onPostExecute run
     * on the UI thread, so the loading view and the dispersion view are touched only there.
     */
    public class MaskLoadTask extends AsyncTask<Void, Void, Bitmap> {
        protected Bitmap doInBackground(Void... params) {
            return brushView.getResultBitmap();
        }

        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The new mask is stored before playback so that export also uses it.
            resultBitmap = result;
            showLoading(false);
            dispersionView.setBitmapAnim(resultBitmap);

            // The shape is decoded again here because selectedShape may have changed after this
            // task started.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), shapes.get(selectedShape).getImageRes());
            dispersionView.setTypePlay(bmp);
            startPlayback(bmp);
        }
    }

    /**
     * doInBackground hands the shape to the dispersion view off the UI thread, and onPostExecute
     * starts the timer that drives the animation.
     */
    public class PlaybackTask extends AsyncTask<Bitmap, Void, Void> {
        protected Void doInBackground(Bitmap... params) {
            dispersionView.setTypePlay(params[0]);
            return null;
        }

        public void onPreExecute() {
            super.onPreExecute();
            brushView.setVisibility(View.GONE);
            dispersionView.setVisibility(View.VISIBLE);
            showLoading(true);

            // Stopping here resets the icon and cancels the old timer before the new one is built.
            if (isPlaying) {
                stopPlayback();
            }
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The old timer and tick task are dropped first, so only one timer ever runs.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            if (playTimerTask != null) {
                playTimerTask.cancel();
            }

            timer = new Timer();
            playTimerTask = new TimerTask() {
                // Runs on the Timer's own thread, not the UI thread. speed is read on each tick.
                public void run() {
                    dispersionView.startAnimationThread(true, speed, false);
                }
            };

            if (timer != null) {
                isPlaying = true;
                playPauseButton.setImageResource(R.drawable.ic_pause);
                // Fixed rate with the same initial delay: with 33 ms, the first tick comes at 33
                // ms and the rest follow every 33 ms. Late ticks are run in quick succession to
                // catch up.
                timer.scheduleAtFixedRate(playTimerTask, timerPeriod, timerPeriod);
                showLoading(false);
            }
        }
    }
}
