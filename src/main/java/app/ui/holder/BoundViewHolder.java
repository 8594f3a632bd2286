package app.ui.holder;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import callbacks.ItemListener;

public abstract class BoundViewHolder extends RecyclerView.ViewHolder {
  public final ViewBinding binding;
  public boolean checked;
  public Object item;
  public ItemListener listener;
  /**
   * previousState and targetState are initialised from this field, so all three start as UNKNOWN.
   * This holds only while this declaration stays above them.
   */
  public HolderState state = HolderState.UNKNOWN;
  public HolderState previousState = state;
  public HolderState targetState = state;

  public void setRootActivated(boolean activated) {
    binding.getRoot().setActivated(activated);
  }

  public abstract void bindItem(Object item);

  /** Runs right after bindItem: hooks the bound item's listeners to the holder's views. */
  public abstract void attachItem(Object item);

  public void onHide() {
  }

  public void onShow() {
  }

  public void onReset() {
  }

  public void onRecycle() {
  }

  /**
   * True only in the ENABLED state. Other states, including UNKNOWN, count as unbound.
   */
  public final boolean isBound() {
    return state == HolderState.ENABLED;
  }

  public boolean canBind(Object item) {
    return true;
  }

  /**
   * Forwards a holder event to its listener. Nothing is sent when the holder has no item; an unset
   * listener also drops the event.
   */
  public static void notifyListener(
      BoundViewHolder holder, String key, Bundle data, int flags) {
    // bit 0x8 set: the caller left out the data argument
    boolean isData = (flags & 0x8) != 0;
    if (isData) {
      data = null;
    }
    int position = holder.getBindingAdapterPosition();
    Object data2 = holder.item;
    // The item is read twice; if both reads are null the event is dropped before the listener is
    // looked up.
    if (data2 == null) {
      data2 = holder.item;
      if (data2 == null) {
        return;
      }
    }
    Object pos = position;
    // A negative adapter position (no position) is replaced by a fresh query. That query can still
    // return a negative value, which is then passed on unchanged.
    if (!(position >= 0)) {
      pos = null;
    }
    position = pos != null ? (Integer) pos : holder.getBindingAdapterPosition();
    ItemListener listener = holder.listener;
    if (listener != null) {
      listener.deliver(position, data, data2, key);
    }
  }

  /**
   * Shows the holder's item as chosen (ENABLED, its root activated) or not (DISABLED); nothing is
   * redrawn while the state stays the same.
   */
  public final void setState(HolderState newState, boolean activated) {
    if (previousState != newState) {
      previousState = newState;
      setRootActivated(activated);
    }
  }

  public BoundViewHolder(ViewBinding holder) {
    super(holder.getRoot());
    this.binding = holder;
  }
}
