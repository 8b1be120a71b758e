/*
 * Camera screen that records a portrait video with a bitmap overlay filter applied, caps each
 * recording at one minute, and then offers to share the saved file. onCreate wires the record and
 * rotate buttons, then asks for camera, microphone and, below Android 10, storage permissions
 * before building the recorder. Switching lenses releases the recorder and relies on its
 * camera-thread-finished callback to rebuild it. A finished recording is broadcast with its path
 * and opens a share dialog whose choices post a telemetry event before sharing.
 */
package za.co.immedia.alchemy.ui.components;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.daasuu.camerarecorder.CameraRecordListener;
import com.daasuu.camerarecorder.CameraRecorder;
import com.daasuu.camerarecorder.CameraRecorderBuilder;
import com.daasuu.camerarecorder.LensFacing;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.ActivityCamRecorderBinding;
import za.co.immedia.alchemy.models.TelemetryOrigin;
import za.co.immedia.alchemy.models.TelemetryOriginAction;
import za.co.immedia.alchemy.models.TelemetryPlatform;
import za.co.immedia.alchemy.telemetry.viewmodels.TelemetryViewModelV2;
import za.co.immedia.alchemy.ui.dialog.VideoShareDialog;
import za.co.immedia.alchemy.utils.Device;
import za.co.immedia.alchemy.utils.ShareUtil;
import za.co.immedia.helperkit.helper.DateHelper;
import za.co.immedia.helperkit.telemetry.models.TelemetryModel;

public class BaseCameraActivity extends AppCompatActivity {
    protected LensFacing lensFacing = LensFacing.FRONT;
    /**
     * Defaults only; onCreate overwrites the sizes so the output video is 720 wide by 1280 tall
     * while the camera is asked for 1280 by 720.
     */
    protected int cameraWidth = 1280;
    protected int cameraHeight = 720;
    protected int videoWidth = 720;
    protected int videoHeight = 720;
    /**
     * Set only by the rotate button and cleared by onCameraThreadFinish; it is what tells that
     * callback to rebuild the camera instead of leaving it released.
     */
    private boolean toggleClick = false;
    private boolean isRecording = false;

    protected CameraRecorder cameraRecorder;
    ActivityCamRecorderBinding binding;
    /**
     * Path of the latest recording; the completion callback and shareVideo both read this field,
     * so starting a new recording changes what they use.
     */
    private String filepath;
    private SampleGLView sampleGLView;


    private CountDownTimer countDownTimer;
    private int frameOverlay = R.drawable.shekinah_frame;
    private ActivityResultLauncher<String[]> permissionLauncher;


