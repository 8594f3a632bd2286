/*
 * Supplies one of three values for a media selection manager, picked by kind. Kind 0 gives the
 * persisted manager UUID, and kind 1 gives the saved selection count wrapped in E_2. Any other
 * kind prepares and returns this session's cache folder under the app files directory. Kinds 0 and
 * 1 read savedStateHandle, while the folder branch reads sessionId, so that value must already be
 * available.
 */
package media.selection;

import Me.j;

import Pe.k_2;

import android.content.Context;

import androidx.lifecycle.E_2;

import app.util.MathUtils;

import com.galdafen.droid.common.startup.StartupInitializationProvider;
import com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data.SavedSelectedMedia;

import java.io.File;
import java.util.Map;
import java.util.UUID;

public final class SelectionSupplier implements Oe.a_2 {
    public final int kind;
    public final MediaSelectionManager manager;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                UUID uuid = (UUID) this.manager.savedStateHandle.get("media_file_selection_manager_saved_key_manager_id");
                // A missing id causes a new UUID to be made; writing it back keeps the same id for
                // later reads of the handle.
                if (uuid == null) {
                    uuid = MathUtils.randomUUID();
                }
                this.manager.savedStateHandle.set(uuid, "media_file_selection_manager_saved_key_manager_id");
                return uuid;
            }
            case 1: {
                int count = 0;
                SavedSelectedMedia savedMedia = (SavedSelectedMedia) this.manager.savedStateHandle.get("media_file_selection_manager_saved_key_selected_media");
                // The count is 0 when nothing was saved or the saved map is null; three saved
                // items give 3.
                if (savedMedia != null) {
                    Map<String, SavedSelectedMedia.Item> mediaMap = savedMedia.getMediaMap();
                    if (mediaMap != null) {
                        count = mediaMap.size();
                    }
                }
                return new E_2(Integer.valueOf(count));
            }
            default: {
                Context app = StartupInitializationProvider.application;
                // Fails fast with IllegalStateException when the startup provider has not set the
                // application.
                if (app == null) {
                    throw new IllegalStateException("Something went wrong. No application instance found.".toString());
                }
                Context applicationContext = app.getApplicationContext();
                k_2.e(applicationContext, "getApplicationContext(...)");
                File filesDir = applicationContext.getFilesDir();
                k_2.e(filesDir, "getFilesDir(...)");
                File cacheDir = j.r(filesDir, "bcl_selection_cache");
                // A plain file with the cache folder's name is handed to j.p before the folder is
                // used.
                if (cacheDir.isFile()) {
                    j.p(cacheDir);
                }
                // keep only the folder of the current session
                if (cacheDir.exists()) {
                    // Example: entries "A" and "B" with session id "B" send only "A" to j.p;
                    // listFiles returns null when the folder cannot be listed, which skips the
                    // loop.
                    File[] files = cacheDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            String name = file.getName();
                            UUID uuid2 = (UUID) this.manager.sessionId.getValue();
                            if (!name.equals(uuid2.toString())) {
                                j.p(file);
                            }
                        }
                    }
                }
                String sessionName = ((UUID) this.manager.sessionId.getValue()).toString();
                k_2.e(sessionName, "toString(...)");
                File file2 = j.r(cacheDir, sessionName);
                // mkdirs also creates the cache folder when it was absent, since it makes every
                // missing parent.
                file2.mkdirs();
                return file2;
            }
        }
    }

    public SelectionSupplier(MediaSelectionManager mediaSelectionManager, int i) {
        this.kind = i;
        this.manager = mediaSelectionManager;
    }
}
