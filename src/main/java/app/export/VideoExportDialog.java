/*
 * Shows an image as an animated dispersion effect, lets the user play or pause the animation and
 * pick a length in seconds, and on export records the rendered layout to a video file for that
 * length. onCreateView inflates the layout and wires the controls. onResume waits for the first
 * layout pass to size the dispersion view and give it the bitmaps. Play toggles through
 * PlaybackTask, whose onPostExecute starts a Timer that steps the view and starts the recorder if
 * one exists. Export builds the renderer once, restarts playback after a short delay and runs a
 * countdown that stops recording and dismisses the dialog.
 */
package app.export;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritra.photo.video.R;
import com.lanritra.photo.video.views.MagicDispersionView;
import com.lanritra.photo.video.views.RecordLayout;
import com.lanritra.photo.video.views.ViewRecord;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import base.BaseDialogFragment;
import gl.Effect;
import gl.Renderer;
import glsetup.RenderManager;
import record.Recorder;
import storage.ExportFileProvider;

public class VideoExportDialog extends BaseDialogFragment implements View.OnClickListener {

    private Bitmap animBitmap;
    private Bitmap imageBitmap;
    private Bitmap playBitmap;
    /**
     * Passed unchanged to dispersionView.stepItems on every timer tick.
     */
    private float circleSpeed = 7f;
    /**
     * In milliseconds, both the first delay and the period of the playback timer, so the default
     * 33 gives about 30 steps per second.
     */
    private int frameInterval = 33;
    private ExportCallback callback;
    private MagicDispersionView dispersionView;
    private ImageView playPauseButton;
    private ImageView cancelButton;
    private View rootView;
    /**
     * Set true only in PlaybackTask.onPostExecute and false in stopPlayback; the play button uses
     * it to choose between stopping and starting.
     */
    private boolean isPlay = false;

    private TimerTask timerTask;
    private Timer timer;

    private PlaybackTask playbackTask;

    private CountDownTimer countDownTimer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SeekBar durationSeekBar;
    private RelativeLayout exportButton;
    private TextView durationText;
    private TextView progressText;
    private View exportingLayout;
    /**
     * Length of the export countdown in milliseconds; the seek bar only sets whole seconds, and
     * the default 6000 is shown as "6s".
     */
    private int durationMs = 6000;
    private String videoPath;
    private RecordLayout recordLayout;
    private ViewRecord recordView;
    private Renderer renderer;
    private Recorder recorder;

    /**
     * Copied into the dispersion view's centerX and centerY once the first layout pass has run.
     */
    private float offsetX = 0f;
    private float offsetY = 0f;


    /**
     * The null check on renderer makes this run once, so later exports reuse the same renderer,
     * recorder and output path. If the renderer has no Recorder effect, recorder stays null:
     * restartPlayback then does nothing, and finishExport only shows a toast without dismissing.
     */
    private void initRecordView(){
        if(renderer == null){

            recordView = rootView.findViewById(R.id.render_view);
            recordLayout = rootView.findViewById(R.id.gl_layout);
            recordView.setRenderMode(ViewRecord.RENDERMODE_CONTINUOUSLY);

            // The output path is chosen only on this first call and is also what finishExport
            // reports.
            videoPath = ExportFileProvider.getOutputFile().getPath();

            renderer = RenderManager.create(recordLayout).setOutput(videoPath, true, false).attach(recordView);
            List<Effect> effects = renderer.getEffects();
            // When several effects are Recorders, the last one in the list is kept.
            for (Effect effect : effects) {
                if(effect instanceof Recorder){
                    recorder = (Recorder) effect;
                }
            }
        }
    }



    /**
     * An instance made this way keeps the field defaults, so the bitmaps and the callback are
     * null, and onResume dismisses it.
     */
    public VideoExportDialog() {
        // Mặc định cho FragmentManager
    }
    private RelativeLayout exportFrame;

    // Biến toàn cục
    private RelativeLayout renderLayout;
    private ViewTreeObserver treeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int screenWidth;
    private int screenHeight;

