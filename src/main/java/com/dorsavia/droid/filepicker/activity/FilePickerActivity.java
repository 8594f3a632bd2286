/*
 * Lets the user pick media or files and returns them to the caller as an ArrayList of MediaFile
 * under the "MEDIA_FILES" extra with RESULT_OK. onCreate reads a PickerConfig from the intent and
 * then takes one of two paths. On API 29+ with only files requested, it hands off to the system
 * document picker and finishes when that returns. Otherwise it builds its own gallery from
 * MediaStoreUtils.loadFiles, with folder tabs, a draggable strip of selected items and a camera
 * button. The gallery's adapter owns the selection list, which the strip's adapter also reads, and
 * it holds the pending camera Uri across save and restore. Request codes tie the flows together: 4
 * is the system picker, 1 the camera, 99 and 100 camera permission for video and photo, and 101
 * storage permission.
 */
package com.dorsavia.droid.filepicker.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavia.droid.dragdrop_swipe.DragDropSwipeRecyclerView;
import com.galdafen.droid.minovan.R;
import com.google.android.material.tabs.TabLayout;

import media.gallery.picker.core.PickerUtils;
import media.gallery.picker.core.adapter.GalleryCallbacks;
import media.gallery.picker.core.adapter.MediaFileAdapter;
import media.gallery.picker.core.adapter.SelectedMediaAdapter;
import media.gallery.picker.core.config.PickerConfig;
import media.gallery.picker.core.decoration.GridSpacingItemDecoration;
import media.gallery.picker.core.listener.BackButtonClickListener;
import media.gallery.picker.core.listener.CameraButtonClickListener;
import media.gallery.picker.core.listener.FolderTabSelectedListener;
import media.gallery.picker.core.listener.MediaScanCompletedListener;
import media.gallery.picker.core.listener.NextButtonClickListener;
import media.gallery.picker.core.listener.PermissionTurnOnClickListener;
import media.gallery.picker.core.listener.SelectedItemDragListener;
import media.gallery.picker.core.listener.SelectedItemListener;
import media.gallery.picker.core.listener.SelectedViewClickListener;
import media.gallery.picker.core.listener.StoragePermissionClickListener;
import media.gallery.picker.util.MediaStoreUtils;
import media.gallery.picker.util.PermissionHelper;
import media.loader.store.callback.MediaLoadCallback;
import media.loader.store.config.LoaderOptions;
import media.loader.store.model.MediaFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Serves both as the gallery adapter's camera callback target and as its selection listener, so
 * taps in the grid flow back into the title, the selected strip and the result intent built here.
 */
@Deprecated
public class FilePickerActivity extends AppCompatActivity implements GalleryCallbacks.Listener, MediaFileAdapter.OnSelectionListener {
    public static final int initialIndex = 0;
    /**
     * Static, so the 550 ms click debounce is shared by every instance of this screen in the
     * process, not kept per activity.
     */
    public static long lastClickTime = 0;
    public TextView permissionTurnOnText;
    public RecyclerView galleryList;
    /**
     * The same list object is handed to the adapter in onCreate and later refilled in place by
     * loadFiles, so it must be cleared and added to, never reassigned.
     */
    public ArrayList<MediaFile> mediaFiles;
    public MediaFileAdapter adapter;
    public PermissionHelper permissionHelper;
    public SelectedMediaAdapter selectedAdapter;
    public PickerConfig config;
    public boolean loading = false;
    public Dialog permissionDialog;
    public TextView titleView;
    public ImageView nextButton;
    public ConstraintLayout rootLayout;
    public TextView folderNameView;
    public RelativeLayout folderListView, topHeader;
    public ImageView backButton;
    /**
     * Filled only once, on the first load that finds the list empty, so later silent reloads do
     * not add duplicate tabs.
     */
    public ArrayList<String> folderNames;
    public ImageView openCameraButton;
    /**
     * Copied from config.maxSelection; when it is zero or below, the activity title counter is
     * never set.
     */
    public int selectionLimit;
    public boolean cameraEnabled;
    public TabLayout tabLayout;
    public boolean imagesAllowed;
    public boolean videosAllowed;
    /**
     * True when the caller asked for an immediate camera capture; a cancelled capture then
     * triggers back navigation instead of leaving the gallery open.
     */
    public boolean cameraFromOutside;
    public boolean isVideoRequest;
    /**
     * Raw "CONFIGS" extra without the default-builder substitution that config gets, so it can be
     * null.
     */
    public PickerConfig configCopy;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    /**
     * Set in every onPause and cleared in onCreate and at the end of onResume, so onResume reloads
     * only after a real pause, e.g. a trip to system settings.
     */
    public boolean pausedForPermission = false;
    public DragDropSwipeRecyclerView selectedRecyclerView;
    public LinearLayout selectedVideoView;
    public int permissionThemeStyle;
    public Dialog processingDialog;
    /**
     * Defaults to empty, and openHelp does nothing while it is empty; onCreate overwrites it with
     * config.helpUrl.
     */
    public String helpUrl = "";

