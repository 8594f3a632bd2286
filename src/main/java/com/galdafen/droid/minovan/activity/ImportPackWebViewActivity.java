/*
 * Imports a sticker pack identified by a code from the launching intent: it shows a web page for
 * that code in a WebView, then saves the downloaded files as a pack on disk and in PackDatabase.
 * onCreate disables the next button, checks the network, posts an ImportPackTask and loads the
 * page. Helper objects (ImportPackTask, ImportPackWebClient, ImportPackClickListener) receive this
 * activity plus an int selector. start and stop implement SimpleActions. stop removes any earlier
 * copy of the pack, renames the downloaded files and folder, inserts or updates the database row,
 * and opens CreatedNewPackActivity with the pack id. stop builds every path and record from
 * stickerData, so its name and code must be set before stop runs.
 */
package com.galdafen.droid.minovan.activity;

import app.minovan.ui.LoadingDialog;

import app.util3.AppUtils;

import app.sticker.callbacks.BaseActivity;
import app.sticker.callbacks.ImportPackClickListener;
import app.sticker.callbacks.ImportPackTask;
import app.sticker.callbacks.ImportPackWebClient;

import androidx.core.content.ContextCompat;

import bellalio.PackDatabase;

import app.ads2.DialogContextHolder;

import app.dispatch3.PreferenceStore;

import theme.DialogThemeBuilder;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galdafen.droid.minovan.R;
import com.galdafen.droid.minovan.model.OpenPackCreatorPage;
import com.galdafen.droid.minovan.model.model_landingpage.AddPack;
import com.galdafen.droid.minovan.model.model_landingpage.ImportStickerSingleItemsData;

import com.galdafen.droid.common.extension.log.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import app.clicks.SimpleActions;


public class ImportPackWebViewActivity extends BaseActivity implements SimpleActions {

    public static final int DEFAULT_CODE = 0;

