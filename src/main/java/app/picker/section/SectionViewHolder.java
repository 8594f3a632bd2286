/*
 * Recycler view holder that renders section header items. It shows a Section's name in a text
 * label, using "-" for a missing or blank name, and reports that it can bind only Section items.
 */
package app.picker.section;

import androidx.annotation.NonNull;

import app.picker.SelectableItem;

import kotlin.text.StringsKt;

import app.ui.holder.BoundViewHolder;

import app.view.binding.FrameTextBinding;

import com.galdafen.droid.picker.ui.data.media.Section;

import androidx.viewbinding.ViewBinding;

public class SectionViewHolder extends BoundViewHolder {
    public static final int SECTION_VIEW_TYPE = 0;

    public SectionViewHolder(@NonNull ViewBinding binding) {
        super(binding);
    }

    @Override
    public void bindItem(@NonNull Object o) {
        SelectableItem item = (SelectableItem) o;
        Section section = (item instanceof Section) ? (Section) item : null;
        if (section != null) {
            // The binding passed to the constructor must be a FrameTextBinding, or this cast
            // throws.
            FrameTextBinding itemView = (FrameTextBinding) binding;
            String name = section.getName();
            itemView.label.setText(name != null && !StringsKt.isBlank(name) ? name : "-");
        }
    }

    @Override
    public void attachItem(@NonNull Object o) {
        SelectableItem item = (SelectableItem) o;
        // Nothing is attached here; the type check has no effect.
        boolean isSection = item instanceof Section;
    }

    @Override
    public boolean canBind(@NonNull Object o) {
        // An argument that is not a SelectableItem throws here, and a SelectableItem that is not a
        // Section yields false.
        SelectableItem item = (SelectableItem) o;
        return (item instanceof Section ? (Section) item : null) != null;
    }
}