    private TelemetryViewModelV2 telemetryViewModelV2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCamRecorderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent().getExtras() != null) {
            frameOverlay = getIntent().getIntExtra("SELECTED_FRAME", R.drawable.shekinah_frame);
        }

        videoHeight = 1280;
        videoWidth = 720;

        cameraHeight = 720;
        cameraWidth = 1280;
        setupToolbar();
        // The button label doubles as the recording state: when it reads the app_record string a
        // new file path is made and recording starts, any other text stops it; the rotate icon is
        // hidden while recording so the lens cannot change mid-file.
        binding.recordButton.setOnClickListener(view -> {
            if (binding.recordButton.getText().equals(getString(R.string.app_record))) {
                filepath = getVideoFilePath();
                cameraRecorder.start(filepath);
                binding.recordButton.setText("Stop Recording");

                startTimer();
                isRecording = true;
                binding.ivRotateCamera.setVisibility(View.GONE);
            } else {
                cameraRecorder.stop();
                isRecording = false;
                binding.ivRotateCamera.setVisibility(View.VISIBLE);
                stopTimer();
                binding.recordButton.setText(getString(R.string.app_record));
            }
        });
        // Releases the current recorder first, then flips the lens and sets toggleClick; the
        // rebuild with the new lens happens later in onCameraThreadFinish, not here.
        binding.ivRotateCamera.setOnClickListener(view -> {
            releaseCamera();

            if (lensFacing == LensFacing.BACK) {
                lensFacing = LensFacing.FRONT;
            } else {
                lensFacing = LensFacing.BACK;
            }
            toggleClick = true;
        });


        telemetryViewModelV2 = new ViewModelProvider(this).get(TelemetryViewModelV2.class);


        // The camera is built only once permissions are granted; if they are already held,
        // setUpCamera runs synchronously inside onCreate.
        checkPermissions(this::setUpCamera);

    }

    /**
     * Runs onGranted at once if every listed permission is held; otherwise it registers a
     * launcher, which AndroidX only allows before the activity is started, so this must stay on
     * the onCreate path. A single denial shows a toast and the camera is never set up.
     */
    private void checkPermissions(Runnable onGranted) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (hasAllPermissions(permissions)) {
            onGranted.run();
        } else {
            permissionLauncher = registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    results -> {
                        for (boolean granted : results.values()) {
                            if (!granted) {
                                Toast.makeText(this, "Permissions required", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        onGranted.run();
                    });
            permissionLauncher.launch(permissions.toArray(new String[0]));
        }
    }

    /**
     * Returns false at the first permission not granted; an empty list returns true.
     */
    private boolean hasAllPermissions(List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Record Video");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The timer is cancelled before the camera is released so its onFinish cannot call stop on a
     * recorder that is already null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        releaseCamera();
    }

    /**
     * Pauses the GL view, stops and releases the recorder, then detaches the view, nulling each
     * reference so calling this again with nothing set up does nothing.
     */
    private void releaseCamera() {
        if (sampleGLView != null) {
            sampleGLView.onPause();
        }

        if (cameraRecorder != null) {
            cameraRecorder.stop();
            cameraRecorder.release();
            cameraRecorder = null;
        }

        if (sampleGLView != null) {
            ((FrameLayout) findViewById(R.id.wrap_view)).removeView(sampleGLView);
            sampleGLView = null;
        }
    }

    /**
     * Replaces whatever is in the wrap_view container with a fresh GL view; runOnUiThread runs the
     * block at once when already on the UI thread, which is how sampleGLView is set before
     * setUpCamera passes it to the builder.
     */
    private void setUpCameraView() {
        runOnUiThread(() -> {
            FrameLayout frameLayout = findViewById(R.id.wrap_view);
            frameLayout.removeAllViews();
            sampleGLView = null;
            sampleGLView = new SampleGLView(getApplicationContext());
            // Taps become manual focus points, ignored while no recorder exists, such as between a
            // release and the rebuild.
            sampleGLView.setTouchListener((event, width, height) -> {
                if (cameraRecorder == null) return;
                cameraRecorder.changeManualFocusPoint(event.getX(), event.getY(), width, height);
            });
            frameLayout.addView(sampleGLView);
        });
    }

    private void setUpCamera() {
        setUpCameraView();
        cameraRecorder = new CameraRecorderBuilder(this, sampleGLView)
                .cameraRecordListener(new CameraRecordListener() {
                    @Override
                    public void onGetFlashSupport(boolean flashSupport) {
                    }

                    @Override
                    public void onRecordStart() {
                    }

                    @Override
                    public void onRecordComplete() {
                        // The broadcast and the dialog are posted to the UI thread; both read the
                        // filepath field at that moment rather than a value captured when
                        // recording started.
                        runOnUiThread(() -> {
                            sendBroadcast(new Intent("VIDEO_SAVED")
                                    .putExtra("VIDEO_FILE_PATH", filepath));
                            showVideoShareDialog(filepath);
                        });
                    }

                    @Override
                    public void onError(Exception exception) {
                        Log.e("CameraRecorder", exception.toString());
                    }

                    @Override
                    public void onCameraThreadFinish() {
                        // Rebuilds only when a lens switch is pending; the flag is cleared either
                        // way, so one switch yields one rebuild.
                        if (toggleClick) {
                            runOnUiThread(() -> setUpCamera());
                        }
                        toggleClick = false;
                    }
                })
                .videoSize(videoWidth, videoHeight)
                .cameraSize(cameraWidth, cameraHeight)
                .lensFacing(lensFacing)
                .build();
        cameraRecorder.setFilter(new GlBitmapOverlaySample(BitmapFactory.decodeResource(getResources(), frameOverlay)));
    }


    /**
     * Names the file by the current local time to the second, so two recordings started within the
     * same second get the same path.
     */
    public String getVideoFilePath() {
        final File dir = getAppMoviesSubFolder("FrameVideos");
        final String dateTimeFormat = "dd-MM-yyyy-HH:mm:ss";
        return (new File(dir, new SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(System.currentTimeMillis()) + ".mp4")).getAbsolutePath();
    }

    public File getAppMoviesSubFolder(String folderName) {
        File movies = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), folderName);
        if (!movies.exists()) movies.mkdirs();
        return movies;
    }

    /**
     * The first dialog choice passes true for the internal-app flag and logs SharedInternalApp;
     * the second passes false and logs Shared.
     */
    public void showVideoShareDialog(String filePath) {
        VideoShareDialog dialog = new VideoShareDialog(BaseCameraActivity.this, filePath, new VideoShareDialog.VideoShareDialogListener() {
            @Override
            public void shareToShekinah() {
                shareVideo(true, TelemetryOriginAction.SharedInternalApp);

            }

            @Override
            public void shareToSocialMedia() {
                shareVideo(false, TelemetryOriginAction.Shared);
            }
        });
        dialog.show();
    }

    private void shareVideo(boolean isInternalShekinahApp, TelemetryOriginAction action) {
        // Track telemetry
        String postId = "frame-video-" + (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.US))
                .format(System.currentTimeMillis());
        // Telemetry is posted before sharing, with an id made of frame-video- and the current time
        // formatted in the US locale.
        postTelemetry(postId, action);

        // Perform share action
        File videoFile = new File(filepath);
        ShareUtil.getInstance().shareVideo(BaseCameraActivity.this, videoFile, isInternalShekinahApp);
    }

    private void postTelemetry(String postId, TelemetryOriginAction action) {
        // Enum values are sent as ordinals, so reordering the constants of TelemetryOrigin,
        // TelemetryOriginAction or TelemetryPlatform changes the numbers recorded.
        TelemetryModel telemetryModel = new TelemetryModel(
                Device.getId(this),
                TelemetryOrigin.General.ordinal(),
                action.ordinal(),
                postId,
                TelemetryPlatform.Android.ordinal(),
                DateHelper.Companion.getGMTTImeStamp(),
                UUID.randomUUID().toString()
        );
        telemetryViewModelV2.postTelemetry(telemetryModel);
    }

    private void startTimer() {
        binding.timerText.setVisibility(View.VISIBLE);
        // Counts down one minute in one-second ticks; reaching zero stops the recording the same
        // way the stop button does.
        countDownTimer = new CountDownTimer(60000, 1000) { // 1 minute = 60000 ms
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 45000 ms left gives 45 s, so 0 minutes and 45 seconds, shown as 0:45;
                // %02d pads 5 seconds to 0:05.
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds = seconds % 60;
                String time = String.format("%d:%02d", minutes, seconds);
                binding.timerText.setText(time);
            }

            @Override
            public void onFinish() {
                binding.timerText.setText("0:00");
                cameraRecorder.stop();
                isRecording = false;
                binding.ivRotateCamera.setVisibility(View.VISIBLE);
                stopTimer();
                binding.recordButton.setText(getString(R.string.app_record));
            }
        }.start();
    }

    /**
     * Cancelling is harmless when the timer has already finished, as when onFinish calls this;
     * startTimer must have run first, since countDownTimer is otherwise null.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        binding.timerText.setVisibility(View.GONE);
    }
}