    public Dialog errorDialog, loadingDialog;
    public LoadingDialog packLoader;
    public SharedPreferences prefs;
    public PackDatabase packDatabase;
    public DialogContextHolder callbackHelper;
    /**
     * The %s slot takes packCode in onCreate; if no code was passed, String.format writes the text
     * "null" there.
     */
    public final String packUrlTemplate = "https://www.packhub.example/get-pack/%s";
    public ImageView backButton, nextButton;
    public WebView webView;
    /**
     * Stays null unless the intent carries "bcl_imported_pack_key". stop also uses it as the key
     * for looking up an existing pack.
     */
    public String packCode = null;
    public ImportStickerSingleItemsData stickerData = new ImportStickerSingleItemsData();
    public long lastTimestamp = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_webview_layout);
        if (getIntent ().hasExtra ( "bcl_imported_pack_key" )) {
            this.packCode = getIntent ().getStringExtra ( "bcl_imported_pack_key" );
        }
        new DialogThemeBuilder(this, (byte) 0).applyColors(R.color.colorPrimary, R.color.colorPrimary);
        backButton = findViewById(R.id.PackBackID);
        webView = findViewById(R.id.PackWebViewID);
        nextButton = findViewById(R.id.PackNextID);
        prefs = getSharedPreferences ( "PREF_AUTHENTICATION", MODE_PRIVATE );
        packDatabase = new PackDatabase ( this, 0 );
        callbackHelper = new DialogContextHolder(this, 1);
        // Next starts at half opacity, unclickable and disabled, so it ignores taps until it is
        // turned back on.
        nextButton.setAlpha(0.5f);
        nextButton.setClickable(false);
        nextButton.setEnabled(false);

        // When offline, the page is never loaded; the web view and back button are hidden, and
        // only the error dialog remains for interaction.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.error_loading_webpage));
            webView.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.INVISIBLE);
            showErrorDialog();
        } else {
            // Posting to the main looper runs the task after onCreate returns, which is after the
            // page load below has been requested.
            new Handler(Looper.getMainLooper()).post(new ImportPackTask(this, 1));
            //Web View Settings
            webView.getSettings().setTextZoom(90);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setVerticalScrollBarEnabled(false);
            //Loading Given URL on Screen
            webView.loadUrl(String.format(packUrlTemplate, this.packCode));
            //Web View Client
            webView.setWebViewClient(new ImportPackWebClient(this));
        }

        // Selectors 0 and 1 pick the back and next behaviours; the error dialog's button uses
        // selector 2.
        backButton.setOnClickListener(new ImportPackClickListener(this, 0));
        nextButton.setOnClickListener(new ImportPackClickListener(this, 1));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismissing on pause means the next showErrorDialog call builds a new dialog, because its
        // guard only skips when a dialog is already showing.
        if (errorDialog != null){
            if ( errorDialog.isShowing()){
                errorDialog.dismiss();
            }
        }
    }

    public final void showErrorDialog(){
        if (errorDialog != null && errorDialog.isShowing()) return;//not to create new dialog again and again
        errorDialog = AppUtils.createDialog ( this );
        AppUtils.showDialog( errorDialog,
                getString ( R.string.network_error ),
                "\nFailed to load the Sticker Pack." ,
                new ImportPackClickListener ( this, 2 ),
                null,
                getResources().getString(R.string.dismiss),
                "",
                ContextCompat.getColor ( this, R.color.transparentColor ),
                ContextCompat.getColor ( this, R.color.transparentColor ) );
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        OpenPackCreatorPage.setBackToMyPack(true);
        Intent intent = new Intent(ImportPackWebViewActivity.this, LandingActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so LandingActivity
        // becomes the only screen.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity( intent );
        finish();
        AppUtils.onActivityLaunched( ImportPackWebViewActivity.this );
    }

    /**
     * Deletes depth-first, removing children before their parent, because File.delete fails on a
     * non-empty directory. listFiles returns null for a plain file, so the method then deletes
     * just that file. Failed deletions are not reported.
     */
    public static void deleteRecursively(File file) {
        File[] files = file.listFiles();

        if (files != null) {
            for (File file1 : files) {
                if (file1.isDirectory()) {
                    deleteRecursively(file1);
                } else {
                    file1.delete();
                }
            }
        }
        file.delete();
    }

    @Override
    public final void start() {
        // Runs the selector-2 ImportPackTask on the UI thread.
        runOnUiThread(new ImportPackTask ( this,  2 ));
    }

    @Override
    public final void stop() {
        // A new pack takes the current time in milliseconds as its id; an existing pack keeps its
        // stored id below.
        long PACK_ID = System.currentTimeMillis ();
        AddPack addPack = packDatabase.getPackByCode ( packCode );
        if ( addPack != null ) {
            PACK_ID = addPack.getId ();
            ArrayList <String> deleteFileList = AppUtils.parseStickerList ( addPack.getStickerList () );
            if (deleteFileList != null && !deleteFileList.isEmpty()) {
                // The parent folder of the first stored sticker is treated as the pack's folder
                // and deleted in full, so a re-import does not leave the old files behind.
                File sticker_pack_path = new File ( deleteFileList.get ( 0 ) ).getParentFile();
                if (sticker_pack_path != null) {
                    deleteRecursively(sticker_pack_path);
                }
            }
        }

        String Separator = File.separator;
        // Downloads go to <pictures>/MinoVanApp/<name>_<code>. Later steps rename this folder
        // to <name>_<PACK_ID>.
        String Path = "MinoVanApp" + Separator + stickerData.getName() + "_" + stickerData.getCode();
        String picturesDir = String.valueOf(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        File rootFolder = new File(picturesDir.concat(Separator), Path);

        // Deletes only the .zip archives in the download folder and leaves the other downloaded
        // files in place.
        if (rootFolder.isDirectory()) {
            File[] listFiles = rootFolder.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (file.getAbsolutePath().endsWith(".zip")) {
                        file.delete();
                    }
                }
            }
        }

        String Separator1 = File.separator;
        // Same folder as above. Each remaining entry gets an "Image_" prefix; for example,
        // thumb.png becomes Image_thumb.png, which is the name the tray search below looks for.
        String Path1 = "MinoVanApp" + Separator1 + stickerData.getName() + "_" + stickerData.getCode();
        String picturesDir1 = String.valueOf(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        File rootFolder1 = new File(picturesDir1.concat(Separator1), Path1);
        if (rootFolder1.isDirectory()) {
            File[] listFiles1 = rootFolder1.listFiles();
            if (listFiles1 != null) {
                for (File file2 : listFiles1) {
                    file2.renameTo(new File(file2.getAbsoluteFile().getParentFile(), "Image_" + file2.getName()));
                }
            }
        }

        String Separator2 = File.separator;
        File file3=new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)+Separator2,"MinoVanApp" + Separator2 + stickerData.getName() + "_" + stickerData.getCode());
        File file4=new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)+Separator2,"MinoVanApp" + Separator2 + stickerData.getName() + "_" + PACK_ID);
        // Moves the folder from the code suffix to the id suffix; for example, Cats_ab12 becomes
        // Cats_12345 when PACK_ID is 12345. All later file listings use the id-based name.
        file3.renameTo(file4);

        // A null result means a new row is inserted; otherwise the existing row is updated in
        // place and keeps its id.
        AddPack dbPack = packDatabase.getPackByCode(packCode);
        if (dbPack == null){
            // The stored index starts at -1, so the first imported pack gets index 0 and each
            // later one gets the next number. The new index is saved in preferences and also
            // appended to the list kept by PreferenceStore.
            int packIndexing = prefs.getInt ( "MY_PACK_INDEXING", -1);
            packIndexing = packIndexing + 1;
            SharedPreferences.Editor edit = this.prefs.edit ();
            edit.putLong ( "PACK_ID", PACK_ID );
            edit.putInt ( "MY_PACK_INDEXING", packIndexing );
            edit.apply ();
            ArrayList <Integer> packIndexList = new ArrayList <> ( PreferenceStore.loadEmojiIndex ( this ) );
            packIndexList.add ( packIndexing );
            PreferenceStore.saveEmojiIndex ( this, packIndexList );

            ArrayList <String> files_RAW = AppUtils.listStickerFiles(this, "MinoVanApp" + Separator2 + stickerData.getName() + "_" + PACK_ID);
            String traySticker =  null;
            // Takes the Image_thumb.png entry out of the sticker list and keeps its path as the
            // tray sticker; if no entry matches, traySticker stays null.
            for (int i = 0; i < files_RAW.size(); i++) {
                if (files_RAW.get(i).endsWith ( "Image_thumb.png" )) {
                    traySticker = files_RAW.get( i );
                    files_RAW.remove ( files_RAW.get ( i ) );
                }
            }
            // Only the stickers left after the tray image is removed go into the stored list.
            String Raw_Files = AppUtils.joinStickerList(files_RAW);

            // The pack's integer animated and premium flags become booleans by comparing them with
            // 1.
            AddPack addPack1 = new AddPack(PACK_ID,
                    stickerData.getName(), stickerData.getAuthor(),
                    stickerData.getTotal_stickers(), Raw_Files, traySticker,
                    1, 0, packIndexing,
                    stickerData.getIsAnimated() == 1, stickerData.getIsPremium() == 1,
                    stickerData.getVersion(), stickerData.getUpdatedAt());
            // Storing packCode on the row lets a later import of the same code find this pack
            // through getPackByCode and update it instead of inserting a new one.
            addPack1.setImportedPack(true);
            addPack1.setPackCode(this.packCode);
            packDatabase.insertPack(addPack1);
        } else{
            String traySticker = null;
            ArrayList <String> allList = AppUtils.listStickerFiles( this, "MinoVanApp" + Separator2 + stickerData.getName() + "_" + PACK_ID );
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).endsWith("Image_thumb.png")) {
                    traySticker = allList.get( i );
                    allList.remove ( allList.get ( i ) );
                }
            }
            String Raw_Files = AppUtils.joinStickerList(allList);
            // The update replaces the author, name, sticker list and cover, and leaves the row's
            // id and index unchanged.
            dbPack.setAuthName( stickerData.getAuthor() );
            dbPack.setPackName(stickerData.getName());
            dbPack.setStickerList(Raw_Files);
            dbPack.setCoverSticker( traySticker );
            packDatabase.updatePack ( dbPack );
        }

        dismissLoadingDialog();
        OpenPackCreatorPage.setBackToMyPack ( true );
        Intent intent = new Intent(ImportPackWebViewActivity.this, CreatedNewPackActivity.class);
        // PACK_ID is sent as a long extra under a key taken from a string resource.
        intent.putExtra( getString(R.string.PackID), PACK_ID );
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity( intent );
        finish();
        overridePendingTransition ( R.anim.slide_up_tl_animation, R.anim.slide_down_br_animation );

    }
}