    /**
     * Set when scrollToTop programmatically selects the first tab, letting the tab listener tell
     * that selection apart from a user tap.
     */
    public boolean tabScrolled = false;
    public String storagePermissionTitle, storagePermissionDescription, storagePermissionButtonText, cameraPermissionTitle, cameraPermissionDescription, cameraPermissionButtonText;
    public int storageBannerImage, cameraBannerImage, dialogState;

    // On API 29+ use the system picker when only files are requested
    public final boolean useSystemPicker() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                config.showFiles &&
                !(config.showImages || config.showVideos || config.showAudios);
    }

    @Override
    public void requestCameraPermission(boolean video) {
        // With the permission already held, the camera opens directly and no dialog is shown.
        if (ContextCompat.checkSelfPermission(permissionHelper.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCamera(video);
        } else {
            // The dialog's button fires the runtime request. Video uses code 99 and photo uses
            // code 100, so onRequestPermissionsResult knows which capture to resume once
            // permission is granted.
            permissionDialog = permissionHelper.createDialog();
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the camera permission
                    ActivityCompat.requestPermissions((Activity) permissionHelper.context,
                            new String[]{Manifest.permission.CAMERA}, video ? 99 : 100);
                    permissionDialog.dismiss();
                }
            };
            permissionHelper.showPermissionDialog(permissionDialog, cameraBannerImage, cameraPermissionTitle, cameraPermissionDescription, cameraPermissionButtonText, listener);
            dialogState = 0;
        }
    }

    public final void animateSelectedPanel(float dpY){
        // Converts dp to pixels for the current density; e.g. 200 dp at density 2.0 becomes 400
        // px. A value of 0 slides the selected panel fully into place, and larger values push it
        // down off the bottom.
        float pixelY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpY,getResources().getDisplayMetrics());
        selectedVideoView.animate()
                .translationY(pixelY)
                .setInterpolator(new LinearInterpolator())
                .setDuration(300);
    }

    @Override
    public void onMediaSelectionChanged(Object isChecked, int selectedPosition) {
        updateSelectionTitle();
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 is the system document picker started from onCreate. No data means the user
        // cancelled, so the activity finishes without setting a result.
        if (requestCode == 4) {
            // The system picker can return multiple items rather than a single item
            LoaderOptions options = buildOptions(config);
            ContentResolver resolver = getContentResolver();
            List<MediaFile> files = new ArrayList<>();
            if (data == null) {
                finish();
                return;
            }
            Uri uri = data.getData();
            // With multiple selection, the picker returns the items in ClipData instead of
            // getData; each Uri is converted with the same loader options the gallery would use.
            if (uri == null) {
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    files.add(MediaStoreUtils.asMediaFile(resolver, clipData.getItemAt(i).getUri(), options));
                }
            } else {
                files.add(MediaStoreUtils.asMediaFile(resolver, uri, options));
            }
            Intent selectedFiles = new Intent();
            selectedFiles.putExtra("MEDIA_FILES", (ArrayList<MediaFile>) files);
            setResult(RESULT_OK, selectedFiles);
            finish();
        } else if (requestCode == 1) {
            Uri uri = adapter.cameraUri;
            if (resultCode == RESULT_OK) {
                String filePath = MediaStoreUtils.getPath(this, uri);
                if (filePath == null) {
                    // When the Uri cannot be resolved to a path, the scan is skipped and only a
                    // log line is written; the capture is not deleted.
                    Log.e("FilePicker", new IllegalAccessException("File path can not be empty or null").getMessage());
                } else {
                    // tell the media scanner about the new file so that it is immediately available to the user.
                    MediaScannerConnection.scanFile(this, new String[]{filePath}, null, new MediaScanCompletedListener(this));
                }
            } else {
                // Delete the capture target when the capture was not completed
                if (uri != null) {
                    // The Uri was created before the camera ran, so a cancelled capture would
                    // otherwise leave an empty entry behind.
                    getContentResolver().delete(uri, null, null);
                }
                if (cameraFromOutside) {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
            dialogState = 0;
        }

    }

    @Override
    public void onBackPressed() {
        // Detaches the camera button listener first, so a tap during the exit cannot start a
        // capture.
        openCameraButton.setOnClickListener(null);
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme comes from the caller, with library defaults. It is applied before
        // super.onCreate and setContentView so that the inflated views and the theme attributes
        // resolved below use it.
        int changedStyle = getIntent().getIntExtra("KEY_CHANGE_STYLE", R.style.GalleryTheme);
        permissionThemeStyle = getIntent().getIntExtra("KEY_PERMISSION_LIBRARY_CHANGE_STYLE", R.style.PermissionDialogTheme);

        setTheme(changedStyle);

        storagePermissionTitle = getIntent().getStringExtra("KEY_STORAGE_PERMISSION_TITLE");
        storagePermissionDescription = getIntent().getStringExtra("KEY_STORAGE_PERMISSION_DESCRIPTION");
        storagePermissionButtonText = getIntent().getStringExtra("KEY_STORAGE_PERMISSION_BTN_TEXT");
        cameraPermissionTitle = getIntent().getStringExtra("KEY_CAMERA_PERMISSION_TITLE");
        cameraPermissionDescription = getIntent().getStringExtra("KEY_CAMERA_PERMISSION_DESCRIPTION");
        cameraPermissionButtonText = getIntent().getStringExtra("KEY_CAMERA_PERMISSION_BTN_TEXT");
        storageBannerImage = getIntent().getIntExtra("KEY_DIALOG_STORAGE_BANNER_IMAGE" , R.drawable.dialog_banner_storage_icon);
        cameraBannerImage = getIntent().getIntExtra("KEY_DIALOG_CAMERA_BANNER_IMAGE" , R.drawable.dialog_banner_camera_icon);

        // Any permission text the caller did not supply falls back to these built-in English
        // strings.
        if (storagePermissionTitle == null) storagePermissionTitle = "Enable Gallery Permission";
        if (storagePermissionDescription == null) storagePermissionDescription = "To begin editing, please enable\naccess to your photos.";
        if (storagePermissionButtonText == null) storagePermissionButtonText = "Allow Access to All Photos";
        if (cameraPermissionTitle == null) cameraPermissionTitle = "Enable Camera Permission";
        if (cameraPermissionDescription == null) cameraPermissionDescription = "To capture photos and videos, please enable\naccess to your camera.";
        if (cameraPermissionButtonText == null) cameraPermissionButtonText = "Allow Access to Camera";

        super.onCreate(savedInstanceState);


        pausedForPermission = false;

        setContentView(R.layout.filepicker_gallery);
        // A missing "CONFIGS" extra falls back to a default-built config, so every later config
        // read is non-null.
        config = getIntent().getParcelableExtra("CONFIGS");
        if (config == null) {
            config = new PickerConfig.Builder().build();
        }
        // The "linearLayout" style uses a fixed music-gallery color for both system bars; every
        // other layout type reads the bar colors from the theme attributes picker_statusBarColor
        // and picker_bottomNavigationColor.
        if(config.layoutType.equals("linearLayout")){
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.music_gallery_bg_color));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.music_gallery_bg_color));
        }else{
            TypedValue statusBarColor = new TypedValue();
            getTheme().resolveAttribute(R.attr.picker_statusBarColor, statusBarColor, true);
            int statusBarColorValueInt = statusBarColor.data;
            TypedValue navigationBarColor = new TypedValue();
            getTheme().resolveAttribute(R.attr.picker_bottomNavigationColor, navigationBarColor, true);
            int navigationBarColorValueInt = navigationBarColor.data;
            getWindow().setStatusBarColor(statusBarColorValueInt);
            getWindow().setNavigationBarColor(navigationBarColorValueInt);

        }
        permissionTurnOnText = (TextView) findViewById(R.id.permission_turn_on);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        galleryList = (RecyclerView) findViewById(R.id.file_gallery);
        selectedVideoView = findViewById(R.id.selectedVideoView);
        selectedRecyclerView = findViewById(R.id.selectedRecyclerView);
        titleView = (TextView) findViewById(R.id.title);
        rootLayout = (ConstraintLayout) findViewById(R.id.file_picker_root_layout);
        topHeader = (RelativeLayout) findViewById(R.id.topHeader);
        folderNameView = (TextView) findViewById(R.id.folderNameHeader);
        folderListView = (RelativeLayout) findViewById(R.id.folderListView);
        backButton = (ImageView) findViewById(R.id.backButton);
        openCameraButton = (ImageView) findViewById(R.id.openCamera);

        galleryList.setVisibility(View.VISIBLE);
        // The folder header row is hidden in the linear layout and shown for the other layout
        // types.
        folderListView.setVisibility(config.layoutType.equals("linearLayout") ? View.GONE : View.VISIBLE);

        configCopy = getIntent().getParcelableExtra("CONFIGS");
        cameraFromOutside = getIntent().getBooleanExtra("isCameraCaptureRequestFromOutside", false);
        isVideoRequest = getIntent().getBooleanExtra("isVideo", false);

        if(config.layoutType.equals("linearLayout")){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
            // setMargins takes raw pixels, so this 20 px left inset does not scale with screen
            // density.
            params.setMargins(20, 0,0,0);
            backButton.setLayoutParams(params);
        }else{
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
            params.setMargins(0, 0,0,0);
            backButton.setLayoutParams(params);
        }

        TypedValue tb_bg_color = new TypedValue();
        getTheme().resolveAttribute(R.attr.picker_toolBarBackgroundColor, tb_bg_color, true);
        int tv_bg_color = tb_bg_color.data;

        folderNameView.setText("All");
        rootLayout.setBackgroundColor(config.layoutType.equals("linearLayout") ? getResources().getColor(R.color.music_gallery_bg_color) : getResources().getColor(R.color.all_page_background));
        topHeader.setBackgroundColor(config.layoutType.equals("linearLayout") ? getResources().getColor(R.color.music_gallery_bg_color) : tv_bg_color);
        selectedVideoView.setOnClickListener(new SelectedViewClickListener(this));

        dialogState = 0;

        // A non-cancelable, untitled dialog on a transparent window. loadFiles shows it during a
        // non-silent load and its callback dismisses it.
        processingDialog = new Dialog(this);
        processingDialog.setCancelable(false);
        processingDialog.setCanceledOnTouchOutside(false);
        processingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(processingDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        processingDialog.setContentView(R.layout.custom_processing_dialog);

        if (config == null) {
            config = new PickerConfig.Builder().build();
        }

        // Each configured suffix has its dot removed and is mapped to a MIME type; e.g. ".pdf"
        // becomes "pdf" and then its MIME type. Multiple selection is allowed only when
        // maxSelection is above 1. The early return skips all gallery setup, so the adapter and
        // permissionHelper stay null on this path.
        if (useSystemPicker()) {
            final MimeTypeMap map = MimeTypeMap.getSingleton();
            final String[] mimeTypes = new String[config.suffixes.length];
            for (int i = 0; i < config.suffixes.length; i++) {
                mimeTypes[i] = map.getMimeTypeFromExtension(config.suffixes[i].replace(".", ""));
            }
            startActivityForResult(
                    new Intent(Intent.ACTION_OPEN_DOCUMENT)
                            .setType("*/*")
                            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.maxSelection > 1)
                            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes),
                    /* requestCode */ 4);
            return;
        }

        // Landscape and portrait each have their own column count from config.
        int columnCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                config.landscapeSpanCount : config.portraitSpanCount;

        // When no image size is configured, the tile width is derived from the shorter screen side
        // and the portrait column count, in any orientation; e.g. a 1080x2340 screen with 3
        // portrait columns gives 1080 / 3 = 360 px.
        int tileWidth = config.imageSize;
        if (tileWidth <= 0) {
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int screenWidth = Math.min(point.x, point.y);
            tileWidth = screenWidth / config.portraitSpanCount;
        }

        boolean singleSelection = config.singleChoiceMode;
        mediaFiles = new ArrayList<>();
        adapter = new MediaFileAdapter(this, mediaFiles, tileWidth, false, false, config.showItemDetails, config.layoutType, config.itemStyle);
        adapter.selectable = true;
        boolean updateImageInGallery = config.updateImageInGallery;
        adapter.selectable = true;
        adapter.updateImageInGallery = updateImageInGallery;
        adapter.cameraListener = this;
        adapter.singleChoiceMode = singleSelection;
        // Single-choice mode caps the selection at 1 whatever maxSelection says.
        adapter.maxSelection =  (adapter.singleChoiceMode) ? 1: config.maxSelection;
        // Items preselected by the caller are loaded into the adapter before any media is loaded.
        adapter.setSelectedItems(config.selectedMediaFiles);
        adapter.selectionListener = this;
        // A direct item click skips the Next button and returns the current selection immediately
        // as the result.
        adapter.itemClickListener = new MediaFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MediaFile item) {
                FilePickerActivity _this = FilePickerActivity.this;
                Intent intent = new Intent();
                intent.putExtra("MEDIA_FILES", _this.adapter.selectedItems);
                _this.setResult(RESULT_OK, intent);
                _this.finish();
            }
        };

        // Only "gridLayout" gets a grid with spacing decoration. Every other layout type gets a
        // vertical list, where the argument 1 is the vertical orientation constant.
        if (config.layoutType.equals("gridLayout")) {
            galleryList.setLayoutManager(new GridLayoutManager(this, columnCount));
            galleryList.addItemDecoration(new GridSpacingItemDecoration(
                    getResources().getDimensionPixelSize(R.dimen.grid_spacing), columnCount), -1);
        } else {
            galleryList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        }

        galleryList.setAdapter(adapter);
        // Item animations are turned off, so the frequent full refreshes from notifyDataSetChanged
        // do not animate.
        galleryList.setItemAnimator(null);

        permissionHelper = new PermissionHelper(this, permissionThemeStyle);
        // Without storage access no load starts. The dialog and the turn-on text give the user
        // ways to grant it, and the result arrives in onRequestPermissionsResult or onResume.
        if (permissionHelper.hasStoragePermission()) {
            loadFiles(false);
        } else {
            permissionDialog = permissionHelper.createDialog();
            View.OnClickListener listener = new StoragePermissionClickListener(this);
            permissionHelper.showPermissionDialog(permissionDialog, storageBannerImage, storagePermissionTitle, storagePermissionDescription, storagePermissionButtonText, listener);
            permissionTurnOnText.setOnClickListener(new PermissionTurnOnClickListener(this));
        }

        selectionLimit = config.maxSelection;
        helpUrl = config.helpUrl;
        // The activity title shows a "selected of limit" counter only when a positive limit is
        // set; e.g. 2 of 5.
        if (selectionLimit > 0) {
            setTitle(getResources().getString(R.string.selection_count,
                    adapter.getSelectedCount(),
                    selectionLimit));
        }

        folderNames = new ArrayList<>();
        backButton.setOnClickListener(new BackButtonClickListener(this));

        cameraEnabled = config.showCamera;
        // Both the showCamera flag and the two capture flags can hide the camera button. It gets a
        // click listener only when at least one of image or video capture is enabled.
        if (!cameraEnabled) {
            openCameraButton.setVisibility(View.GONE);
        }

        imagesAllowed = config.enableImageCapture;
        videosAllowed = config.enableVideoCapture;
        if (!imagesAllowed && !videosAllowed) {
            openCameraButton.setVisibility(View.GONE);
        } else {
            openCameraButton.setOnClickListener(new CameraButtonClickListener(this));
        }
        // For an external capture request, the camera flow starts right away, ahead of any gallery
        // interaction.
        if (cameraFromOutside) {
            requestCameraPermission(isVideoRequest);
            scrollToTop();
        }

        // Built on the gallery adapter's selectedItems list, so both adapters read one shared
        // selection.
        selectedAdapter = new SelectedMediaAdapter(adapter.selectedItems, new SelectedItemListener(this));

        selectedRecyclerView.setItemLayoutId(R.layout.selected_list_item_layout);
        selectedRecyclerView.setLongPressToStartDragging(true);
        // The strip is horizontal, items are reordered by long press and drag, and vertical swipes
        // are disabled.
        selectedRecyclerView.setOrientation(DragDropSwipeRecyclerView.ListOrientation.HORIZONTAL_LIST_WITH_HORIZONTAL_DRAGGING);
        selectedRecyclerView.disableSwipeDirection(DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.UP);
        selectedRecyclerView.disableSwipeDirection(DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.DOWN);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,false));
        selectedRecyclerView.setAdapter(selectedAdapter);
        selectedRecyclerView.setDragListener(new SelectedItemDragListener(FilePickerActivity.this));

        // In single-choice mode the selected panel is hidden and nextButton stays null, which is
        // why updateTitleAndButton null-checks it.
        if (config.singleChoiceMode) {
            selectedVideoView.setVisibility(View.GONE);
        } else {
            nextButton = (ImageView) findViewById(R.id.nextBtn);
            nextButton.setOnClickListener(new NextButtonClickListener(FilePickerActivity.this));
        }

        // Restores the pending capture target saved in onSaveInstanceState, so a camera result
        // that arrives after the activity is recreated can still be found.
        if (savedInstanceState != null && savedInstanceState.containsKey("URI")) {
            adapter.cameraUri = savedInstanceState.getParcelable("URI");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause is marked, not only pauses caused by permission prompts.
        pausedForPermission = true;
        PickerUtils.releaseResources();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 is the storage permission request. On grant, the list is shown and loaded with
        // the progress dialog.
        if (requestCode == 101) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, load the files and allow the user to interact with the UI
                galleryList.setVisibility(View.VISIBLE);
                permissionTurnOnText.setVisibility(View.INVISIBLE);
                loadFiles(false);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!(ContextCompat.checkSelfPermission(FilePickerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(FilePickerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionTurnOnText.setVisibility(View.VISIBLE);
                        galleryList.setVisibility(View.INVISIBLE);
                        permissionTurnOnText.setOnClickListener(new PermissionTurnOnClickListener(this));
                    } else {
                        // Permission was denied permanently
                        permissionTurnOnText.setVisibility(View.VISIBLE);
                        galleryList.setVisibility(View.INVISIBLE);
                        permissionHelper.showSettingsDialog();
                    }
                }
            }
        } else if (requestCode == 99) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera(true);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            permissionHelper.showSettingsDialog();
                        }
                    }
                }
                dialogState = 0;
            }
        } else if (requestCode == 100) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera(false);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            permissionHelper.showSettingsDialog();
                        }
                    }
                }
                dialogState = 0;
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // On the system-picker path there is no adapter to restore into.
        if (useSystemPicker()) return;
        ArrayList<MediaFile> selectedFiles = savedInstanceState.getParcelableArrayList("SELECTED_MEDIA_FILES");
        if (selectedFiles != null) {
            adapter.setSelectedItems(selectedFiles);
            // The adapter always gets the saved selection back, but the title and the strip are
            // refreshed only when storage access is held.
            if (permissionHelper.hasStoragePermission()) {
                updateTitleAndButton();
                updateSelectedList();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from a pause, for example from system settings, a newly held storage
        // permission dismisses the open dialogs and triggers a silent reload without the progress
        // dialog.
        if (pausedForPermission) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (permissionHelper.permissionDialog != null) {
                    permissionHelper.permissionDialog.dismiss();
                }
                if (permissionHelper.settingsDialog != null) {
                    permissionHelper.settingsDialog.dismiss();
                }

                permissionTurnOnText.setVisibility(View.INVISIBLE);
                galleryList.setVisibility(View.VISIBLE);
                loadFiles(true);
                updateTitleAndButton();
                updateSelectedList();
            }
        }
        pausedForPermission = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (useSystemPicker()) {
            return;
        }
        // Saves the pending camera target and the current selection; onCreate and
        // onRestoreInstanceState read them back under the same keys.
        outState.putParcelable("URI", adapter.cameraUri);
        outState.putParcelableArrayList("SELECTED_MEDIA_FILES", adapter.selectedItems);
    }

    /**
     * Copies the config's filtering and permission fields into loader options. Both the gallery
     * load and the system-picker result conversion use it, so both paths filter the same way.
     */
    public final LoaderOptions buildOptions(PickerConfig config) {
        LoaderOptions.Builder opt = new LoaderOptions.Builder();
        opt.ignoreNoMedia = config.ignoreNoMedia;
        opt.ignorePaths = config.ignorePaths;
        opt.imageSize = config.imageSize;
        opt.rootPath = config.rootPath;
        opt.showAudios = config.showAudios;
        opt.showFiles = config.showFiles;
        opt.showImages = config.showImages;
        opt.ignoreHiddenDirs = config.ignoreHiddenDirs;
        opt.showVideos = config.showVideos;
        opt.checkPermission = config.checkPermission;
        opt.skipZeroSizeFiles = config.skipZeroSizeFiles;
        opt.suffixes = config.suffixes;
        return new LoaderOptions(opt);
    }

    public final boolean debounceClick() {
        long currentTime = SystemClock.elapsedRealtime();
        // Allows a click only if at least 550 ms have passed since the last recorded call. A
        // rejected call still resets the timer; e.g. calls at 1000 and 1400 ms reject the second,
        // and the next one is allowed from 1950 ms.
        boolean canClick = currentTime - lastClickTime >= 550;
        long elapsedTime = SystemClock.elapsedRealtime();
        lastClickTime = SystemClock.elapsedRealtime();
        return canClick;
    }

    /**
     * @param silentReload reloading files when permission de/reattained
     */
    public final void loadFiles(final boolean silentReload) {
        // Initial setup for when the user has granted permissions
        backButton.setVisibility(View.VISIBLE);
        folderNameView.setVisibility(View.VISIBLE);
        permissionTurnOnText.setVisibility(View.INVISIBLE);
        // The camera button is shown only when showCamera is set, and otherwise keeps its current
        // visibility.
        if (config.showCamera) {
            openCameraButton.setVisibility(View.VISIBLE);
        }
        // A silent reload, as from onResume, runs without the blocking progress dialog.
        if (!silentReload && (!processingDialog.isShowing())) {
            processingDialog.show();
        }

        // The callback's isActive reports this flag, and onResult clears it when the load
        // completes.
        loading = true;
        LoaderOptions options = buildOptions(config);
        MediaStoreUtils.loadFiles(this, new MediaLoadCallback() {
            @Override
            public boolean isActive() {
                return loading;
            }

            @Override
            public void onResult(List<MediaFile> files) {

                // A null result skips the refresh entirely, but the dialog is still dismissed and
                // loading cleared below.
                if (files != null) {
                    mediaFiles.clear();
                    mediaFiles.addAll(files);

                    // after storage changes, deleted medias are removed from selected list
                    List<MediaFile> selectedMediaFiles = adapter.selectedItems;
                    // Walks the selection backwards so each removal leaves lower indices valid. A
                    // file whose existence check throws SecurityException counts as missing and is
                    // dropped.
                    for (int i = selectedMediaFiles.size() - 1; i >= 0; i--) {
                        File file = new File(selectedMediaFiles.get(i).path);
                        boolean fileExists = false;
                        try {
                            fileExists = file.exists();
                        } catch (SecurityException e) {

                        }
                        if (!fileExists) {
                            selectedMediaFiles.remove(i);
                            selectedAdapter.notifyItemRemoved(i);
                        }
                    }
                    updateTitleAndButton();

                    // Notify that the data has changed for the file list
                    adapter.notifyDataSetChanged();

                    // Tabs are built only on the first successful load. Bucket names are collected
                    // in first-seen order, and the image or video flag is set only from the first
                    // file seen in each new bucket.
                    if(folderNames.isEmpty()){
                        boolean hasImage = false;
                        boolean hasVideo = false;
                        for (int i = 0; i < mediaFiles.size(); i++) {
                            if (!folderNames.contains(mediaFiles.get(i).bucketName) && mediaFiles.get(i).bucketName != null) {
                                folderNames.add(mediaFiles.get(i).bucketName);
                                if (mediaFiles.get(i).mediaType == 3) {
                                    hasVideo = true;
                                } else if (mediaFiles.get(i).mediaType == 1) {
                                    hasImage = true;
                                }
                            }
                        }
                        // Synthetic tabs are inserted at the front. With images and videos both
                        // shown and present, and audio off, [Camera, Screens] becomes [Photos,
                        // Camera, Screens], then [Videos, Photos, ...], then [All, Videos, Photos,
                        // ...].
                        if(!config.showAudios){
                            if(config.showImages && hasImage){
                                folderNames.add(0,"Photos");
                            }
                            if(config.showVideos && hasVideo){
                                folderNames.add(0,"Videos");
                            }
                        }
                        if (config.showVideos && config.showImages && hasVideo && hasImage) {
                            folderNames.add(0,"All");
                        }
                        if (folderNames.size() == 0) {
                            findViewById(R.id.no_folder_view).setVisibility(View.VISIBLE);
                        }

                        if (!folderNames.isEmpty()) {
                            for (int i = 0; i < folderNames.size(); i++) {
                                TabLayout layout = tabLayout;
                                TabLayout.Tab tab = layout.newTab();
                                tab.setText(folderNames.get(i).toUpperCase(Locale.ROOT));
                                layout.addTab(tab);
                            }
                            PickerUtils.styleTabs(tabLayout);
                            PickerUtils.adjustTabWidths(tabLayout);
                            tabLayout.postInvalidate();
                            // Five or more tabs scroll; four or fewer share the width in fixed
                            // mode.
                            if(folderNames.size() > 4){
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            }else{
                                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                            }
                            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                        }

                        // The tab listener is attached only inside this first-load branch, so it
                        // is added once.
                        TabLayout layout = tabLayout;
                        layout.addOnTabSelectedListener(new FolderTabSelectedListener(FilePickerActivity.this));
                    }
                }
                if (processingDialog != null && processingDialog.isShowing()) {
                    processingDialog.dismiss();
                }
                loading = false;
            }
        }, options, silentReload);
    }


    /**
     * Resets the grid to its first item and selects the first tab if one exists. Selecting it runs
     * the tab listener with tabScrolled set.
     */
    public final void scrollToTop() {
        if (galleryList != null) {
            galleryList.scrollToPosition(0);
        }
        if (tabLayout != null) {
            // Scroll to the first tab
            tabLayout.scrollTo(0, 0);
            final int tabIndex = 0;
            TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
            if (tab != null) {
                tabScrolled = true;
                tab.select(); // This selects the first tab and triggers the tab selected listener
            }
        }
    }


    public void onSelectionDone() {
        // Refreshes the activity-title counter. Multi-choice mode then refreshes the selected
        // strip, and single-choice mode in grid layout returns the selection and finishes right
        // away.
        if (selectionLimit > 0) {
            setTitle(getResources().getString(R.string.selection_count, adapter.getSelectedCount(), selectionLimit));
        }
        if (!config.singleChoiceMode) {
            updateSelectedList();
        } else {
            // single selection so close and send back now
            if(config.layoutType.equals("gridLayout")){
                Intent intent = new Intent();
                intent.putExtra("MEDIA_FILES", adapter.selectedItems);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void openHelp() {
        // Opens the help link only when a non-empty URL was configured.
        if (!helpUrl.equalsIgnoreCase("")) {
            PickerUtils.openLink(this, helpUrl);
        }
    }

    /**
     * Does the same counter and strip refresh as onSelectionDone but never finishes the activity.
     */
    public void updateSelectionTitle() {
        if (selectionLimit > 0) {
            setTitle(getResources().getString(R.string.selection_count,
                    adapter.getSelectedCount(),
                    selectionLimit));
        }
        if (!config.singleChoiceMode) {
            updateSelectedList();
        }
    }

    @Override
    public void onItemSelected(Object isChecked, int selectedPosition) {
        onSelectionDone();
    }

    public void launchCamera(boolean isVideo) {
        if (!debounceClick()) {
            return;
        }
        // An empty package or a failed lookup leaves the intent open to any camera app.
        String cameraAppPackage = "";
        try {
            cameraAppPackage = PickerUtils.getCameraPackage(this);
        } catch (Exception ignored) {
        }
        Intent intent;
        Uri uri;
        // The target entry is created before the camera starts, named "VID_" or "IMG_" plus a
        // yyyyMMdd_HHmmss timestamp. It is stored on adapter.cameraUri so that onActivityResult
        // can scan or delete it and onSaveInstanceState can preserve it.
        if (isVideo) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            String fileName = "VID_" + dateFormat.format(new Date());
            uri = MediaStoreUtils.createMediaUri(this, "", fileName, "mp4", 1, true);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String fileName = "IMG_" + dateFormat.format(new Date());
            uri = MediaStoreUtils.createMediaUri(this, "", fileName, "jpeg", 0, true);
        }
        adapter.cameraUri = uri;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (!cameraAppPackage.isEmpty()) {
            intent.setPackage(cameraAppPackage);
        }
        try {
            // If no camera app can take the intent, the user sees a toast; the pre-created Uri is
            // left in place.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e){
            // Default camera not available
            Toast.makeText(this, "Default camera not found!", Toast.LENGTH_SHORT).show();
        }
    }


    // Updates the selected items list under the grid view
    public final void updateSelectedList() {
        // Update our selected items title
        updateTitleAndButton();

        // A non-empty selection shows the strip and slides the panel into view; an empty one hides
        // the strip and slides the panel 200 dp down.
        if (!adapter.selectedItems.isEmpty()) {
            selectedRecyclerView.setVisibility(View.VISIBLE) ;
            animateSelectedPanel(0);
        } else {
            selectedRecyclerView.setVisibility(View.GONE);
            animateSelectedPanel(200);
        }

        selectedAdapter.updateItems(adapter.selectedItems);
    }

    public final void updateTitleAndButton() {
        // Also hides the panel when nothing is selected, so callers that only refresh the title
        // still keep the panel in step.
        if(adapter.selectedItems.isEmpty()){
            animateSelectedPanel(200);
        }
        int selectedCount = adapter.selectedItems.size();
        String selectedTitle = "" + selectedCount;
        // The text depends on the count: 0 shows the please-select prompt, 1 gives "1 " plus the
        // singular string, and 3 gives "3 " plus the plural string.
        if (selectedCount == 0) {
            titleView.setText(getString(R.string.please_select));
        } else if (selectedCount == 1) {
            selectedTitle += " " + getString(R.string.item_selected);
            titleView.setText(selectedTitle);
        } else {
            // Update text
            selectedTitle += " " + getString(R.string.items_selected);
            titleView.setText(selectedTitle);
        }
        // Enable the next button only when something is selected
        if (nextButton != null) {
            nextButton.setEnabled(!adapter.selectedItems.isEmpty());
        }
    }

    @Override
    public void onDialogDismissed() {}

    @Override
    public void onDialogCancelled() {}

}
