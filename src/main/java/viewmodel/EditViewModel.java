package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The sticker editor's view model; the editor keeps its state in itself and in TextEditData.
 */
public final class EditViewModel extends ViewModel {
}