    /**
     * btnAnimBitmap becomes playBitmap, the bitmap each PlaybackTask hands to setTypePlay.
     */
    public VideoExportDialog(Bitmap imageBitmap, Bitmap animBitmap, Bitmap btnAnimBitmap, float circleSpeed, int frameInterval, ExportCallback callback, float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.animBitmap = animBitmap;
        this.imageBitmap = imageBitmap;
        this.playBitmap = btnAnimBitmap;
        this.circleSpeed = circleSpeed;
        this.frameInterval = frameInterval;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is rebuilt, the earlier root view is reused, but initViews
        // still runs again and rebinds every listener.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frame_export_video, container, false);
        }

        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending start or onFinish from stopping the recorder and dismissing
        // after the dialog is destroyed, and the playback timer and a running recording from
        // going on without it.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (recorder != null) {
            recorder.stopRecording();
        }
    }

    /** Khởi tạo view **/
    public final void initViews() {
        exportingLayout = rootView.findViewById(R.id.layout_exporting);
        progressText = rootView.findViewById(R.id.tv_progress);

        exportFrame = rootView.findViewById(R.id.rl_export_frame);

        durationText = rootView.findViewById(R.id.tv_duration);
        // Integer division, so 6000 ms gives "6s".
        durationText.setText(getResources().getString(R.string.duration) + " " + durationMs / 1000 + "s");

        durationSeekBar = rootView.findViewById(R.id.sb_duration);
        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar value is in seconds: a progress of 5 makes durationMs 5000 for the
                // next export.
                durationMs = progress * 1000;
                durationText.setText(getResources().getString(R.string.duration)+ " "+ progress + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Không cần dùng nhưng bắt buộc phải implement
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Không cần dùng nhưng bắt buộc phải implement
            }
        });

        playPauseButton = rootView.findViewById(R.id.img_play_and_pause);
        playPauseButton.setOnClickListener(this);

        cancelButton = rootView.findViewById(R.id.img_cancel);
        cancelButton.setOnClickListener(this);

        exportButton = rootView.findViewById(R.id.rl_export);
        exportButton.setOnClickListener(this);

        renderLayout = rootView.findViewById(R.id.rl_view_render_dispersion);

        // Khởi tạo dispersionView
        dispersionView = rootView.findViewById(R.id.view_draw_dispersion_new);
        dispersionView.setActivity(requireActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreated by the system through the no-arg constructor, the dialog has no images: it
        // leaves.
        if (imageBitmap == null) {
            dismiss();
            return;
        }
        Point realSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(realSize);

        // Khởi tạo biến treeObserver
        if (treeObserver == null || !treeObserver.isAlive()) {
            treeObserver = renderLayout.getViewTreeObserver();
        }

        // Khởi tạo biến layoutListener
        if (layoutListener == null) {
            // Created once and reused, so onStop can remove the same instance that onResume added.
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Loại bỏ observer để tránh gọi lại (chỉ cần lấy kích thước một lần)
                    renderLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Lấy kích thước sau khi layout hoàn thành
                    screenWidth = renderLayout.getWidth();
                    screenHeight = renderLayout.getHeight();

                    // Truyền kích thước vào dispersionView
                    dispersionView.setWidthHeightScreen(screenWidth, screenHeight);
                    dispersionView.setBitmapImage(imageBitmap);
                    dispersionView.setOnOffCircle(false);
                    dispersionView.centerX = offsetX;
                    dispersionView.centerY = offsetY;
                    dispersionView.setBitmapAnim(animBitmap);
                }
            };
        }

        // Gắn layoutListener
        treeObserver.addOnGlobalLayoutListener(layoutListener);

        // Registered again on every resume; if the layout pass has not run by onStop, onStop
        // removes it.
        dispersionView.setCanBeManipulated(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (treeObserver != null && treeObserver.isAlive() && layoutListener != null) {
            treeObserver.removeOnGlobalLayoutListener(layoutListener);
        }


        // Cancel the playback task if it is running
        if (playbackTask != null && !playbackTask.isCancelled()) {
            playbackTask.cancel(true);
        }
    }

    /**
     * The exporting overlay appears at once, while recording and the countdown start 400 ms later
     * on the main thread.
     */
    public final void startExport() {
        initRecordView();
        exportingLayout.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops and relaunches playback; the new PlaybackTask starts recording in
                // onPostExecute, and this only happens when a recorder was found.
                restartPlayback();
                // Hủy countdown cũ nếu có
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // Bắt đầu countdown mới
                countDownTimer = new CountDownTimer(durationMs, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Cập nhật tiến trình (%)
                        int progress = (int) (((float) (durationMs - millisUntilFinished) / durationMs) * 100);
                        progressText.setText(progress + " %");
                    }

                    @Override
                    public void onFinish() {
                        exportingLayout.setVisibility(View.GONE);
                        finishExport(videoPath);
                    }
                }.start();
            }
        }, 400);

    }

    private void finishExport(String path) {
        // Reads the field into a local, so the null check and the calls below use the same
        // reference.
        Recorder recorder = this.recorder;
        if (recorder != null) {
            Toast.makeText(getActivity(), "save finish " + path, Toast.LENGTH_SHORT).show();
            recorder.stopRecording();
            // Uses getActivity(), so the dialog must still be attached when the countdown ends.
            stopPlaybackOnUiThread();
            dispersionView.setOnOffCircle(true);
            dismiss();
        }else{
            Toast.makeText(getActivity(), "null record", Toast.LENGTH_SHORT).show();
        }
    }

    public final void stopPlaybackOnUiThread() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopPlayback();
            }
        });
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.img_cancel){
            dismiss();
        } else if (id == R.id.rl_export) {
            startExport();
        } else if (id == R.id.img_play_and_pause) {
            // The same button both plays and pauses; startPlayback decides which from isPlay.
            startPlayback(playBitmap);
        }
    }




    public interface ExportCallback {
    }

    /**
     * isPlay becomes true only after the task's onPostExecute, so a second tap before then cancels
     * the pending task and starts a new one instead of stopping.
     */
    private void startPlayback(Bitmap btnAnimBitmap) {
        if (isPlay) {
            stopPlayback();
        } else {
            if (playbackTask != null && !playbackTask.isCancelled()) {
                playbackTask.cancel(true);
            }

            playbackTask = new PlaybackTask();
            playbackTask.execute(btnAnimBitmap);
        }
    }

    private void restartPlayback(){
        if (recorder != null) {
            // Stopping first makes startPlayback take its start branch even if playback was
            // running.
            stopPlayback();
            startPlayback(playBitmap);
        }
    }

    /**
     * Resets the button icon and stops the stepping timer, but leaves the recorder running;
     * finishExport and onDestroy stop it.
     */
    private void stopPlayback() {
        dispersionView.setVisibility(View.VISIBLE);
        isPlay = false;
        playPauseButton.setImageResource(R.drawable.ic_play);

        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Prepares the view in the background with the chosen bitmap, then, on the main thread, starts
     * the timed stepping and recording.
     */
    public class PlaybackTask extends AsyncTask<Bitmap, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dispersionView.setVisibility(View.VISIBLE);
            if (isPlay) {
                stopPlayback();
            }
        }

        @Override
        protected Void doInBackground(Bitmap... bitmaps) {
            dispersionView.setTypePlay(bitmaps[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dispersionView.setOnOffCircle(false);

            // The old timer is cancelled before a new one is made, so only one timer steps the
            // view at a time.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            if (timerTask != null) {
                timerTask.cancel();
            }

            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the main thread, once every
                    // frameInterval milliseconds.
                    dispersionView.stepItems(true, circleSpeed, false);
                }
            };

            if (timer != null) {
                // The pause icon and isPlay are set just as the timer starts, so the next tap
                // stops playback.
                isPlay = true;
                playPauseButton.setImageResource(R.drawable.ic_pause);
                timer.scheduleAtFixedRate(timerTask, frameInterval, frameInterval);
            }
            // Before the first export the recorder is null, so playing from the button alone
            // records nothing. After an export has set it up, every playback start also starts
            // recording.
            if(recorder != null){
                recorder.startRecording();
            }
            if(recordView != null) {
                recordView.setVisibility(View.VISIBLE);
            }
        }
    }
}
